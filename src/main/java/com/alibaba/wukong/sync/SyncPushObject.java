/*
 * Flattens a SyncPushModel into four fields for logging and decisions. A null model leaves every
 * flag false and size zero.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.util.SyncPushUtils;

import unnamed.StringAppendUtil;

public class SyncPushObject {

    public boolean isTooLong2;
    public boolean isReconnect;
    public boolean hasMore;
    public int size;

    public static SyncPushObject fromModel(SyncPushModel model) {
        SyncPushObject object = new SyncPushObject();

        if (model != null) {
            // isTooLong2 is true only when the model's extra type equals 2.
            object.isTooLong2      = SyncPushUtils.getExtraType(model) == 2;
            object.isReconnect     = SyncPushUtils.needReconnect(model);
            object.hasMore         = SyncPushUtils.hasMore(model);
            object.size            = SyncPushUtils.getDataCount(model);
        }

        return  object;
    }

    /**
     * For log to view.
     */
    @Override
    public String toString() {
        // Size and the closing brace are passed to StringAppendUtil.appendAndGet, which finishes
        // the builder.
        return StringAppendUtil.appendAndGet(new StringBuilder("{isTooLong2=").append(isTooLong2)
                .append(", isReconnect=").append(isReconnect)
                .append(", hasMore=").append(hasMore)
                .append(", size="), size, "}");
    }
}
