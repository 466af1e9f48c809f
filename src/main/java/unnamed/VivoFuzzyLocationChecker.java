/*
 * Tracks whether the provider at fuzzyLocationUri has fuzzy location selected for this package. A
 * static block reads a cloud-controlled switch once, and isAvailable requires both that switch and
 * Android 11 or later. refreshFuzzyState queries the provider and stores the answer in
 * fuzzyEnabled, which isFuzzyEnabled returns while the check is available. parseAccuracy reads an
 * accuracy value from a Bundle.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.amap.location.support.AmapContext;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;

/**
 * vivo dim扩展
 */
public class VivoFuzzyLocationChecker {

	/**
	 * Queried by refreshFuzzyState with the columns package_name and selected_fuzzy.
	 */
	public static final Uri fuzzyLocationUri =
			Uri.parse("content://com.vivo.permissionmanager.provider.permission/fuzzy_location_apps");

	// 是否精度是否对本应用开启，默认关闭
	public static boolean fuzzyEnabled = false;

	/**
	 * Overwritten by the static block from cloud config; it stays true if reading the config
	 * fails.
	 */
	public static boolean dimEnabled = true;

	// 基于云控的模糊定位开关，默认开启，云控关闭后不再判断系统状态
	static {
		try {
			// Example: a value of 6 has bit 0x02 set, so the switch is on; 5 does not, so it is
			// off.
			int cloudDim = AmapCloudManager.getInstance().getCloud("dim", 15);

			// 云控第2位 =1，表示开启
			dimEnabled = (cloudDim & 0x02) == 0x02;
		} catch (Exception e) {
			ALLog.e("VivoDimLocator", e);
		}
	}

	/**
	 * Returns 2000 when the bundle is null or its flAcc string is missing or not a number, since
	 * Float.parseFloat throws in both cases and the exception is swallowed.
	 */
	public static float parseAccuracy(Bundle bundle) {
		try {
			if (bundle != null) {
				return Float.parseFloat(bundle.getString("flAcc"));
			}
		} catch (Exception ignored) {
		}
		return 2000F;
	}

	public static boolean isAvailable() {
		try {
			// Requires API 30 or later together with the cloud switch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dimEnabled) {
				return true;
			}
		} catch (Exception e) {
			ALLog.e("VivoDimLocator", e);
		}
		return false;
	}

	/**
	 * Fetched from AmapContext on the first refresh and reused afterwards.
	 */
	public static ContentResolver resolver = null;

	public static boolean isFuzzyEnabled() {
		if (!isAvailable()) {
			return false;
		}
		// The value from the last refresh, which stays false until refreshFuzzyState finds a
		// matching row.
		return fuzzyEnabled;
	}

	public static void refreshFuzzyState() {
		// Does nothing while unavailable, so fuzzyEnabled keeps its earlier value.
		if (!isAvailable()) {
			return;
		}

		Cursor cursor = null;
		try {
			if (resolver == null) {
				resolver = AmapContext.getContext().getContentResolver();
			}

			cursor = resolver.query(fuzzyLocationUri, // URI
					new String[] {"package_name", "selected_fuzzy"}, // 列名列表
					"package_name=?", new String[] {HeaderConfig.getPackageName()}, null);

			// The first row with a package name and selected_fuzzy equal to 1 sets true. If no row
			// matches, the cursor is null, or any failure occurs, the flag is set to false.
			while (cursor != null && cursor.moveToNext()) {
				String pkgName = cursor.getString(0);
				boolean fuzzyStatus = (cursor.getInt(1) == 1);
				if (pkgName != null && fuzzyStatus) {
					fuzzyEnabled = true;
					return;
				}
			}
			fuzzyEnabled = false;
		} catch (IllegalArgumentException e) {
			fuzzyEnabled = false;
			ALLog.d(e);
		} catch (Exception e) {
			fuzzyEnabled = false;
			ALLog.e("VivoDimLocator", e);
		} catch (Throwable e) {
			fuzzyEnabled = false;
			// Errors are rethrown after the flag is cleared; finally closes the cursor on every
			// path, including the early return.
			throw e;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
