package jp.peltenix.cmm.ads.reward;

/**
 * Holds the AdMob reward video unit ID.
 */
public class AdmobRewardAdsController {

	/**
	 * Empty until setId runs; each call replaces it.
	 */
	private static String _id = "";

	public static void setId(String id) {
		_id = id;
	}
}
