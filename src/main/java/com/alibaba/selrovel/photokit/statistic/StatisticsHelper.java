/*
 * Sends a stat event to the Doraemon STATISTICS artifact and registers each module and point pair
 * once before its first commit. Registered pairs are kept in a concurrent map keyed by module +
 * "_" + point. Registration uses the key sets of the first call's maps, which is why later commits
 * for the same pair must keep the same dimensions and measures.
 */
package com.alibaba.selrovel.photokit.statistic;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.selrovel.photokit.utils.TraceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Errors;
import unnamed.StringConcat4;

/**
 * 埋点统计工具，一种类型两次提交schema必须一致
 */
public class StatisticsHelper {

    public final static ConcurrentHashMap<String, Boolean> registeredEvents = new ConcurrentHashMap<>();

    public static void commitEvent(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        // Returns with no effect when module or point is empty, or when both maps are null or
        // empty. A null map next to a non-empty one becomes an empty HashMap.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint) ||
                ((dimensions == null || dimensions.isEmpty()) && (measures == null || measures.isEmpty()))) {
            return ;
        }
        dimensions = dimensions != null ? dimensions : new HashMap<String, String>();
        measures = measures != null ? measures : new HashMap<String, Double>();

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null != statistics) {
            String id = buildKey(module, monitorPoint);
            try {
                // The id is recorded only after registerStatEvent returns, so a registration that
                // throws is tried again on the next call.
                if (!registeredEvents.containsKey(id)) {
                    statistics.registerStatEvent(module, monitorPoint, dimensions.keySet(), measures.keySet());
                    registeredEvents.putIfAbsent(id, Boolean.TRUE);
                }
                statistics.commitStatEvent(module, monitorPoint, dimensions, measures);
            } catch (Throwable e) {
                // In running mode 1 the error is rethrown; in any other mode its stack trace is
                // traced and the error is dropped.
                if(Doraemon.getRunningMode() != 1){
                    TraceUtil.beginTrace("StatisticsHelper", "StatisticsHelper error:"+ Log.getStackTraceString(e));
                }else{
                    Errors.rethrow(e);
                }
            }
        }
    }

    /**
     * Example: ("photokit", "full_flow") gives "photokit_full_flow".
     */
    public static String buildKey(String module, String monitorPoint) {
        return StringConcat4.concat(module, "_", monitorPoint);
    }
}
