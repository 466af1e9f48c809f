/*
 * Static helpers that map an efficiency-island category to a title string, an icon resource, a
 * navigation target and analytics event names, plus a cached check of the device's OpenGL ES
 * version. Titles use the aggregation count as a format argument. Navigation looks up the
 * foreground activity through the Doraemon lifecycle artifact and goes on only when that activity
 * is active. The GL check stores its first answer in preferences under GLES20_PREF_KEY and returns
 * that stored value on every later call.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * 效率岛工具类
 *
 */

public class EfficiencyIslandUtils {
    public static final String TAG = "EfficiencyIslandUtils";
    /**
     * Preference key that holds the cached GL decision written by isOpenGlEs20Enabled.
     */
    public static final String GLES20_PREF_KEY = "enable_opengles20_efficiency_island";
    
    /**
     * 获取分类标题
     * 
     * @param category 效率岛分类
     * @param aggregationSize 聚合数量
     * @return 标题文本
     */
    public static String getCategoryTitle(EfficiencyIslandCategory category, int aggregationSize) {

        // The category must be non-null, since a switch on a null enum throws
        // NullPointerException. Each title string takes the count as its format argument, so LIVE
        // with 3 gives the live title with 3 filled in. NETWORK, NOTIFICATION, OTHER and any
        // category without a case get an empty string.
        switch (category) {
            case LIVE:
                return String.format(ContextUtils.getStringLegacy(R.string.dt_live_current_lives_at), aggregationSize);
            case CALENDAR:
                return String.format(ContextUtils.getStringLegacy(R.string.dt_calendar_aggregate_title_at), aggregationSize);
            case MEETING:
                return String.format(ContextUtils.getStringLegacy(R.string.dt_meeting_island_at), aggregationSize);
            case TODO:
                return String.format(ContextUtils.getStringLegacy(R.string.dt_calendar_todo_event_reminder), aggregationSize);
            case NETWORK:
            case NOTIFICATION:
            case OTHER:
            default:
                return "";
        }
    }
    
    /**
     * Categories without a case, such as ONE or DINGER, return -1 instead of a drawable id; a null
     * category throws NullPointerException from the switch.
     */
    public static int getCategoryIcon(EfficiencyIslandCategory category) {
        switch (category) {
            case NOTIFICATION:
            case OTHER:
                return R.drawable.icon_message_notification_island;
            case NETWORK:
                return R.drawable.icon_wifi_error_island;
            case CHECK_IN:
                return R.drawable.icon_attendance_island;
            case TODO:
                return R.drawable.icon_todo_island;
            case LIVE:
                return R.drawable.icon_live_island;
            case MEETING:
                return R.drawable.icon_video_meeting_island;
            case CALENDAR:
                return R.drawable.icon_event_island;
            default:
                return -1;
        }
    }
    
