/*
 * Extends the banner activity with icon-style ads from three providers: AST, nend and iMobile.
 * Each provider has an id setter and a start method that builds its view, adds it over the content
 * and then hides it through hideAdsIcon, so nothing shows until showAdsIcon is called.
 * showAdsIcon, hideAdsIcon and setAdsIconPosition dispatch on AdsIconType and skip any provider
 * whose view is still null. The lifecycle overrides pause and resume only views that are currently
 * visible, and sizes and positions go through the parent's 320x480 reference conversion.
 */
package jp.peltenix.cmm.ads;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jp.co.imobile.android.AdIconView;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.peltenix.skySwing.R;

import net.nend.android.NendAdIconLayout;

public class AdsIconActivity extends AdsBannerActivity {
	
	/**
	 * Hides the parent's TAG, so logs from this class carry their own tag while the parent's
	 * methods keep theirs.
	 */
	protected static final String TAG = "AdsIconActivity";
	
	/** enum表示スタイル */
	public enum AdsIconShowType {
		  LINE
		, SIDE
		, LINE_SMALL
		, RIGHT2
	};
	/** enum表示タイプ */
	public enum AdsIconType {
		NONE, AST, NEND, IMOBILE
	};
	/** enum表示色 */
	public enum AdsIconTextColor {
		BLACK, WHITE
	};

	// AST広告設定
	protected View	_astAdView;
	protected String _adAstAdId;
	/**
	 * Null until startAdsIconAst runs; a non-null value is what blocks a second start.
	 */
	protected IconLoader<Integer> _astLoader;
	//
	protected String _adIconNendAdId;
	protected int _adIconNendSpotId;
	protected NendAdIconLayout _adIconNendView;
	//
	protected int _adsIconImobileSpotId;
	protected int _adsIconImobileMediaId;
	protected AdIconView _adsIconImobileView;
	//
	protected AdsIconTextColor _adsIconTextColor = AdsIconTextColor.BLACK;
	
	public void setAdsIconTextColor(AdsIconTextColor color) {
		_adsIconTextColor = color;
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
		// AST
		if (_astAdView != null && _astAdView.getVisibility() == View.VISIBLE) {
			_astLoader.startLoading();
		}
		// NEND
		if (_adIconNendView != null && _adIconNendView.getVisibility() == View.VISIBLE) {
			_adIconNendView.resume();
		}
		if (_adsIconImobileView != null && _adsIconImobileView.getVisibility() == View.VISIBLE) {
			_adsIconImobileView.start();
		}
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause()");
		// AST
		if (_astAdView != null && _astAdView.getVisibility() == View.VISIBLE) {
			_astLoader.stopLoading();
		}
		if (_adIconNendView != null && _adIconNendView.getVisibility() == View.VISIBLE) {
			_adIconNendView.pause();
		}
		if (_adsIconImobileView != null && _adsIconImobileView.getVisibility() == View.VISIBLE) {
			_adsIconImobileView.stop();
		}
		super.onPause();
	}
	
