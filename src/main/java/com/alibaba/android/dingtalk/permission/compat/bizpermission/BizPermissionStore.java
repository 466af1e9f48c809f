/*
 * Persists a Status for each Biz and android permission pair as one string entry in the private
 * SharedPreferences file dt_biz_permission. A lazily created singleton holds the preferences
 * handle, which is opened on the first saveStatus or getStatus call with the context given then.
 * resetPermissions finds the available system permissions that cover the given android permissions
 * and writes DEFAULT for each of their business scenarios.
 */
package com.alibaba.android.dingtalk.permission.compat.bizpermission;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.DingtalkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.annotation.NonNull;

public class BizPermissionStore {

    public static final String PREFS_NAME = "dt_biz_permission";
    public SharedPreferences preferences;
    public volatile static BizPermissionStore instance;

    public BizPermissionStore() {
    }

    /**
     * Double-checked locking on the volatile field yields one store per process.
     */
    public static BizPermissionStore getInstance() {
        if (null == instance) {
            synchronized (BizPermissionStore.class) {
                if (null == instance) {
                    instance = new BizPermissionStore(0);
                }
            }
        }
        return instance;
    }

    /**
     * Reset 系统权限下的所有业务权限
     * @param context 上下文
     * @param systemPermissions the system permissions to reset
     */
    public void resetPermissions(Context context, String[] systemPermissions) {
        if (systemPermissions == null || systemPermissions.length == 0)
            return;

        // Only system permissions with at least one currently granted android permission come
        // back, so the scenarios of an ungranted group are not reset.
        List<SystemPermission> systemPermissionList = SystemPermissionManager.getInstance().getAvailablePermissions(context);

        List<BizPermission> bizPermissions = new ArrayList<>();

        for (SystemPermission permission : systemPermissionList) {
            if (permission == null)
                continue;

            for (String sysPermission : systemPermissions) {
                // A group that matches several passed strings has its scenarios added once per
                // match. For example, passing both coarse and fine location adds the four location
                // scenarios twice, and the repeat writes the same DEFAULT values.
                if (permission.getAndroidPermissions().contains(sysPermission))
                    bizPermissions.addAll(permission.getBizPermissions());
            }
        }
        for (BizPermission bizPermission : bizPermissions) {
            if (bizPermission == null)
                continue;

            // Every passed android permission is written for the scenario, not only those its
            // group contains. Example: {ACCESS_FINE_LOCATION} writes "default" under
            // 0_attend_android.permission.ACCESS_FINE_LOCATION and under the three other location
            // scenario keys.
            saveStatus(context, bizPermission.getBiz(), new ArrayList<>(Arrays.asList(systemPermissions)), BizPermission.Status.DEFAULT);
        }
    }

    /**
     * 保存权限状态
     * @param context 上下文
     * @param biz 业务
     * @param androidPermissions 系统权限
     * @param status 期望修改成的状态
     */
    public void saveStatus(@NonNull Context context,
                           @NonNull BizPermission.Biz biz,
                           @NonNull List<String> androidPermissions,
                           @NonNull BizPermission.Status status)
    {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = preferences.edit();
        for (String permission : androidPermissions) {
            edit.putString(buildKey(biz, permission), status.getStatusString());
        }
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // following getStatus already sees the new status.
        edit.apply();
    }

    /**
     * 获取权限状态
     * @param context 上下文
     * @param biz 业务
     * @param androidPermission 系统权限
     * @return 状态
     */
    public BizPermission.Status getStatus(@NonNull Context context, @NonNull BizPermission.Biz biz, @NonNull String androidPermission) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields the empty default, which Status.fromValue maps to DEFAULT; an
        // unrecognised stored string maps to DEFAULT too.
        return BizPermission.Status.fromValue(preferences.getString(buildKey(biz, androidPermission), ""));
    }

    public final String buildKey(@NonNull BizPermission.Biz biz, @NonNull String androidPermission) {
        DingtalkManager.getInstance().getPermissionInterface();
        // The key is "0_", the biz name, "_" and the permission, so CALENDAR with
        // android.permission.ACCESS_COARSE_LOCATION gives
        // 0_calendar_android.permission.ACCESS_COARSE_LOCATION; changing this format leaves
        // existing stored statuses unread.
        return "0_" + biz.getName() + "_"
            + androidPermission;
    }

    public BizPermissionStore(int i) {
    }
}
