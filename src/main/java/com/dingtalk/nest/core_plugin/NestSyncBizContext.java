/*
 * Wraps one int push type in a serializable object; NestSyncDataExtend holds one as its
 * bizContext.
 */
package com.dingtalk.nest.core_plugin;

import java.io.Serializable;

public final class NestSyncBizContext implements Serializable {
    /**
     * Keeping this value unchanged lets previously serialized forms still read back.
     */
    private static final long serialVersionUID = 9061470689373578999L;

    public int pushType = 0;
    public NestSyncBizContext(
            int pushType) {
        this.pushType = pushType;
    }

    public NestSyncBizContext() {}

    public int getPushType() {
        return pushType;
    }

    @Override
    public String toString() {
        return "NestSyncBizContext{" +
                "pushType=" + pushType +
                "}";
    }
}