	/** アイコンを表示する */
	public void showAdsIcon(AdsIconType adsIconType) {
		switch (adsIconType) {
		case AST:
			// AST広告開始
			if (_astAdView != null) {
				_astAdView.setVisibility(View.VISIBLE);
				_astLoader.startLoading();
			}
			break;
		// nend is only made visible here; resuming and pausing it happen only in the lifecycle
		// overrides.
		case NEND:
			if (_adIconNendView != null) {
				_adIconNendView.setVisibility(View.VISIBLE);
			}
			break;
		case IMOBILE:
			if (_adsIconImobileView != null) {
				_adsIconImobileView.setVisibility(View.VISIBLE);
				_adsIconImobileView.start();
			}
			break;
		default:
			break;
		}
	}
	/** アイコンを非表示にする */
	public void hideAdsIcon(AdsIconType adsIconType) {
		switch (adsIconType) {
		case AST:
			// AST広告停止
			if (_astAdView != null) {
				_astAdView.setVisibility(View.GONE);
				_astLoader.stopLoading();
			}
			break;
		case NEND:
			if (_adIconNendView != null) {
				_adIconNendView.setVisibility(View.GONE);
			}
			break;
		case IMOBILE:
			if (_adsIconImobileView != null) {
				_adsIconImobileView.stop();
				_adsIconImobileView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	/** 座標セット */
	public void setAdsIconPosition(AdsIconType adsIconType, int x, int y) {
		// x and y are given in the 320x480 reference space and converted to pixels. They are then
		// applied as left and top padding, which shifts the icons inside their full-width
		// container.
		Point pos = getConvertPosition(x, y);
		switch (adsIconType) {
		case AST:
			if (_astAdView != null) {
				_astAdView.setPadding(pos.x, pos.y, 0, 0);
			}
			break;
		case NEND:
			if (_adIconNendView != null) {
				_adIconNendView.setPadding(pos.x, pos.y, 0, 0);
			}
			break;
		case IMOBILE:
			if (_adsIconImobileView != null)  {
				_adsIconImobileView.setPadding(pos.x, pos.y, 0, 0);
			}
			break;
		default:
			break;
		}
	}
	/** プロモーション成果を通知する */
	public void setAdsIconPromotion(String pkgname) {
		// Sends an ordered broadcast naming the promoted package, this app's package and the
		// current time in milliseconds; the null permission lets any receiver of that action get
		// it.
		Intent intent = new Intent("jp.maru.mrd.ACTION_CV");
		intent.putExtra("ast-promotion", pkgname);
		intent.putExtra("src-package", this.getPackageName());
		intent.putExtra("timestamp", System.currentTimeMillis());
		sendOrderedBroadcast(intent, null);
	}
	/** ASTアイコン */
	public void setAdsIconAstId(String spot_id) {
		// 広告枠IDを設定
		_adAstAdId = spot_id;
	}
	public void startAdsIconAst() {
		startAdsIconAst(AdsIconShowType.LINE);
	}
	/** アイコン広告開始 */
	public void startAdsIconAst(AdsIconShowType layout) {
		// Runs once: an empty id or an existing loader returns at once. _adAstAdId must have been
		// set first, since its length is read.
		if (_adAstAdId.length() <= 0 || _astLoader != null) return;
		
		// テキスト表示するかどうか
		boolean is_text = true;
		// AST設定
		int cnt = 4;
		// The default cell side is 60 reference units scaled by screen height; on a
		// 1920-pixel-high display, 60/480 = 0.125 gives 240 pixels.
		int w = getConvertPositionY(60);
		Point dispSize = getDisplaySize();
		// The title text size is 1.25 percent of screen height, floored: a height of 1920 gives
		// 24.
		float f = dispSize.y * 0.0125f;
		float fs = (float) Math.floor(f);
		
		// AST生成
		_astLoader = new IconLoader<Integer>(_adAstAdId, this);
		_astLoader.setRefreshInterval(30);
		
		// スタイル判定
		switch (layout) {
		// SIDE changes only the count and the layout, keeping the 60-unit size and the titles;
		// LINE_SMALL and RIGHT2 shrink the cells and drop the titles.
		case SIDE: // 画面端に寄せてある
			cnt = 2;
			_astAdView = getLayoutInflater().inflate(R.layout.ad_ast_side, null);
			break;
		case LINE_SMALL:
			cnt = 6;	
			this._astAdView = getLayoutInflater().inflate(R.layout.ad_ast_line_small, null);
			w = getConvertPositionY(50);
			is_text = false;
			break;
		case RIGHT2:
			cnt = 2;
			this._astAdView = getLayoutInflater().inflate(R.layout.ad_ast_right2, null);
			w = getConvertPositionY(48);
			is_text = false;
			break;
		case LINE:
		default:
			cnt = 4;
			this._astAdView = getLayoutInflater().inflate(R.layout.ad_ast_line, null);
			break;
		}
		// サイズセット
		for (int i = 0; i < cnt; i++) {
			IconCell ic;
			switch (i) {
			case 0:
				ic = this._astAdView.findViewById(R.id.adAst1);
				break;
			case 1:
				ic = this._astAdView.findViewById(R.id.adAst2);
				break;
			case 2:
				ic = this._astAdView.findViewById(R.id.adAst3);
				break;
			case 3:
				ic = this._astAdView.findViewById(R.id.adAst4);
				break;
			case 4:
				ic = this._astAdView.findViewById(R.id.adAst5);
				break;
			case 5:
				ic = this._astAdView.findViewById(R.id.adAst6);
				break;
			default:
				ic = this._astAdView.findViewById(R.id.adAst1);
			}
			ic.setLayoutParams(new LinearLayout.LayoutParams(w, w));
			ic.setShouldDrawTitle(is_text);
			ic.setTitleTextSize(fs);
			ic.setTitleColor(_adsIconTextColor == AdsIconTextColor.BLACK ? Color.BLACK : Color.WHITE);
			ic.addToIconLoader(_astLoader);
		}
		// 追加
		addContentView(_astAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		hideAdsIcon(AdsIconType.AST);
		
		Log.d(TAG, "startAdsIconAst()");
	}
	
	/** nendアイコン設定 */
	public void setAdsIconNendId(int spot_id, String ad_id) {
		// 広告枠IDを設定
		this._adIconNendSpotId = spot_id;
		this._adIconNendAdId = ad_id;
	}
	public void startAdsIconNend() {
		startAdsIconNend(AdsIconShowType.LINE);
	}
	/** nendにアイコン広告表示 */
	public void startAdsIconNend(AdsIconShowType layout) {
		// The same once-only guard as the AST start, keyed on the nend view.
		if (_adIconNendAdId.length() <= 0 || _adIconNendView != null) return;

		// nend設定
		int cnt = 4;
		int size = 60;
		
		// スタイル判定
		switch (layout) {
		case LINE_SMALL:
			cnt = 6;	
			size = 44;
			break;
		case LINE:
		default:
			cnt = 4;
			break;
		}
		
		// アイコン広告
		this._adIconNendView = new NendAdIconLayout(getApplicationContext(), _adIconNendSpotId, _adIconNendAdId, cnt);
		this._adIconNendView.loadAd();
		// リサイズ
		int w = getConvertPositionY(size);
		for (int i = 0; i < this._adIconNendView.getChildCount(); i++) {
			View v = this._adIconNendView.getChildAt(i);
			v.setLayoutParams(new LinearLayout.LayoutParams(w, w));
		}
		// 追加
		addContentView(this._adIconNendView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this._adIconNendView.setGravity(Gravity.CENTER);
		hideAdsIcon(AdsIconType.NEND);
		
		Log.d(TAG, "startAdsIconNend()");
	}
	
	/** iMobileアイコン設定 */
	public void setAdsIconImobileId(int mediaId, int spotId) {
		// 広告枠IDを設定
		_adsIconImobileMediaId = mediaId;
		_adsIconImobileSpotId = spotId;
	}
	/** iMobile */
	public void startAdsIconImobile() {
		// Height of the icon row in reference units; on a 1280-pixel-high display it becomes
		// floor(44/480*1280) = 117 pixels.
		int size = 44;
		
		// imobile
		size = getConvertPositionY(size);
		// Each call creates and adds a new view, so the media and spot ids must be set first with
		// setAdsIconImobileId.
		_adsIconImobileView = AdIconView.create_3(this, _adsIconImobileMediaId, _adsIconImobileSpotId, 6);
		addContentView(_adsIconImobileView, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
		// Started and then stopped by hideAdsIcon, leaving the view created but hidden until
		// showAdsIcon(IMOBILE) starts it again.
		_adsIconImobileView.start();
		hideAdsIcon(AdsIconType.IMOBILE);
	}
}
