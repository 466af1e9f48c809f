package com.alibaba.wukong.base;

import java.util.HashMap;

/**
 * 存储在网络框架中的Cookie服务类，在需要读写Cookie的场景进行调用.
 */
public final class CookieServiceManager {

    /**
     * Single global slot, null until set; a later set replaces the earlier service, and
     * CookieFilter skips cookie storage while it is null.
     */
    public static CookieService service;

    /**
     * 设置Cookie服务
     *
     * @param service CookieService
     */
    public static void setService(final CookieService service) {
        CookieServiceManager.service = service;
    }

    /**
     * 获取Cookie服务
     *
     * @return CookieService
     */
    public static CookieService getService() {
        return service;
    }

    /**
     * Cookie存储服务接口
     */
    public interface CookieService {

        /**
         * 写Cookies
         *
         * @param key         key
         * @param destHeaders eg. key=headerKey
         * @return 是否写成功
         */
        public boolean applyCookies(String key, HashMap<String, String> destHeaders);

        /**
         * 读Cookies值
         *
         * @param key            key
         * @param destHeaderKeys eg. key=headerKey
         * @return 可读Cookies
         */
        public HashMap<String, String> readCookies(String key, HashMap<String, String> destHeaderKeys);

    }

}
