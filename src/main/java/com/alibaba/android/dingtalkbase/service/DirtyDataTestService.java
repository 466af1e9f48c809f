/*
 * Test hooks for dirty-data mocking, active only while the MOCK_DIRTY_DATA tester point is
 * enabled. getDirtyJsonData returns a deliberately malformed JSON string. notifyDirtyTestSuccess
 * debounces a success message per test name through a static map of cached runnables on the main
 * thread handler.
 */
package com.alibaba.android.dingtalkbase.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONObject;
import com.dingtalk.tester.TesterInterface;
import com.dingtalk.tester.TesterPoint;

import java.util.HashMap;
import java.util.Map;

import unnamed.MainThreadHandler;

public class DirtyDataTestService extends AutoTestService {
    /**
     * Holds one runnable per test name. Entries are never removed, so later calls reuse the same
     * runnable for removal and reposting.
     */
    private static Map<String,Runnable> mNotifyRunnableMap = new HashMap<>();

    /**
     * Names intended as keys for notifyDirtyTestSuccess.
     */
    public class DirtyDataTestName {
        public static final String CSCONFIG = "CSConfig";
        public static final String FAST_CONFIG = "FastConfig";
        public static final String CLOUD_SETTING_FROM_CACHE = "CloudSettingFromCache";
        public static final String CLOUD_SETTING_FROM_SDK = "CloudSettingFromSDK";

    }


    /**
     * Returns null when the tester point is off. Otherwise it serializes a small object and strips
     * every double quote, so "text" becomes text and the keys lose their quotes, and the result is
     * no longer strict JSON.
     */
    public static String getDirtyJsonData() {
        if (!isDirtyDataTest()) {
            return null;
        }

        JSONObject rootObject = new JSONObject();
        rootObject.put("version", "1.1");
        JSONObject dataObject = new JSONObject();
        dataObject.put("field1", 1);
        dataObject.put("field2", true);
        dataObject.put("field3", "text");
        rootObject.put("data", dataObject);
        String jsonStr = rootObject.toString();
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return jsonStr.replaceAll("\"", "");
    }

    public static boolean isDirtyDataTest() {
          return TesterInterface.getInstance().isPointEnabled(TesterPoint.MOCK_DIRTY_DATA);
    }
    /**
     * Does nothing when the test point is off or the name is empty. Otherwise it restarts a
     * 10-second timer for that name.
     */
    public static void notifyDirtyTestSuccess(String dirtyDataTestName) {
        if (!isDirtyDataTest() || TextUtils.isEmpty(dirtyDataTestName)) {
            return;
        }
        Runnable preRunnable = mNotifyRunnableMap.get(dirtyDataTestName);
        // 计时中，重置计时
        if (preRunnable != null) {
            // Removing the pending run before the repost below restarts the delay rather than
            // adding a second message.
            MainThreadHandler.getInstance().removeCallbacks(preRunnable);
        } else {
            final String msg = DDStringBuilderProxy.getDDStringBuilder().append(dirtyDataTestName).append("脏数据测试成功").toString();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AndTools.showMessage(msg);
                    Log.e("DirtyDataTestService",msg);
                }
            };
            preRunnable = runnable;
            mNotifyRunnableMap.put(dirtyDataTestName,preRunnable);
        }

        // Example: calls for "CSConfig" at 0 s and at 4 s show the message once, at 14 s.
        MainThreadHandler.getInstance().postDelayed(preRunnable,10000);

    }


}
