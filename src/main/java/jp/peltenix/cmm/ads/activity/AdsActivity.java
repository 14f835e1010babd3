package jp.peltenix.cmm.ads.activity;

import jp.peltenix.cmm.ads.AdsIconActivity;
import jp.peltenix.cmm.ads.banner.AdmobBannerAdsController;
import jp.peltenix.cmm.ads.banner.BaseBannerAdsController;

/**
 * Ads activity of the game: the house banner is the AdMob banner of AdsBannerActivity, with the ID
 * given to AdmobBannerAdsController.
 */
public class AdsActivity extends AdsIconActivity {

	/** Reads the ad IDs; they must be set before this runs. */
	public void InitAds() {
		setAdmobId(AdmobBannerAdsController.getId());
	}

	public void setAdsHouseBannerLayout(BaseBannerAdsController.BannerAdsLayout layout) {
		// Maps by constant name; Enum.valueOf throws IllegalArgumentException if AdsBannerLayout
		// has no constant of that name.
		setAdsBannerLayout(AdsBannerLayout.valueOf(layout.name()));
	}

	public void startAdsHouseBanner() {
		startAdmob();
	}
}
