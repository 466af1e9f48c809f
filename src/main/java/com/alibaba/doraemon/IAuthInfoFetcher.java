package com.alibaba.doraemon;

/**
 * Provide tunnel authority info
 */
public interface IAuthInfoFetcher {
    /**
     * get AccessToken
     * @return AccessToken
     */
    String getAccessToken();

    /**
     * get DeviceId
     * @return DeviceId
     */
    String getDeviceId();

    /**
     * exchange to global host
     * @param request original request host
     * @return transferred host
     */
    default String exchangeGlobalHost(String request) {
        // By default hosts are returned unchanged; implementations override this to map them to
        // global hosts.
        return request;
    }
}
