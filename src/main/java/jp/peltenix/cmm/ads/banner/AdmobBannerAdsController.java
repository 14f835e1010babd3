package jp.peltenix.cmm.ads.banner;

/**
 * Holds the AdMob banner unit ID until InitAds reads it.
 */
public class AdmobBannerAdsController extends BaseBannerAdsController {

	/**
	 * Empty until setId runs; each call replaces it.
	 */
	private static String _id = "";

	public static void setId(String id) {
		_id = id;
	}

	public static String getId() {
		return _id;
	}
}
