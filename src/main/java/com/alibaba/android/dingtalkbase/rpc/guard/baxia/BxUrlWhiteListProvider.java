/*
 * Stores one shared BxUrlWhiteList in a static field; getProvider returns null until setProvider
 * has been called.
 */
package com.alibaba.android.dingtalkbase.rpc.guard.baxia;

import unnamed.BxUrlWhiteList;

public class BxUrlWhiteListProvider {

    public static BxUrlWhiteList provider;

    public static BxUrlWhiteList getProvider() {
        return provider;
    }

    public static void setProvider(BxUrlWhiteList provider) {
        BxUrlWhiteListProvider.provider = provider;
    }
}
