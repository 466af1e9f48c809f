/*
 * Bridges Nest statistics calls onto the Doraemon "STATISTICS" artifact. Set events are
 * registered, counts are committed as stat events, codes as rate failures, values as count events
 * and plain events as rate successes. registeredEvents remembers which category/event pairs have
 * been registered, so reportCounts registers each pair only once before committing. Every report
 * is skipped when the artifact is absent, and exceptions from the commit calls are printed rather
 * than thrown.
 */
package com.alibaba.android.dingtalkbase.nest;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.StatisticsReporter3;

public class DDNestUTInterface implements StatisticsReporter3 {

    /**
     * Holds "category$event" keys. A key is added only after registration has actually reached the
     * statistics artifact.
     */
    public Set<String> registeredEvents = unnamed.SynchronizedSetFactory.create();

    @Override
    public void reportSetEvent(String reportCategory, String eventName, HashSet<String> eventKeys, HashSet<String> eventValues) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.registerStatEvent(reportCategory, eventName, eventKeys, eventValues);
            // The key is recorded only after a successful lookup, so a pair attempted while the
            // artifact was missing is registered again on the next reportCounts.
            registeredEvents.add(buildEventKey(reportCategory, eventName));
        }
    }

    @Override
    public void reportCounts(String reportCategory, String eventName, HashMap<String, String> stringMap, HashMap<String, Double> doubleMap) {
        // Registration uses the key names from the first maps seen for the pair. Keys that appear
        // only in later calls are committed without being registered again.
        registerStatEventIfAbsent(reportCategory, eventName, stringMap, doubleMap);

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                statistics.commitStatEvent(reportCategory, eventName, stringMap, doubleMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportCode(String reportCategory, String eventName, int errorCode, String errorMessage, HashMap<String, String> kvMap) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                // The int code is passed as its decimal string and the map as a JSON string.
                statistics.commitRateFail(reportCategory, eventName, CommonUtils.map2JSONString(kvMap), String.valueOf(errorCode), errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportValue(String reportCategory, String eventName, double value, HashMap<String, String> stringMap) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                statistics.commitCountEvent(reportCategory, eventName, CommonUtils.map2JSONString(stringMap), value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportEvent(String reportCategory, String eventName, HashMap<String, String> kvMap) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            try {
                statistics.commitRateSuccess(reportCategory, eventName, CommonUtils.map2JSONString(kvMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: category "General" and event "load", with stringMap keys {city} and doubleMap keys
     * {cost}, registers {city} and {cost} under "General$load" and is skipped on later calls. Null
     * maps contribute empty key sets.
     */
    public final void registerStatEventIfAbsent(String reportCategory, String eventName, HashMap<String, String> stringMap, HashMap<String, Double> doubleMap) {
        if (!registeredEvents.contains(buildEventKey(reportCategory, eventName))) {
            HashSet<String> stringKeys = new HashSet<>();
            HashSet<String> doubleKeys = new HashSet<>();
            if (stringMap != null) {
                stringKeys.addAll(stringMap.keySet());
            }

            if (doubleMap != null) {
                doubleKeys.addAll(doubleMap.keySet());
            }

            this.reportSetEvent(reportCategory, eventName, stringKeys, doubleKeys);
        }
    }

    public final String buildEventKey(String reportCategory, String eventName) {
        return unnamed.StringConcat4.concat(reportCategory, "$", eventName);
    }

}
