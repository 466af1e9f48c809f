/*
 * Serializable holder pairing a boolean anchor-relation flag with a single custom extension item;
 * both fields carry the serialization annotation.
 */
package com.alibaba.android.dingtalk.livebase.model.open;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class LiveRoomAnchorViewExtensionObject implements Serializable {
    private static final long serialVersionUID = -9027002914683170139L;

    @SerializationOptions
    public boolean enableAnchorRelation;

    @SerializationOptions
    public LiveRoomCustomExtensionItemObject extension;
}
