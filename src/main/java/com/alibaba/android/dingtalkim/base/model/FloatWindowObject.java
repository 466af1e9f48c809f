/*
 * A floating-window entry with a serializable, key-mapped form. Instances sort by type, and
 * toIDLModel converts one into the indexed FloatingWindowModel.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.google.gson.JsonObject;

import java.io.Serializable;

import android.annotation.NonNull;
import unnamed.SerializationOptions;
import unnamed.FieldKey;

public final class FloatWindowObject implements Serializable, Comparable<FloatWindowObject> {
    private static final long serialVersionUID = -3696414070763444722L;

    @FieldKey("type")
    @SerializationOptions
    public int type;

    @FieldKey("bizId")
    @SerializationOptions
    public long bizId;

    @FieldKey("extension")
    @SerializationOptions
    public JsonObject extension;

    @FieldKey("bizType")
    @SerializationOptions
    public String bizType;

    public String cid;

    public enum FloatWindowType {
        LIVING(1),
        FEEDS(2),
        APPROVAL(3);

        public final int type;

        FloatWindowType(int type) {
            this.type = type;
        }
    }

    @Override
    public int compareTo(@NonNull FloatWindowObject another) {
        // Sorts ascending by type, so LIVING(1) comes before FEEDS(2) and APPROVAL(3). Entries
        // with equal types compare as 0 whatever their bizId.
        long res = this.type - another.type;
        return res < 0 ? -1 : res > 0 ? 1 : 0;
    }

    /**
     * extension is not carried over, because the model has no field for it.
     */
    public FloatingWindowModel toIDLModel() {
        FloatingWindowModel m = new FloatingWindowModel();
        m.cid = cid;
        m.type = type;
        m.bizId = bizId;
        m.bizType = bizType;
        return m;
    }
}
