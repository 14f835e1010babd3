package jp.peltenix.cmm.ads.inters;

/**
 * Holds the AdMob interstitial unit ID.
 */
public class AdmobIntersAdsController {

	/**
	 * Empty until setId runs; each call replaces it.
	 */
	private static String _id = "";

	public static void setId(String id) {
		_id = id;
	}
}
