package com.alibaba.doraemon;

import android.util.Log;

/**
 * Channel type and flavor checks based on {@link DDBuildConfig}
 */
public final class ChannelTypeUtils {

	private static final String TAG = "ChannelTypeUtils";

	/**
	 * Define gp type channelType
	 */
	private static final String CHANNEL_TYPE_GP = "gp";

	private static final String FLAVOR_GLOBAL = "global";

	/**
	 * Cache calculation, quick calculation in case of multi-threading
	 */
	private static volatile Boolean sIsGpCache;

	private static volatile Boolean sIsGlobalCache;

	public static boolean isNormal() {
		return !isGp();
	}

	public static boolean isGp() {
		// Computed once and cached for the life of the process, so a value read before
		// injectBuildConfig stays cached even after injection.
		if (sIsGpCache == null) {
			synchronized (ChannelTypeUtils.class) {
				if (sIsGpCache == null) {
					// User Warning: May return default value if not initialized
					if (!DDBuildConfig.isInitialized()) {
						// Warns at most once per cache, because this only runs while the cache is
						// being filled.
						logWarningIfNeeded();
					}
					// A null channel type gives false, since equals is called on the constant.
					sIsGpCache = CHANNEL_TYPE_GP.equals(DDBuildConfig.getChannelType());
				}
			}
		}
		return sIsGpCache;
	}
	
	public static boolean isGlobal() {
		if (sIsGlobalCache == null) {
			synchronized (ChannelTypeUtils.class) {
				if (sIsGlobalCache == null) {
					// User Warning: May return default value if not initialized
					if (!DDBuildConfig.isInitialized()) {
						logWarningIfNeeded();
					}
					sIsGlobalCache = FLAVOR_GLOBAL.equals(DDBuildConfig.getFlavor());
				}
			}
		}
		return sIsGlobalCache;
	}

	/**
	 * Log a warning if DDBuildConfig is not initialized
	 */
	private static void logWarningIfNeeded() {
		Log.e(TAG, "ChannelTypeUtils is being called before DDBuildConfig is injected! Returning default values which may be incorrect.");

		// Add stack trace for debugging
		Log.e(TAG, "Call stack:", new Throwable("ChannelTypeUtils called before initialization"));
	}
}
