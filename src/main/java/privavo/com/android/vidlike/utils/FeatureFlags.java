/*
 * Both switches return a constant false, so the premium and ad paths stay off.
 */
package privavo.com.android.vidlike.utils;

/**
 * 功能开关工具类
 */
public class FeatureFlags {
	
	/**
	 * Premium 功能开关
	 */
	public static boolean isPremiumEnabled() {
		return false;
	}
	
	/**
	 * 广告加载开关
	 */
	public static boolean isAdsEnabled() {
		return false;
	}
}
