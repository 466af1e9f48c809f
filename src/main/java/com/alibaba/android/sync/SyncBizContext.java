/*
 * Wraps the push type of a sync request; the no-arg constructor sets it to 0.
 */
package com.alibaba.android.sync;

import java.io.Serializable;

import unnamed.StringAppendUtil;

public final class SyncBizContext implements Serializable {
    private static final long serialVersionUID = 9061470689373578999L;
    public int pushType;

    public SyncBizContext(int pushType) {
        this.pushType = pushType;
    }

    public SyncBizContext() {
        this.pushType = 0;
    }

    public int getPushType() {
        return this.pushType;
    }

    /**
     * Builds the text from the prefix up to "pushType=" and hands pushType and the closing brace
     * to a helper to append.
     */
    @Override
    public String toString() {
        return StringAppendUtil.appendAndGet(
                new StringBuilder("SyncBizContext{pushType="),
                this.pushType, "}");
    }
}