    /**
     * 触发主页业务导航
     * 
     * @return 是否成功触发导航
     */
    public static boolean navigateToCategory(EfficiencyIslandCategory category) {
        if (category == null) {
            return false;
        }
        // Navigation needs an activity to start from, so the foreground top activity is fetched
        // first, and an inactive one ends the call with false before any category is handled.
        Activity currentActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        if (!AndTools.isActivityActive(currentActivity)) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "nav2BizHome: activity is not active");
            return false;
        }
        // Returns false for NOTIFICATION, NETWORK and OTHER; every other handled case, and any
        // category without a case, returns true.
        switch (category) {
            case NOTIFICATION:
                return false;
            case CHECK_IN:
                // The target page address is encoded and wrapped as the url parameter of an in-app
                // link before it is routed.
                String url = StringUtils.concat("dingtalk://dingtalkclient/page/link?url=", Uri.encode("https://attend.dingtalk.com/attend/index.html?from=efficiencyIsland"));
                MainModuleInterface.getInterfaceImpl().navigateFromUrl(currentActivity, Uri.parse(url), null);
                break;
            case TODO:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://n.dingtalk.com/dingding/dd-todo/home/index.html?dd_full_screen=true#/home");
                LightAppRuntimeReverseInterface.getInstance().openAppWithDefaults(currentActivity, bundle);
                break;
            case LIVE:
                MainModuleInterface.getInterfaceImpl().navigateFromUrl(currentActivity, Uri.parse("dingtalk://dingtalkclient/page/liveentrance"), null);
                break;
            case CALENDAR:
                CalendarInterface.getInstance();
                break;
            case NETWORK:
                return false;
            case MEETING:
                TelConfInterface.getInstance();
                break;
            case OTHER:
                return false;
            default:
                break;
        }
        return true;
    }
    
    /**
     * 曝光埋点
     * 
     * @param category 分类
     */
    public static void trackExpose(EfficiencyIslandCategory category) {
        if (category == null) {
            return;
        }
        // Sends a control-click event whose name ends in _expose. Categories without a case, such
        // as NOTIFICATION, OTHER or DINGER, send nothing, and null returns early.
        switch (category) {
            case LIVE:
                StatisticUtil.reportCtrlClick("Efficient_Isle_live_expose");
                break;
            case CALENDAR:
                StatisticUtil.reportCtrlClick("Efficient_Isle_schedule_expose");
                break;
            case TODO:
                StatisticUtil.reportCtrlClick("Efficient_Isle_todo_expose");
                break;
            case NETWORK:
                StatisticUtil.reportCtrlClick("Efficient_Isle_network_expose");
                break;
            case MEETING:
                StatisticUtil.reportCtrlClick("Efficient_Isle_meeting_expose");
                break;
            case ONE:
                StatisticUtil.reportCtrlClick("Efficient_Isle_one_expose");
                break;
            case CHECK_IN:
                StatisticUtil.reportCtrlClick("Efficient_Isle_clockin_expose");
                break;
            default:
                break;
        }
    
    }
    
    /**
     * 点击埋点
     *
     * @param category 分类
     */
    public static void trackClick(EfficiencyIslandCategory category) {
        if (category == null) {
            return;
        }
        // Covers the same categories as trackExpose but uses _click event names, so the two stay
        // paired for each category.
        switch (category) {
            case LIVE:
                StatisticUtil.reportCtrlClick("Efficient_Isle_live_click");
                break;
            case CALENDAR:
                StatisticUtil.reportCtrlClick("Efficient_Isle_schedule_click");
                break;
            case TODO:
                StatisticUtil.reportCtrlClick("Efficient_Isle_todo_click");
                break;
            case NETWORK:
                StatisticUtil.reportCtrlClick("Efficient_Isle_network_click");
                break;
            case MEETING:
                StatisticUtil.reportCtrlClick("Efficient_Isle_meeting_click");
                break;
            case ONE:
                StatisticUtil.reportCtrlClick("Efficient_Isle_one_click");
                break;
            case CHECK_IN:
                StatisticUtil.reportCtrlClick("Efficient_Isle_clockin_click");
                break;
            default:
                break;
        }
    }
    public static boolean isOpenGlEs20Enabled(Context context){
        // The stored value wins whenever the key exists, so the device is queried only once per
        // preference store, and a stored false is never checked again.
        if(PreferenceUtilsV2.contains(null,GLES20_PREF_KEY)){
            return PreferenceUtilsV2.getBoolean(null,GLES20_PREF_KEY,false);
        }
        // A failed query yields version 0, which is below the threshold, so false is stored and
        // returned from then on.
        boolean enable = getGlEsVersion(context) >= 0x20000;
        PreferenceUtilsV2.putBoolean(null,GLES20_PREF_KEY,enable);
        return enable;
    }
    public static int getGlEsVersion(Context context) {
        try {
            // Any exception, such as one from a null context, is swallowed and turns into the 0
            // below.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return activityManager.getDeviceConfigurationInfo().reqGlEsVersion;
        } catch (Exception e) {
        }
        return 0;
    }
    
}
