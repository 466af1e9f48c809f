package com.alibaba.android.dingtalkbase.net.dev.model;

/** A pushed event in the developer network log: its event name and its payload as JSON. */
public class NetPushDetailDO extends BaseNetDO {

    public final String key;

    public final String objectJsonStr;

    public NetPushDetailDO(String key, String objectJsonStr) {
        this.key = key;
        this.objectJsonStr = objectJsonStr;
    }

    @Override
    public String getKey() {
        return key;
    }
}
