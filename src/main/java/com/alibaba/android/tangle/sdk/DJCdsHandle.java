/*
 * Pairs a DJCdsType with a unique key string; DJCoMap, DJCoString and DJCoText return it from
 * getHandle().
 */
package com.alibaba.android.tangle.sdk;

import unnamed.KeyBuilder;

/**
 * CDS实例句柄类
 */
public final class DJCdsHandle {
    /** 内部定义 */
    public DJCdsType type = DJCdsType.NONE;

    /** 唯一KEY */
    public String uniKey;

    /** 空构造函数 */
    public DJCdsHandle() {}

    /** 全参数构造函数 */
    public DJCdsHandle(
        DJCdsType type,
        String uniKey) {
        // A null type keeps the NONE default; uniKey is stored as given, even when it is null.
        if (null != type) {
            this.type = type;
        }
        this.uniKey = uniKey;
    }

    /** get 方法 */

    public DJCdsType getType() {
        return type;
    }

    /**
     * Returns uniKey; the getter name differs from the field name.
     */
    public String getUniqueKey() {
        return uniKey;
    }

    

    @Override
    public String toString() {
        return KeyBuilder.finish(new StringBuilder("DJCdsHandle{type=").append(type).append(",uniKey="), uniKey, "}");
    }
}
