package com.alibaba.android.dingtalkbase.net.dev.model;

import java.io.Serializable;

/**
 * One entry of the developer network log (DevLogNetInterceptor): an RPC call or a pushed event.
 * Serializable, as the log screens hand an entry to its detail screen in an intent extra.
 */
public abstract class BaseNetDO implements Serializable {

    /** The entry's title in the log lists and on its detail screen. */
    public abstract String getKey();
}
