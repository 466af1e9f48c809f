/*
 * Pairs a DJ2ValueTypeV2 tag with a string payload, with getters and a toString; both fields are
 * public and can be reassigned.
 */
package com.alibaba.android.tangle.sdk;

import unnamed.KeyBuilder;

/**
 * 定义格式信息
 */
public final class DJ2TypedValueV2 {
    /** 内部定义 */
    public DJ2ValueTypeV2 type = DJ2ValueTypeV2.EMPTY;

    /** 值 */
    public String value;

    /** 空构造函数 */
    public DJ2TypedValueV2() {}

    /** 全参数构造函数 */
    public DJ2TypedValueV2(
        DJ2ValueTypeV2 type,
        String value) {
        // A null type keeps the EMPTY default, while value is stored as given, including null;
        // type becomes null only through direct field assignment.
        if (null != type) {
            this.type = type;
        }
        this.value = value;
    }

    /** get 方法 */

    public DJ2ValueTypeV2 getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    

    @Override
    public String toString() {
        return KeyBuilder.finish(new StringBuilder("DJ2TypedValueV2{type=").append(type).append(",value="), value, "}");
    }
}
