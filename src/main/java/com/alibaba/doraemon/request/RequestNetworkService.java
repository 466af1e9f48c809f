/*
 * Answers whether the device is on a satellite network by asking a fetcher that callers install
 * through setNetworkFetcher on the one shared instance. isSatelliteNetwork answers false unless
 * the switch enables the check, while isSatelliteNetworkV2 skips the switch; both answer false
 * until a fetcher is set.
 */
package com.alibaba.doraemon.request;

import com.alibaba.doraemon.DoraemonSwitch;

public class RequestNetworkService {
    private static volatile RequestNetworkService sInstance;

    private INetworkFetcher mNetworkFetcher;

    public interface INetworkFetcher {
        //判断网络是否是卫星网络
        boolean isSatelliteNetwork();
    }

    private RequestNetworkService() {

    }

    public static RequestNetworkService getInstance() {
        if (null == sInstance) {
            synchronized (RequestNetworkService.class) {
                if (null == sInstance) {
                    sInstance = new RequestNetworkService();
                }
            }
        }
        return sInstance;
    }

    public void init() {
    }

    public boolean isSatelliteNetwork() {
        if (!satelliteNetworkOptEnable()) {
            return false;
        }
        // Reads the field once into a local, so a concurrent setNetworkFetcher(null) cannot null
        // it between the check and the call.
        INetworkFetcher fetcher = mNetworkFetcher;
        if (null != fetcher) {
            return fetcher.isSatelliteNetwork();
        }
        return false;
    }

    public boolean isSatelliteNetworkV2() {
        INetworkFetcher fetcher = mNetworkFetcher;
        if (null != fetcher) {
            return fetcher.isSatelliteNetwork();
        }

        return false;
    }

    public boolean satelliteNetworkOptEnable() {
        return DoraemonSwitch.satelliteNetworkOptEnable();
    }

    public void setNetworkFetcher(INetworkFetcher fetcher) {
        this.mNetworkFetcher = fetcher;
    }
}
