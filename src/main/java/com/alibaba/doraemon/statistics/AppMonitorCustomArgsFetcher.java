package com.alibaba.doraemon.statistics;

import java.util.Map;

/**
 * Hands AppMonitorCustomArgsDecorator the app's own dimensions to add to each AppMonitor commit
 * (Statistics.setAppMonitorCustomArgs); null adds none.
 */
public interface AppMonitorCustomArgsFetcher {
    Map<String, String> getCustomDimensionArgs();
}
