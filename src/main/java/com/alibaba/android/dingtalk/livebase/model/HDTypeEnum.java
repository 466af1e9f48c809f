/*
 * Enumerates three high-definition levels, each tied to a fixed integer code, and maps a code back
 * to its constant.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import android.annotation.Nullable;

/**
 * @Description 高清类型枚举
 */

public enum HDTypeEnum implements Serializable {

    @FieldKey("HD_720P") HD_720P(0),

    @FieldKey("HD_1080P") HD_1080P(1),

    @FieldKey("HD_4K") HD_4K(2);

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -6938313577602006440L;

    /**
     * Boxed as Integer so that fromType can compare it with equals against a nullable argument.
     */
    @FieldKey(value = "type")
    private final Integer type;

    HDTypeEnum(Integer type) {
        this.type = type;
    }

    @Nullable
    public static HDTypeEnum fromType(@Nullable Integer type) {
        if (type == null) {
            return null;
        }
        if (HD_720P.getType().equals(type)) {
            return HD_720P;
        }
        if (HD_1080P.getType().equals(type)) {
            return HD_1080P;
        }
        if (HD_4K.getType().equals(type)) {
            return HD_4K;
        }
        return null;
    }

    public Integer getType() {
        return type;
    }
}
