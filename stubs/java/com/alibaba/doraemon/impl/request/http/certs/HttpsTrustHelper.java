/*
 * Stand-in for the Doraemon framework's HttpsTrustHelper (the maker's in-house Android library, not
 * served; the remote list of hosts whose certificate check it may skip is not available): no host
 * is exempt, so every HTTPS call keeps its certificate check.
 */
package com.alibaba.doraemon.impl.request.http.certs;

public final class HttpsTrustHelper {
    private static final HttpsTrustHelper INSTANCE = new HttpsTrustHelper();

    private HttpsTrustHelper() {
    }

    public static HttpsTrustHelper getInstance() {
        return INSTANCE;
    }

    public boolean ignoreCertCheck(String host) {
        return false;
    }
}
