/*
 * Compares dotted version names and keeps a colon-separated history of installed version codes in
 * preferences. compareWithAppVersion feeds the running app's version name into compareVersions.
 * recordCurrentVersion builds the history from getAppVersionCode, getHistoryVersionCodes and join.
 * isVersionConsistent reads the same history back to tell whether anything other than the current
 * code was ever stored.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.ServiceLocator3;

public class VersionUtil {
    public static final String HISTORY_VERSIONS_KEY = "history_versions";

    /**
     * 返回值同 {@link VersionUtil#compareVersions(String, String)} 方法
     *
     * @param version  需要对比的版本号
     */
    public static int compareWithAppVersion(String version) {
        return compareVersions(version, AndTools.getVersionName(ServiceLocator3.getInstance().getApplication()));
    }

    /**
     * 比较两个版本
     *
     * @return  若app版本<version, 返回1。
     *          若app版本>version, 返回-1。
     *          若version == appVersion, 返回0。
     *          异常情况返回-2。
     */
    public static int compareVersions(String version, String appVersion) {
        int versionResult = -2;
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(appVersion)) {
            return versionResult;
        }
        // The split is on literal dots. String.split drops trailing empty segments, so "1.2."
        // splits like "1.2".
        String[] appVersionNum = appVersion.split("\\.");
        String[] versionNum = version.split("\\.");
        // The shorter array is padded with "0", so "1.2" against "1.2.0" compares equal and
        // returns 0.
        if (appVersionNum.length < versionNum.length) {
            String[] temp = new String[versionNum.length];
            System.arraycopy(appVersionNum, 0, temp, 0, appVersionNum.length);
            for (int i = appVersionNum.length; i < versionNum.length; i++) {
                temp[i] = "0";
            }
            appVersionNum = temp;
        } else if (appVersionNum.length > versionNum.length) {
            String[] temp = new String[appVersionNum.length];
            System.arraycopy(versionNum, 0, temp, 0, versionNum.length);
            for (int i = versionNum.length; i < appVersionNum.length; i++) {
                temp[i] = "0";
            }
            versionNum = temp;
        }
        try {
            versionResult = 0;
            for (int i = 0; i < versionNum.length; i++) {
                // An empty middle segment, as in "1..2", counts as 0.
                if (TextUtils.isEmpty(versionNum[i])) {
                    versionNum[i] = "0";
                }

                if (TextUtils.isEmpty(appVersionNum[i])) {
                    appVersionNum[i] = "0";
                }

                // Segments compare as numbers, not text, and the first differing segment decides.
                // Version "1.10" against app "1.9" compares 10 with 9, so the app is older and the
                // result is 1.
                int val1 = Integer.valueOf(versionNum[i]);
                int val2 = Integer.valueOf(appVersionNum[i]);
                if (val2 < val1) {
                    versionResult = 1;
                    break;
                }
                if (val2 > val1) {
                    versionResult = -1;
                    break;
                } else {
                    versionResult = 0;
                }
            }
        } catch (NumberFormatException e) {
            // Any non-numeric segment, such as "2-beta", turns the whole result into -2.
            e.printStackTrace();
            versionResult = -2;
        }
        return versionResult;
    }

    /**
     * 当前应用的versionCode，获取失败返回0
     */
    public static int getAppVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 历史版本信息
     */
    public static int[] getHistoryVersionCodes(Context context) {
        String historyVersions = PreferenceUtils.getStringWithDefault(context, HISTORY_VERSIONS_KEY, "");
        if (!TextUtils.isEmpty(historyVersions)) {
            // The stored form is "100:101:102". One bad entry makes the whole result empty rather
            // than partial.
            String[] split = historyVersions.split(":");
            int[] historyVersionCodes = new int[split.length];
            try {
                for (int i = 0; i < split.length; i++) {
                    historyVersionCodes[i] = Integer.valueOf(split[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new int[0];
            }
            return historyVersionCodes;
        }
        return new int[0];
    }

    /**
     * 没有历史版本记录，或只记录了当前版本时返回true
     */
    public static boolean isVersionConsistent(Context context) {
        int[] historyVersionCodes = getHistoryVersionCodes(context);
        int appVersionCode = getAppVersionCode(context);
        // An empty history counts as consistent.
        if (historyVersionCodes.length == 0) {
            return true;
        }
        if (historyVersionCodes.length == 1 && historyVersionCodes[0] == appVersionCode) {
            return true;
        }
        return false;
    }

    /**
     * ints must not be null. join({100, 101}, ":") gives "100:101".
     */
    public static String join(int[] ints, String delimiter) {
        if (ints.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        sb.append(ints[0]);
        for (int i = 1; i < ints.length; i++) {
            sb.append(delimiter);
            sb.append(ints[i]);
        }
        return sb.toString();
    }

    public static void recordCurrentVersion(Context context) {
        int appVersionCode = getAppVersionCode(context);
        // A zero code from a failed lookup records nothing.
        if (appVersionCode <= 0) {
            return;
        }
        int[] historyVersionCodes = getHistoryVersionCodes(context);
        if (historyVersionCodes.length == 0) {
            PreferenceUtils.setString(context, HISTORY_VERSIONS_KEY, String.valueOf(appVersionCode));
        } else if (historyVersionCodes[historyVersionCodes.length - 1] != appVersionCode) {
            PreferenceUtils.setString(context, HISTORY_VERSIONS_KEY, StringUtils.concat(join(historyVersionCodes, ":"), ":", String.valueOf(appVersionCode)));
        }
    }
}
