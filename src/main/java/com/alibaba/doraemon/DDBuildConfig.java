package com.alibaba.doraemon;

import android.util.Log;

/**
 * Provide build config of client
 */
public final class DDBuildConfig {
	private static final String TAG = "DDBuildConfig";

	/**
	 * app package name
	 */
	private static String sAppKey;

	/**
	 * client app version
	 */
	private static String sAppVersion;

	/**
	 * whether is debug
	 * Debug info switch
	 */
	private static boolean sDebug;


	/**
	 * build type
	 */
	private static String sBuildType;

	/**
	 * channel type
	 */
	private static String sChannelType;

	/**
	 * Product flavor (e.g., "global" for global version)
	 */
	private static String sFlavor;

	/**
	 * Track whether BuildConfig has been injected
	 */
	private static boolean sInitialized = false;

	/**
	 * Inject build config
	 */
	public static void injectBuildConfig(String appKey, String appVersion, boolean debug, String buildType, String channelType, String flavor) {
		// Calling this again overwrites every value, but values already cached in ChannelTypeUtils
		// are not recomputed.
		sAppKey = appKey;
		sAppVersion = appVersion;
		sDebug = debug;
		sBuildType = buildType;
		sChannelType = channelType;
		sFlavor = flavor;
		// Written after all values, so callers should inject before the first ChannelTypeUtils
		// check.
		sInitialized = true;  // 标记已初始化

		// Debug logging when debug mode is enabled
		if (debug) {
			Log.d(TAG, "=== DDBuildConfig Values ===");
			Log.d(TAG, "App Key (Package Name): " + sAppKey);
			Log.d(TAG, "App Version: " + sAppVersion);
			Log.d(TAG, "Debug Mode: " + sDebug);
			Log.d(TAG, "Build Type: " + sBuildType);
			Log.d(TAG, "Channel Type: " + sChannelType);
			Log.d(TAG, "Flavor: " + sFlavor);
			Log.d(TAG, "============================");
		}
	}

	/**
	 * Check if BuildConfig has been injected
	 */
	public static boolean isInitialized() {
		return sInitialized;
	}

	/**
	 * get app package name
	 *
	 * @return package name, i.e., business key
	 */
	public static String getAppKey() {
		return sAppKey;
	}

	/**
	 * get app version
	 *
	 * @return app version
	 */
	public static String getAppVersion() {
		return sAppVersion;
	}

	public static boolean isDebug() {
		return sDebug;
	}

	public static String getBuildType() {
		return sBuildType;
	}

	/**
	 * get channel type
	 *
	 * @return channel type
	 */
	public static String getChannelType() {
		return sChannelType;
	}

	/**
	 * Get product flavor (e.g., "global")
	 * 
	 * @return flavor
	 */
	public static String getFlavor() {
		return sFlavor;
	}

}
