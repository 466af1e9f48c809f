/*
 * Combines cloud switches, the API level and the device manufacturer to decide on approximate
 * location through a vendor-specific permission. Two cloud values are read once at class load;
 * isApproximateAllowed gates on isSdkSupported and, when the cloud switch is on, refreshes the
 * stored permission flag first. The manufacturer answer is computed once and cached in a static
 * Boolean.
 */
package unnamed;

import android.os.Build;

import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.header.HeaderConfig;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.TextUtils;

public class FakeHuaweiDimLocator {
    public static Boolean cachedManufacturerMatch;
    public static boolean approximateLocationGranted;
    public static boolean dimCloudEnabled;
    public static boolean dimEnabled = true;

    static {
        try {
            // Only a value of exactly 1 turns this on; a failure below keeps it false.
            dimCloudEnabled = AmapCloudManager.getInstance().getCloud("d_get_dim", 0) == 1;
            // Only bit 0x8 counts: the default 0xF keeps dimEnabled true, while 0x7 would clear
            // it.
            dimEnabled =
                    (AmapCloudManager.getInstance().getCloud("dim", 0xF) & 0x8) == 0x8;
        } catch (Exception e) {
            ALLog.e("FakeHuaweiDimLocator", e);
        }
    }

    public static boolean isSdkSupported() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dimEnabled;
        } catch (Exception e) {
            ALLog.e("FakeHuaweiDimLocator", e);
            return false;
        }
    }

    public static boolean isApproximateAllowed() {
        if (!isSdkSupported()) {
            return false;
        }

        if (dimCloudEnabled) {
            requestApproximatePermission();
        }

        // Without the cloud switch this returns the last stored flag, which stays false until
        // requestApproximatePermission has run.
        return approximateLocationGranted;
    }

    public static void requestApproximatePermission() {
        if (!isSdkSupported()) {
            return;
        }

        approximateLocationGranted =
                PermissionChecker.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
    }

    public static boolean isFakeHuawei() {
        if (cachedManufacturerMatch != null) {
            return cachedManufacturerMatch;
        }

        if (ManuUtil.isXiamo() || ManuUtil.isOppo() || ManuUtil.isHuawei() || ManuUtil.isVivo()) {
            cachedManufacturerMatch = false;
            return false;
        }

        try {
            String manu = HeaderConfig.getManufacturer();
            if (TextUtils.isEmpty(manu)) {
                cachedManufacturerMatch = false;
                return false;
            }

            String manuString = AmapCloudManager.getInstance().getCloud("fake_huawei", "");
            if (!TextUtils.isEmpty(manuString)) {
                // Entries are compared case-insensitively as split, without trimming: with "a,b" a
                // manufacturer "B" returns false.
                String[] manuList = manuString.split(",");
                for (String tmp : manuList) {
                    if (manu.equalsIgnoreCase(tmp)) {
                        cachedManufacturerMatch = false;
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            ALLog.e("FakeHuaweiDimLocator", e);
        }

        // Also reached when the lookup throws, so a failure counts as a match.
        cachedManufacturerMatch = true;
        return true;
    }
}
