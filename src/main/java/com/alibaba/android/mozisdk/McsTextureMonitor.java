/*
 * Implements the SurfaceTextureHelper monitor by counting create, release and dispose events per
 * surface name in three separate concurrent maps, logging the running total each time. Names that
 * StringUtil.isEmptyString rejects are neither counted nor logged.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.SurfaceTextureHelper;

public class McsTextureMonitor implements SurfaceTextureHelper.Monitor{

    public static final String TAG = "McsTextureMonitor";

    public Map<String, Integer> createCounts = new ConcurrentHashMap<>();
    public Map<String,Integer> releaseCounts = new ConcurrentHashMap<>();
    public Map<String, Integer> disposeCounts = new ConcurrentHashMap<>();
    @Override
    public void onCreate(String name) {
        if (!StringUtil.isEmptyString(name)) {
            Integer count = createCounts.get(name);
            // The first event for a name stores 1 and each later one adds 1, so a third create of
            // the same name logs a count of 3.
            count = (count == null)? 1 :count + 1;
            createCounts.put(name, count);
            String log = StringUtil.concat("surface create count ",String.valueOf(count),name);
            DDLog.info(TAG, log);
        }
    }

    @Override
    public void onRelease(String name) {
        if (!StringUtil.isEmptyString(name)) {
            Integer count = releaseCounts.get(name);
            count = (count == null)? 1 :count + 1;
            releaseCounts.put(name, count);
            String log = StringUtil.concat("surface release count ",String.valueOf(count),name);
            DDLog.info(TAG, log);
        }
    }

    @Override
    public void onDispose(String name) {
        if (!StringUtil.isEmptyString(name)) {
            Integer count = disposeCounts.get(name);
            count = (count == null)? 1 :count + 1;
            disposeCounts.put(name, count);
            String log = StringUtil.concat("surface dispose count ",String.valueOf(count),name);
            DDLog.info(TAG, log);
        }
    }
}
