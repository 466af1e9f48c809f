/*
 * Wraps a single roomId string tagged for serialization, with a toString that quotes it.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.KeyBuilder;
import android.annotation.NonNull;
import unnamed.SerializationOptions;

public class LiveRoomInfoObject implements Serializable {
    private static final long serialVersionUID = 2833400450865835234L;
    @SerializationOptions
    @FieldKey("roomId")
    public String roomId;

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LiveRoomInfoObject{roomId='");
        // The prefix ends in a single quote; roomId and the closing text go to KeyBuilder.build,
        // whose return is the result.
        return KeyBuilder.build(sb, this.roomId, "'}");
    }
}
