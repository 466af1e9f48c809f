/*
 * Declares a service that reports a device performance level of LEVEL_LOW, LEVEL_MEDIUM or
 * LEVEL_HIGH and tells registered listeners when that level changes.
 */
package com.alibaba.android.mozisdk.conf.deviceevaluator;

import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

import unnamed.BizService;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public interface DeviceEvaluatorService extends BizService {

    int LEVEL_LOW = 0;
    int LEVEL_MEDIUM = 1;
    int LEVEL_HIGH = 2;

    void addListener(PerformanceListener listener);

    void removeListener(PerformanceListener listener);

    int getLevel();

    interface PerformanceListener {
        void onLevelChanged(int level);
    }
}
