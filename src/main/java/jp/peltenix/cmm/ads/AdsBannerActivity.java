/*
 * Adds one banner ad to a Cocos2d-x activity, choosing among AdMob, nend and Adfurikun. Callers
 * set a provider's id with its setter, then call its start method directly or through
 * rotateAdsBanner. Each start method wraps the ad view in a full-screen LinearLayout whose gravity
 * comes from the chosen layout, and records the provider in _adsBannerType. That field then steers
 * setAdsBannerVisible, while the lifecycle overrides pause, resume and destroy whichever AdMob and
 * Adfurikun views exist. It also maps coordinates from a 320x480 reference screen to the real
 * display, for subclasses that place other ads.
 */
package jp.peltenix.cmm.ads;

import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;

import jp.peltenix.skySwing.R;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import net.nend.android.NendAdView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsBannerActivity extends Cocos2dxActivity {

	protected static final String TAG = "AdsBannerActivity";
	//
	protected final int DISPLAY_WIDTH = 320;
	protected final int DISPLAY_HEIGHT = 480;
	//
	/** enum表示位置 */
	public enum AdsBannerLayout {
		TOP, BOTTOM
	};

	/** enum広告プロバイダ */
	public enum AdsBannerType {
		NONE, NEND, ADMOB, ADFURIKUN
	};

	// AdMobのバナー広告
	protected AdView _admobView;
	protected String _adAdmobAdId;
	// NENDのバナー広告
	protected NendAdView _nendAdView;
	protected String _adNendAdId;
	protected int _adNendSpotId;
	// Adfurikunのバナー広告
	protected AdfurikunLayout _adfurikunView;
	protected String _adAdfurikunId;
	//
	protected AdsBannerType _adsBannerType = AdsBannerType.NONE;
	//
	protected AdsBannerLayout _adsBannerLayout = AdsBannerLayout.TOP;

	//
	@Override
	protected void onDestroy() {
		// Releases whichever of the AdMob and Adfurikun views were created; both are null until
		// their start method has run.
		if (_admobView != null) {
			_admobView.destroy();
		}
		if (_adfurikunView != null) {
			_adfurikunView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The superclass resumes first, then the ads; onPause runs in the reverse order, pausing
		// the ads before super.onPause.
		super.onResume();
		// 広告再開
		if (_admobView != null) {
			_admobView.resume();
		}
		if (_adfurikunView != null) {
			_adfurikunView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// 広告一時停止
		if (_admobView != null) {
			_admobView.pause();
		}
		if (_adfurikunView != null) {
			_adfurikunView.onPause();
		}
		super.onPause();
	}

	public void setAdsBannerLayout(AdsBannerLayout layout) {
		_adsBannerLayout = layout;
	}

	protected int getAdsBannerLayoutGravity() {
		// Any layout other than BOTTOM, including TOP, centers the banner at the top.
		int ret = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		if (_adsBannerLayout == AdsBannerLayout.BOTTOM) {
			ret = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}

		return ret;
	}

	/**
	 * バナー広告が未開始なら、指定IDに応じたプロバイダで開始する
	 */
	protected void rotateAdsBanner(final int category) {
		// Once any provider has started, later calls do nothing, so the first provider chosen
		// stays for the activity's life. If a start call returns early for an empty id, the type
		// stays NONE and the next call can try again.
		if (_adsBannerType == AdsBannerType.NONE) {
			// 2:AdMob、6:nend、それ以外はAdfurikun
			switch (category) {
			case 2:
				startAdmob();
				break;
			case 6:
				startNend();
				break;

			case 0:
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
			default:
				startAdfurikun();
			}
		}
	}

	public void setNendId(int spot_id, String ad_id) {
		// 広告枠IDを設定
		_adNendSpotId = spot_id;
		_adNendAdId = ad_id;
	}

	/** バナー広告をnendで開始 */
	public void startNend() {
		if (_nendAdView == null) {
			// Requires setNendId first; an empty ad id leaves no view created and _adsBannerType
			// unchanged.
			if (_adNendAdId.length() <= 0) {
				return;
			}

			// レイアウト設定
			LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(fp);
			layout.setGravity(getAdsBannerLayoutGravity());

			// nend生成
			_nendAdView = new NendAdView(this.getApplicationContext(), _adNendSpotId, _adNendAdId);
			layout.addView(_nendAdView);
			// The wrapper fills the content area, and its gravity pins the banner to the top or
			// bottom center.
			addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			_nendAdView.loadAd();
			_adsBannerType = AdsBannerType.NEND;

			Log.d(TAG, "startNend()");
		}
	}

	public void setAdmobId(String ad_id) {
		// 広告枠IDを設定
		_adAdmobAdId = ad_id;
	}

	/** バナー広告をAdmobで開始 */
	public void startAdmob() {
		if (_admobView == null) {
			if (_adAdmobAdId.length() <= 0) {
				return;
			}

			// レイアウト設定
			LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout layout = new LinearLayout(this);
			layout.setLayoutParams(fp);
			layout.setGravity(getAdsBannerLayoutGravity());

			// AdMob生成
			_admobView = new AdView(this);
			_admobView.setAdUnitId(_adAdmobAdId);
			_admobView.setAdSize(AdSize.SMART_BANNER);
			layout.addView(_admobView);

			// 描画
			addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			// リクエスト発行
			AdRequest adRequest = new AdRequest.Builder().build();
			// The request is issued after the view is attached, and the type is recorded only
			// after the view exists, so setAdsBannerVisible never sees ADMOB with a null view.
			_admobView.loadAd(adRequest);
			_adsBannerType = AdsBannerType.ADMOB;

			Log.d(TAG, "startAdmob()");
		}
	}

	/** アドフリ設定 */
	public void setAdsBannerAdfurikunId(String application_id) {
		// 広告枠IDを設定
		_adAdfurikunId = application_id;
	}

	/** バナー広告をAdfurikunで開始 */
	public void startAdfurikun() {
		if (_adfurikunView == null) {
			if (_adAdfurikunId.length() <= 0) {
				// An empty app key only logs; no view is made and the type stays NONE.
				Log.d(TAG, "AdfurikunのappIdが設定されていません。");
			} else {
				// レイアウト親
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout layout = new LinearLayout(this);
				layout.setLayoutParams(llp);
				layout.setGravity(getAdsBannerLayoutGravity());
				// サイズ
				int h = getResources().getDimensionPixelSize(R.dimen.ad_height);
				llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
				// 広告生成
				_adfurikunView = new AdfurikunLayout(this);
				layout.addView(_adfurikunView, llp);
				_adfurikunView.setTransitionType(4); // 切り替えアニメーションの種別
				addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				// start
				_adfurikunView.setAdfurikunAppKey(_adAdfurikunId);
				// Rotation and onResume are started right after the app key is set, so the view
				// runs without waiting for the next lifecycle onResume.
				_adfurikunView.startRotateAd();
				_adfurikunView.onResume();
				_adsBannerType = AdsBannerType.ADFURIKUN;

				Log.d(TAG, "startAdfurikun()");
			}
		}
	}

	public void setAdsBannerVisible(boolean visible) {
		// Only the provider recorded in _adsBannerType is touched; with NONE the call does
		// nothing. Hiding pauses or stops rotation before setting GONE, and showing resumes before
		// setting VISIBLE.
		if (_adsBannerType == AdsBannerType.NEND) {
			if (visible) {
				_nendAdView.resume();
				_nendAdView.setVisibility(View.VISIBLE);
			} else {
				_nendAdView.pause();
				_nendAdView.setVisibility(View.GONE);
			}
		} else if (_adsBannerType == AdsBannerType.ADMOB) {
			if (visible) {
				_admobView.resume();
				_admobView.setVisibility(View.VISIBLE);
			} else {
				_admobView.pause();
				_admobView.setVisibility(View.GONE);
			}
		} else if (_adsBannerType == AdsBannerType.ADFURIKUN) {
			if (visible) {
				_adfurikunView.startRotateAd();
				_adfurikunView.setVisibility(View.VISIBLE);
			} else {
				_adfurikunView.stopRotateAd();
				_adfurikunView.setVisibility(View.GONE);
			}
		}
	}

	protected Point getDisplaySize() {
		final Display disp = getWindowManager().getDefaultDisplay();
		final Point disp_sz = new Point();
		// Display.getSize(Point) is looked up by reflection; if the lookup or the call throws, the
		// older getWidth and getHeight fill the point instead.
		try {
			final Class<Display> c = Display.class;
			final Class<?> cs = Class.forName("android.graphics.Point");
			final Method getSize = c.getMethod("getSize", cs);
			getSize.invoke(disp, disp_sz);
		} catch (Exception e) {
			// getSizeが使えない場合は旧APIで取得
			disp_sz.x = disp.getWidth();
			disp_sz.y = disp.getHeight();
		}

		return disp_sz;
	}

	public Point getConvertPosition(int x, int y) {
		return new Point(getConvertPositionX(x), getConvertPositionY(y));
	}

	public int getConvertPositionX(int x) {
		Point dispSize = getDisplaySize();
		// Example: x = 160 on a 1080-pixel-wide display gives rate 0.5 and returns 540; the result
		// is floored, so any fraction is dropped.
		float rate = (float) x / DISPLAY_WIDTH;
		return (int) Math.floor(dispSize.x * rate);
	}
	public int getConvertPositionY(int y) {
		Point dispSize = getDisplaySize();
		// Example: y = 240 on a 1920-pixel-high display gives 0.5 and returns 960. The icon code
		// also uses this to size squares, so those sizes follow screen height.
		float rate = (float) y / DISPLAY_HEIGHT;
		return (int) Math.floor(dispSize.y * rate);
	}
}
