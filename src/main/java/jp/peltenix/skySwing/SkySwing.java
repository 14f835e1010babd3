/*
 * Starts the game activity: it registers the ad unit IDs, starts the ads with a house banner at
 * the bottom, then starts leaderboards and analytics. It also maps the game's own leaderboard keys
 * to the leaderboard service IDs.
 */
package jp.peltenix.skySwing;

import android.os.Bundle;

import jp.peltenix.cmm.GameActivity;
import jp.peltenix.cmm.ads.banner.AdmobBannerAdsController;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController;
import jp.peltenix.cmm.ads.inters.AdmobIntersAdsController;
import jp.peltenix.cmm.ads.reward.AdmobRewardAdsController;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SkySwing 
		extends GameActivity 
		implements Cocos2dxHelper.Cocos2dxHelperListener 
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// BANNER
		AdmobBannerAdsController.setId("YOUR_ADMOB_BANNER_ID");
		
		// INTERS
		AdmobIntersAdsController.setId("YOUR_ADMOB_INTERSTITIAL_ID");
		
		// REWARD
		AdmobRewardAdsController.setId("");
		
		// The ad IDs are set above, before the ads are initialised; the reward ad ID is left
		// empty.
		InitAds();
		setAdsHouseBannerLayout(BaseBannerAdsController.BannerAdsLayout.BOTTOM);
		startAdsHouseBanner();
		
		// ランキング管理開始
		initLeaderboards();
		
		// アナリティクス管理開始
		setAnalyticsId("YOUR_ANALYTICS_ID");
	}

	/**
	 * Maps the four known keys to service IDs and returns any other key unchanged; str must not be
	 * null, because equals is called on it.
	 */
	@Override
	protected String updateLeaderboardsIdentifier(String str) {
		// XMLのIDから置換
		
		// スコア
		if (str.equals("jp.peltenix.skySwing.score")) {
			return "YOUR_LEADERBOARD_ID_SCORE";
		}
		
		// タイムアタック Easy
		if (str.equals("jp.peltenix.skySwing.scoreTime100m")) {
			return "YOUR_LEADERBOARD_ID_TIME_100M";
		}
		
		// タイムアタック Hard
		if (str.equals("jp.peltenix.skySwing.scoreTimeHard")) {
			return "YOUR_LEADERBOARD_ID_TIME_HARD";
		}
		
		// 累計
		if (str.equals("jp.peltenix.skySwing.totalScore")) {
			return "YOUR_LEADERBOARD_ID_TOTAL_SCORE";
		}
		
		return str;
	}

}
