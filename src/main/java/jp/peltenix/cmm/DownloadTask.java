/*
 * Downloads one URL's body with a blocking HTTP GET on a background thread and returns it as a
 * string. An empty string means failure: a non-2xx status, a missing body or an IOException.
 * doInBackground builds a fresh OkHttp client with 7-second timeouts. onPostExecute only logs,
 * judging success by whether the string is empty.
 */
package jp.peltenix.cmm;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The String parameters are URLs and the String result is the body; this class never publishes
 * Integer progress.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    final int TIMEOUT_CONNECTION = 7; // sec
    final int TIMEOUT_DATA = 7; // sec
    final String DOWNLOAD_TASK_TAG = "DownloadTask";

    public DownloadTask() { }

    @Override
    protected void onPreExecute() {
        Log.d(DOWNLOAD_TASK_TAG, "onPreExecute()");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String...urls) {
        // urls[0] is read without a length check, so execute() must be given at least one URL; any
        // further URLs are ignored.
        Log.d(DOWNLOAD_TASK_TAG, "doInBackground(" + urls[0] + ")");

        String url = urls[0];
        // Stays empty on every failure path, which is the only signal onPostExecute receives.
        String result = "";

        // Okhttpライブラリで処理します
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS);  // 接続確立までのタイムアウト7秒
        builder.readTimeout(TIMEOUT_DATA, TimeUnit.SECONDS);           // データ取得のタイムアウト7秒
        builder.writeTimeout(TIMEOUT_DATA, TimeUnit.SECONDS);          // データ送信のタイムアウト7秒
        OkHttpClient client = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            int StatusCode = response.code();

            if (!response.isSuccessful()) {
                // 200台以外はエラー処理
                Log.d(DOWNLOAD_TASK_TAG, "doInBackground(" + urls[0] + ")：エラー " + StatusCode);
                // Closing releases the connection on the error path; on success, string() reads
                // the body to the end and closes it.
                response.close();
            } else {
                if(response.body() != null) result = response.body().string();
            }
        } catch (IOException e) {
            // 例外1: 通信エラー
            Log.d(DOWNLOAD_TASK_TAG, "doInBackground(" + urls[0] + ")：例外1 " + e.toString());
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        // result cannot be null here, because doInBackground starts from an empty string and only
        // ever replaces it with a body string.
        if(result.length() > 0){
            // 成功
            Log.d(DOWNLOAD_TASK_TAG, "onPostExecute(success)");
        }else{
            // 例2：エラー
            Log.d(DOWNLOAD_TASK_TAG, "onPostExecute(failed)");
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        Log.d(DOWNLOAD_TASK_TAG, "onCancelled()");
        super.onCancelled();
    }


}
