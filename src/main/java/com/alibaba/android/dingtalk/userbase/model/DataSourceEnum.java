package com.alibaba.android.dingtalk.userbase.model;

/**
 * Where a fetch reads from: the local store only, or the local store and then the server.
 */
public enum DataSourceEnum {
    LOCAL,
    LOCAL_OR_RPC
}
