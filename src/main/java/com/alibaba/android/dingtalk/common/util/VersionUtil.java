/*
 * Compares dotted numeric version strings segment by segment, after padding the shorter one with
 * zeros.
 */
package com.alibaba.android.dingtalk.common.util;

import android.text.TextUtils;

/**
 * 版本检查工具类
 *
 */
public class VersionUtil {

    /**
     * 比较两个版本号大小，版本号用 "x.x.x....x.x.x" 这种格式。
     *
     * @param curVersion 当前版本
     * @param appVersion 目标版本
     * @return 0：cv == av，1：cv > av，-1：cv < av，-2：参数不合法
     */
    public static int compareVersions(String curVersion, String appVersion) {
        if (TextUtils.isEmpty(curVersion) || TextUtils.isEmpty(appVersion) ){
            return -2;
        }

        // argvs1 holds appVersion and argvs2 holds curVersion, so the result is 1 when the current
        // version's segment is larger. String.split drops trailing empty parts, so "1.2." compares
        // like "1.2".
        String[] argvs1 = appVersion.split("\\.");
        String[] argvs2 = curVersion.split("\\.");
        String[] newargvs1;
        String[] newargvs2;

        // Padding with "0" makes "1.2" compare equal to "1.2.0".
        if (argvs1.length < argvs2.length) {
            newargvs1 = new String[argvs2.length];
            System.arraycopy(argvs1, 0, newargvs1, 0, argvs1.length);
            for (int i = argvs1.length; i < argvs2.length; ++i){
                newargvs1[i] = "0";
            }
            argvs1 = newargvs1;
        }else if (argvs1.length > argvs2.length) {
            newargvs2 = new String[argvs1.length];
            System.arraycopy(argvs2, 0, newargvs2, 0, argvs2.length);
            for (int i = argvs2.length; i < argvs1.length; ++i){
                newargvs2[i] = "0";
            }
            argvs2 = newargvs2;
        }

        try {
            for (int i = 0; i < argvs2.length; ++i) {
                // Empty leading or middle segments, as in "1..3", count as 0.
                if (TextUtils.isEmpty(argvs2[i])) {
                    argvs2[i] = "0";
                }

                if (TextUtils.isEmpty(argvs1[i])) {
                    argvs1[i] = "0";
                }

                int argv2 = Integer.valueOf(argvs2[i]).intValue();
                int argv1 = Integer.valueOf(argvs1[i]).intValue();
                // Example: cur "1.2" and app "1.2.1". At the third segment argv1 is 1 and argv2 is
                // 0, so the result is -1 and the current version is older.
                if (argv1 < argv2) {
                    return 1;
                }

                if (argv1 > argv2) {
                    return -1;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -2;
        }

        return 0;
    }
}
