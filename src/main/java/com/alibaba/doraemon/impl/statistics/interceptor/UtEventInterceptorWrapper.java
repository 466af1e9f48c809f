/*
 * Filters analytics callbacks for control clicks, button clicks, manual exposures and item clicks
 * before they reach a wrapped listener. Each override first asks RequestNetworkService whether the
 * device is on a satellite network. If it is, the override returns true without consulting the
 * wrapped listener. Otherwise it delegates to the wrapped listener, or to the base class behaviour
 * when none was given.
 */
package com.alibaba.doraemon.impl.statistics.interceptor;

import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.doraemon.statistics.UtEventInterceptListener;

import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 在原来的UtEventInterceptListener上增加一些逻辑
 */

public class UtEventInterceptorWrapper extends UtEventInterceptListener {

    /**
     * Listener that receives every callback when the device is not on a satellite network. It may
     * be null, in which case the superclass implementation answers.
     */
    private final UtEventInterceptListener mOriginInterceptListener;

    public UtEventInterceptorWrapper(UtEventInterceptListener origin) {
        mOriginInterceptListener = origin;
    }

    @Override
    public boolean onCtrlClicked(String pageName, String ctrlName, Map<String, String> params) {
        // Checked on every call rather than cached, so a change of network takes effect on the
        // next event.
        if (RequestNetworkService.getInstance().isSatelliteNetwork()) {
            return true;
        }
        
        // The wrapped listener's answer is returned unchanged.
        if (mOriginInterceptListener != null) {
            return mOriginInterceptListener.onCtrlClicked(pageName, ctrlName, params);
        }
        
        // Reached only when the wrapper was built with a null listener.
        return super.onCtrlClicked(pageName, ctrlName, params);
    }

    @Override
    public boolean onCtrlClickedWithBtn(String pageName, String ctrlName, Map<String, String> params) {
        if (RequestNetworkService.getInstance().isSatelliteNetwork()) {
            return true;
        }
        
        if (mOriginInterceptListener != null) {
            return mOriginInterceptListener.onCtrlClickedWithBtn(pageName, ctrlName, params);
        }

        return super.onCtrlClickedWithBtn(pageName, ctrlName, params);
    }

    @Override
    public boolean onExposureManual(@NonNull String pageName, @Nullable String arg, @Nullable String spmArg, @Nullable String scmArg, @Nullable Map<String, String> params) {
        if (RequestNetworkService.getInstance().isSatelliteNetwork()) {
            return true;
        }
        
        if (mOriginInterceptListener != null) {
            return mOriginInterceptListener.onExposureManual(pageName, arg, spmArg, scmArg, params);
        }
        
        return super.onExposureManual(pageName, arg, spmArg, scmArg, params);
    }

    @Override
    public boolean onItemClicked(String pageName, String ctrlName, Map<String, String> params) {
        if (RequestNetworkService.getInstance().isSatelliteNetwork()) {
            return true;
        }
        
        if (mOriginInterceptListener != null) {
            return mOriginInterceptListener.onItemClicked(pageName, ctrlName, params);
        }
        
        return super.onItemClicked(pageName, ctrlName, params);
    }
}
