/*
 * Keeps a process-wide list of blocked strings, seeded from BLACK_LIST_DEFAULTS, which loadConfig
 * can extend or replace with entries from a JSON config fetched through BaseGrayUtil. configCache
 * both holds the raw config and marks it as loaded: once it is non-null, later loadConfig calls
 * return at once. Callers read the list through getBlackList or the public field.
 */
package com.alibaba.android.dingtalkbase.multitask.globalbottom;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskConstants;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.dingtalk.holmesinterface.HLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalBottomBarPageSettings {
    public static final String TAG = "GlobalBottomBarPageSettings";
    public static final String KEY_BLACK_LIST = "blackListStackIn";
    public static final String KEY_IS_APPEND = "isAppend";
    public static List<String> blackList = new ArrayList<>();
    public static final String[] BLACK_LIST_DEFAULTS = {
        "com.alibaba.android.teleconf",
        "com.alibaba.android.dingtalk.live",
        "MultiTaskRecentActivity",
        "com.alibaba.alimei",
        "com.alibaba.android.dingtalk.circle",
        "com.alibaba.android.dingtalk.photoui.activitys",
        "com.alibaba.android.dingtalk.photoui.browser",
        "com.alibaba.dingtalk.cspace.activity.SpaceNewPreviewActivity",
        "com.alibaba.dingtalk.cspace.activity.SpacePicPreviewActivity",
        "com.alibaba.android.dingtalk.player",
        "com.alibaba.android.search.activity.GlobalSearchActivity",
        "com.alibaba.android.dingtalkim.activities.ConversationSearchActivity",
        "com.alibaba.lightapp.runtime.activity.DragDrop",
        "com.alibaba.dingtalk.flutterimpl.container.DTFlutterActivity",
        "com.alibaba.android.flash.record.FlashRecordActivity",
        "com.taobao.ma.ui.ScanActivity2",

    };

    static {
        blackList.addAll(Arrays.asList(BLACK_LIST_DEFAULTS));
    }

    public static List<String> getBlackList() {
        return blackList;
    }


    public static String configCache = null;

    public static void loadConfig() {
        if (configCache != null) { // 判断是否存在缓存
            return;
        }
        // If the fetch returns null, configCache stays null and the next call fetches again; an
        // empty string stops further loads without touching the list.
        configCache = BaseGrayUtil.getMultiTaskWidgetBlackListConfig();
        // 配置为空,直接返回
        if (TextUtils.isEmpty(configCache)) {
            return;
        }
        try {
            JSONObject overallObj = new JSONObject(configCache);
            // isAppend defaults to true when absent. Example: isAppend false with blackListStackIn
            // holding x, x and an empty string replaces the defaults with just x, since duplicates
            // and empty entries are skipped.
            boolean isAppend = overallObj.has(KEY_IS_APPEND) ? overallObj.getBoolean(KEY_IS_APPEND) : true;
            // 如果是覆盖写, 重置之前的黑名单
            if (!isAppend) {
                blackList = new ArrayList<>();
            }
            // 以append方式添加配置
            if (overallObj.has(KEY_BLACK_LIST)) {
                JSONArray blackListArr = overallObj.getJSONArray(KEY_BLACK_LIST);
                for (int i = 0; i < blackListArr.length(); i++) {
                    String blackItem = blackListArr.getString(i);
                    if (!TextUtils.isEmpty(blackItem) && !blackList.contains(blackItem)) {
                        blackList.add(blackItem);
                    }
                }
            }
        } catch (JSONException e) {
            HLog.e(MultiTaskConstants.TAG, TAG, "loadConfig fail  " + e);
            //解析异常，置空缓存
            configCache = "";
        }

        // Runs after both a successful parse and a parse failure, but not when the config is
        // empty.
        printBlackList();

    }

    public static void printBlackList() {
        StringBuilder builder = new StringBuilder();
        for (String blackItem : blackList) {
            builder.append(blackItem);
            builder.append("\n");
        }
        HLog.e(MultiTaskConstants.TAG, TAG, "blackListStackIn = " + builder);
    }
}
