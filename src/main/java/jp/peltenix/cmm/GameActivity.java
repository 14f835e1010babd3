/*
 * Base activity for a Cocos2d-x game. It loads the native library, hosts the GL view and gives
 * native code static entry points for leaderboards, sharing, network checks, dialogs, store links
 * and exit. Every static method acts through _myActivity, which onCreate sets, so none of them may
 * run before the first onCreate. Play Games sign-in goes through a lazily built GameHelper that
 * lifecycle callbacks start, stop or drop. If leaderboards are asked for while signed out,
 * _isShowRankView makes onSignInSucceeded reopen them; answers return to native code through the
 * native methods.
 */
package jp.peltenix.cmm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.io.File;
import java.util.List;
import java.util.Locale;

import jp.peltenix.cmm.ads.activity.AdsActivity;
import jp.peltenix.cmm.entities.AppDataEntity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class GameActivity extends AdsActivity implements GameHelper.GameHelperListener {

    private static final String TAG = "GameActivity";

    static final int REQUEST_EXTERNAL_STORAGE_CODE = 1;
    /**
     * Holds the most recently created instance and is overwritten by each onCreate; it is static
     * so that static methods called from native code can reach the activity.
     */
    private static GameActivity _myActivity;
    protected static long _lastDialogTime = 0;
    boolean _isRequested = false;
    protected AppDataEntity _dataEt = new AppDataEntity();
    /**
     * Set when leaderboards were requested before sign-in; both sign-in callbacks clear it.
     */
    protected boolean _isShowRankView = false;

    /**
     * Null until initGameService runs; onStart discards a signed-out helper and onDestroy drops
     * it.
     */
    protected GameHelper _helper = null;

    static {
        // Runs when the class initializes, so the library is loaded before any native method below
        // can be called.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any static entry point is used, since they all dereference _myActivity.
        _myActivity = this;
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests a 5-6-5 RGB surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onStart(){
        super.onStart();

        // A helper that is not signed in is stopped and discarded, so the next leaderboard request
        // builds a new one through initGameService.
        if( _helper != null ){
            if (_helper.isSignedIn()) {
                _helper.onStart(this);
            } else {
                _helper.onStop();
                _helper = null;
            }
        }

    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");

        super.onResume();
        // Calls into native code on every resume, whether or not a share chooser was open.
        _myActivity.onPostSnsClose();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");

        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();

        if (_helper != null) {
            if( _helper.isSignedIn() ){
                _helper.onStop();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (_helper != null) {
            // Forwards every result so that GameHelper can finish sign-in flows it started.
            _helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(){

        if (_helper != null) {
            _helper = null;
        }

        super.onDestroy();
    }

    protected void initLeaderboards(){
        initGameService();
    }

    protected void showLeaderboardsInner(){
        _myActivity.showGameServiceLeaderboards();
    }

    protected void submitLeaderboardsInner(String key, String score){
        _myActivity.postGameServiceScore(key, score);
    }

    protected void initGameService() {
        // Reuses an existing helper, but setup(this) runs on every call and registers this
        // activity as the sign-in listener.
        if( _helper == null ){
            _helper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        }
        _helper.setup(this);
    }

    /**
     * Hook for subclasses to map a key from native code to a leaderboard ID; by default the key
     * passes through unchanged.
     */
    protected String updateLeaderboardsIdentifier(String inIdentifier){
        return inIdentifier;
    }

    protected void showGameServiceLeaderboards(){
        if( _helper != null ){
            if( _helper.isSignedIn() ){

                // Has native code submit its scores first, then opens the all-leaderboards screen
                // on the UI thread.
                _myActivity.submitRankData();

                _myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Intent in = Games.Leaderboards.getAllLeaderboardsIntent(_helper.getApiClient());
                        // The result returns through onActivityResult, which passes it to the
                        // helper.
                        _myActivity.startActivityForResult(in, 5001);

                    }
                });

            }else{

                // Remembered so that onSignInSucceeded opens the leaderboards once sign-in
                // completes.
                _isShowRankView = true;
                _helper.beginUserInitiatedSignIn();

            }
        }else{

            _isShowRankView = true;
            // Building the helper and starting sign-in are posted to the UI thread, as the
            // signed-in branch does for its own UI work.
            _myActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    _myActivity.initGameService();
                    // Goes through _myActivity._helper because initGameService has only just
                    // assigned it.
                    _myActivity._helper.beginUserInitiatedSignIn();

                }
            });

        }
    }

    protected void postGameServiceScore(String inKey, String inScore){

        if( _helper != null ){
            if( _helper.isSignedIn() ){

                String id = updateLeaderboardsIdentifier(inKey);

                // Strips the decimal point, so "12.34" is submitted as 1234; a string that is
                // still not a whole number makes parseLong throw NumberFormatException out of this
                // method.
                String tempStr = inScore.replace(".", "");

                long score = Long.parseLong( tempStr );

                Games.Leaderboards.submitScore(_helper.getApiClient(), id, score);

            }
        }

    }

    @Override
    public void onSignInFailed() {
        Log.d(TAG, "onSignInFailed()");
        // Clears any pending leaderboard request so that a later sign-in does not open the view
        // unasked.
        _isShowRankView = false;
    }

    @Override
    public void onSignInSucceeded() {
        Log.d(TAG, "onSignInSucceeded()");

        // Opens the leaderboards only if the sign-in was started on their behalf; the flag is
        // cleared either way.
        if( _isShowRankView ){
            showGameServiceLeaderboards();
        }
        _isShowRankView = false;

    }

    /**
     * Asks for read and write external storage together when either one is missing; the answer
     * arrives in onRequestPermissionsResult with REQUEST_EXTERNAL_STORAGE_CODE.
     */
    protected static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int permission1 = ContextCompat.checkSelfPermission(activity, PERMISSIONS_STORAGE[0]);
        int permission2 = ContextCompat.checkSelfPermission(activity, PERMISSIONS_STORAGE[1]);

        if (permission1 != PackageManager.PERMISSION_GRANTED
          || permission2 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
              activity,
              PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE_CODE
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty grantResults means the request was interrupted, so nothing is shown; only the
        // first result, the read permission, is checked.
        if (grantResults.length > 0) {
            if (requestCode == REQUEST_EXTERNAL_STORAGE_CODE) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                } else {
                    // permission denied
                    Toast.makeText(this, "This permission was denied.",
                      Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Has the same value as REQUEST_EXTERNAL_STORAGE_CODE; nothing uses it.
     */
    static final int REQ_POST_SNS = 1;

    /**
     * Opens the system share chooser with the text, plus the image at path when path is non-empty;
     * an empty path shares text only. Any exception, including from a null path or a file outside
     * the provider's paths, is caught and only logged.
     */
    public static void postSns(String text, String path)
    {
        try {

            Intent intent = null;
            if (path.equals("")) {
                // With no package name, createAppIntent returns a generic intent, or null when no
                // installed app handles the type, in which case nothing is shown.
                intent = createAppIntent(null, Intent.ACTION_SEND, "text/plain");
            }else{
                String imageType = getIntentTypeForImage(path);
                intent = createAppIntent(null, Intent.ACTION_SEND, imageType);
            }

            if (intent != null) {
                intent.putExtra(Intent.EXTRA_TEXT, text);

                if (!path.equals("")) {
                    File image = new File(path);
                    // Exposes the file as a content URI from the app's FileProvider, whose
                    // authority is the package name plus ".provider", because newer Android
                    // versions reject plain file URIs shared with other apps.
                    Uri uri = FileProvider.getUriForFile(_myActivity, _myActivity.getPackageName() + ".provider", image);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }

                // Lets the receiving app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                _myActivity.startActivity(Intent.createChooser(intent, "Share"));
            }

        } catch(Exception ex) {
            Log.d(TAG, "createChooser", ex);
        }
    }

    /**
     * Takes the text after the last dot and lowercases it, so "shot.PNG" gives image/png; any
     * other extension, or none, gives image/jpg.
     */
    private static String getIntentTypeForImage(String fileFullPath) {

        String fileExtension = fileFullPath.substring(fileFullPath.lastIndexOf(".") + 1);
        String ext = fileExtension.toLowerCase(Locale.getDefault());

        if (ext.equals("png")) {
            return "image/png";
        }

        return "image/jpg";
    }

    /**
     * Builds an implicit intent for the action and MIME type and checks it against installed
     * activities. With no package name it returns the intent if anything matches and null
     * otherwise. With a package name it pins the intent to the first matching activity of that
     * package, or returns null.
     */
    private static Intent createAppIntent(String packageName, String action, String intentType) throws Exception
    {
        try {
            Intent intent = new Intent(action);
            intent.setType(intentType);

            List<ResolveInfo> list = _myActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (packageName == "" || packageName == null) {

                if (list.isEmpty()) {
                    // 該当しない場合、アプリ存在しない.
                    return null;
                } else {
                    // 該当する中から一つを選択する
                    return intent;
                }

            } else {
                // 特定のパッケージを探す
                for (ResolveInfo appInfo : list) {
                    if (appInfo.activityInfo.packageName.equals(packageName)) {
                        intent.setClassName(appInfo.activityInfo.packageName, appInfo.activityInfo.name);
                        return intent;
                    }
                }

                // 該当しない場合、アプリ存在しない.
                return null;
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns 0 when no active network is connected, 2 for Wi-Fi, Bluetooth or Ethernet, and 1 for
     * the mobile types; any other connected type, such as VPN, also gives 0.
     */
    public static int getNetworkState(){
        ConnectivityManager manager = (ConnectivityManager)_myActivity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        int state = 0;

        if(activeNetwork != null && activeNetwork.isConnected()){

            switch(activeNetwork.getType()){
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_ETHERNET:
                {
                    state = 2;
                    break;
                }

                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL: {

                    state = 1;
                    break;
                }
            }
        }

        Log.d(TAG, "getNetworkState(" + state + ")");

        return state;
    }

    public static void startGame(){
        Log.d(TAG, "android:startGame()");
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void endGame(){
        Log.d(TAG, "android:endGame()");
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Native entry point that takes the same path as showLeaderboardsInner.
     */
    public static void showRankView(){
        Log.d(TAG, "showRankView()");
        _myActivity.showGameServiceLeaderboards();
    }

    /**
     * Native entry point for one score; by default submitLeaderboardsInner calls
     * postGameServiceScore, which does nothing while signed out.
     */
    public static void submitRankData(String key, String score){
        _myActivity.submitLeaderboardsInner(key, score);
    }

    public static void showStoreView()
    {
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Opens the developer page in whatever handles the link; if it cannot start, the
                // stack trace is only printed.
                Uri uri = Uri.parse("http://play.google.com/store/apps/developer?id=example-developer");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    _myActivity.startActivity(i);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows a rating prompt on the UI thread, in Japanese only when the default locale equals
     * Locale.JAPAN, otherwise in English with an empty title.
     */
    public static void showReviewView(){
        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                String title = "";
                String message = "Please leave a rating!";
                String positive = "YES";
                String negative = "NO";

                if( Utils.isJapan() ){

                    title = "レビューのお願い";
                    message = "ご利用頂きありがとうございます。宜しければ、このアプリのレビューを書いて頂けますでしょうか。";

                    positive = "する";
                    negative = "しない";
                }

                AlertDialog.Builder ad = new AlertDialog.Builder(_myActivity);
                ad.setTitle(title);
                ad.setMessage(message);
                ad.setPositiveButton(positive, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The market scheme opens this app's own store page; if no app handles it,
                        // the stack trace is printed and nothing else happens.
                        Uri uri = Uri.parse("market://details?id=" + _myActivity.getPackageName());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);//GooglePlayストアへ飛ばす
                        try {
                            _myActivity.startActivity(i);
                        } catch (ActivityNotFoundException e){
                            e.printStackTrace();
                        }

                    }
                });
                ad.setNegativeButton(negative, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Back or an outside tap dismisses the dialog without running either button
                // handler.
                ad.setCancelable(true);
                ad.create().show();

            }
        });
    }

    public  void setAnalyticsId(String inTrackingId){

    }

    @Override
    public void showDialog(String message, String param){
        if( message.equals("command") ){
            param.indexOf("ExitAd");
        }
    }

    /**
     * Posted to the UI thread so that callers on any thread can show a short toast.
     */
    public static void showAlert(final String message){
        Log.d(TAG, "showAlert(" + message + ")");

        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_myActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Two-button dialog for native code, where tag identifies the dialog in the reply. An empty
     * title is left unset and an empty okBtn drops the positive button, but the negative button is
     * always added, even with an empty label. Dismissing with back sends no reply.
     */
    public static void showDialog(final String title, final String message, final String okBtn, final String cancelBtn, final int tag){
        Log.d(TAG, "showDialog(" + message + ", " + okBtn + ", " + cancelBtn + ")");

        _myActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder ad =new AlertDialog.Builder(_myActivity);
                if( title.length() > 0 ){
                    ad.setTitle(title);
                }

                ad.setMessage(message);

                if( okBtn.length() > 0 ){
                    ad.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Replies to native onResultDialog(tag, true); onClick already runs on
                            // the UI thread, so runOnUiThread runs this at once.
                            _myActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    _myActivity.onResultDialog(tag, true);
                                }
                            });

                        }
                    });
                }

                ad.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        _myActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _myActivity.onResultDialog(tag, false);
                            }
                        });

                    }
                });


                ad.create().show();

            }
        });

    }

    /**
     * finish() only schedules teardown and the process is killed right after, so onDestroy and
     * later callbacks may not run.
     */
    public static void runExit() {
        Log.d(TAG, "runExit()");
        _myActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * These are bound to functions in the cocos2dcpp library; calling one without a matching
     * symbol throws UnsatisfiedLinkError.
     */
    public native void addRewardPoints(boolean IsVideoOk, int points);

    public native void onResultDialog(int tag, boolean result);
    public native void onShowVideoAds();
    public native void onResultVideoAds(boolean result);
    public native void onCloseVideoAds();
    public native void onCloseAdsInterstitial();
    public native void onPostSnsClose();
    public native void submitRankData();

    public static void sendAnalyticsScene(final String inKey){

    }

    public static void sendAnalyticsEvent(final String inCategory, final String inAction, final String inLabel, final int inValue){

    }

}
