/*
 * Answers whether screen-reader style accessibility is on, and hides views from accessibility
 * services. isAccessibilityEnabled needs the accessibility manager to be enabled and a
 * spoken-feedback service to be active, found through hasSpokenFeedbackService and
 * isServiceEnabled. It caches the outcome in cachedState for the rest of the process.
 * isAccessibilityEnabledSimple checks touch exploration instead and caches nothing. Results and
 * failures are traced under the accessibility tag.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityUtil {

    public static final String FEEDBACK_SPOKEN_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN";
    public static final String ACCESSIBILITY_SERVICE_ACTION = "android.accessibilityservice.AccessibilityService";
    public static final String ACCESSIBILITY_SERVICE = "accessibility";


    public static void hideFromAccessibility(View view) {
        if (view == null) return;

        // IMPORTANT_FOR_ACCESSIBILITY_NO affects only this view; its children can still be
        // reported.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_DISABLED = 0;
    public static final int STATE_ENABLED = 1;
    /**
     * Public and static. Once it is set to enabled or disabled, isAccessibilityEnabled never
     * queries the system again, and nothing here resets it, so a later change in system settings
     * is not seen.
     */
    public static int cachedState = STATE_UNKNOWN;

    public static boolean isAccessibilityEnabled(Context context) {
        // A null context returns false without touching the cache.
        if (context == null || cachedState == STATE_DISABLED) {
            return false;
        } else if (cachedState == STATE_ENABLED) {
            return true;
        }

        //打开无障碍功能降级开关
        if (ConfigInterface.getInstance().getBoolean(ConfigKey.ACESSIBILITY_DOWNGRADE, false)) {
            return false;
        }

        boolean result;
        boolean touchExploreEnable;
        try {
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(ACCESSIBILITY_SERVICE);
            if (am == null) {
                // A missing manager is cached as disabled.
                cachedState = STATE_DISABLED;
                TraceUtils.trace("accessibility", "", "isAccessibilityEnable and am is null return false");
                return false;
            }
            // 无障碍功能是否打开
            result = am.isEnabled();
            TraceUtils.trace("accessibility", "", StringUtils.concat2("isAccessibilityEnable and result: ", String.valueOf(result)));

            touchExploreEnable = AccessibilityUtil.hasSpokenFeedbackService(context);
            TraceUtils.trace("accessibility", "", StringUtils.concat2("isExploreByTouchEnable and result: ", String.valueOf(touchExploreEnable)));
            // 视障模式是否打开
            cachedState = result && touchExploreEnable ? STATE_ENABLED : STATE_DISABLED;
        } catch (Throwable e) {
            TraceUtils.trace("accessibility", "", StringUtils.concat2("isAccessibilityEnable exception and e: ", e.getMessage()));
            // Any failure is cached as disabled, so a transient error keeps the feature off for
            // the rest of the process.
            cachedState = STATE_DISABLED;
            return false;
        }

        return result && touchExploreEnable;
    }

    public static boolean isAccessibilityEnabledSimple(Context context) {
        if (context == null) {
            return false;
        }
        boolean isAccessibilityEnable = false;
        boolean isExploreByTouchEnable = false;

        try {
            AccessibilityManager accessibilityService = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityService == null) {
                return false;
            }
            isAccessibilityEnable = accessibilityService.isEnabled();
            // Touch exploration replaces the spoken-feedback check here. An exception leaves both
            // flags false, so the result is false.
            isExploreByTouchEnable = accessibilityService.isTouchExplorationEnabled();
        } catch (Exception e) {
            TraceUtils.trace("accessibility", "", StringUtils.concat2("isAccessibilityEnableSimpleWay exception: ", e.getMessage()));
        }
        return isAccessibilityEnable && isExploreByTouchEnable;
    }

    /**
     * 判断当前serviceName服务是否开启
     */
    public static boolean isServiceEnabled(Context context, String serviceName) {
        // Reads the enabled-services setting through the application context. The setting is a
        // colon-separated list of package/class names: p/.S:q/.T splits into p/.S and q/.T. Each
        // entry is compared with serviceName ignoring case.
        Context appContext = context.getApplicationContext();
        String serviceStr = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null setting means no service is enabled.
        if (serviceStr == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(serviceStr);
        while (splitter.hasNext()) {
            String componentNameString = splitter.next();
            if (componentNameString.equalsIgnoreCase(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds installed services that declare the accessibility service action with the
     * spoken-feedback category, and returns false when there are none.
     */
    public static boolean hasSpokenFeedbackService(Context context) {
        Intent intent = new Intent(ACCESSIBILITY_SERVICE_ACTION);
        intent.addCategory(FEEDBACK_SPOKEN_CATEGORY);

        PackageManager pm = context.getPackageManager();
        boolean enabled = false;
        List<ResolveInfo> holeList = pm.queryIntentServices(intent, 0);
        // 检查是否有服务开启着
        if (holeList != null && holeList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (ResolveInfo k : holeList) {
                    // 检查所有的RESOLVE_INFO是否存在任意一个是Enable里面的
                    enabled |= isServiceEnabled(context, k.serviceInfo.packageName + "/" + k.serviceInfo.name);
                }
            } else {
                // getRunningServices reports only the caller's own services from O on, which is
                // why this branch is limited to older releases. It matches by package only, so any
                // running service from a candidate's package counts.
                ArrayList<String> runningCmdPkgs = new ArrayList<>(0);
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                        runningCmdPkgs.add(info.service.getPackageName());
                    }
                    for (ResolveInfo k : holeList) {
                        enabled |= runningCmdPkgs.contains(k.serviceInfo.packageName);
                    }
                }
            }
        }
        return enabled;
    }
}
