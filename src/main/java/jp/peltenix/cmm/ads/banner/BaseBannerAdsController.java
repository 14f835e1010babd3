package jp.peltenix.cmm.ads.banner;

/**
 * Base of the banner ad controllers.
 */
public class BaseBannerAdsController {

	/** 表示位置 */
	public enum BannerAdsLayout {
		/**
		 * AdsActivity maps these to AdsBannerLayout by name.
		 */
		TOP, BOTTOM
	}
}
