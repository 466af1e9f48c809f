/*
 * Flattens a SyncExtensionModel into plain fields that callers can read directly.
 */
package com.alibaba.wukong.sync;

import com.alibaba.android.sync.SyncBizContext;
import com.alibaba.wukong.idl.sync.models.SyncExtensionModel;
import com.alibaba.wukong.utils.Utils;

import java.util.List;

import android.annotation.Nullable;

public class SyncExtensionObject {
    public int reconnectType;
    public int xpnState;
    public String unit;
    public boolean failOver;
    public List<Integer> tooLong2ObjectType;
    public List<String> activeUnit;
    public SyncBizContext bizContext;

    @Nullable
    public static SyncExtensionObject fromModel(SyncExtensionModel model) {
        if (model == null) {
            return null;
        }
        // A null model gives null; otherwise the boxed numbers and the flag become primitives
        // through Utils.integerOrZero and Utils.booleanOrFalse.
        SyncExtensionObject object = new SyncExtensionObject();
        object.reconnectType = Utils.integerOrZero(model.reconnectType);
        object.xpnState = Utils.integerOrZero(model.xpnState);
        object.unit = model.unit;
        object.failOver = Utils.booleanOrFalse(model.failOver);
        // Both lists are shared with the model by reference, and bizContext keeps only pushType or
        // stays null.
        object.tooLong2ObjectType = model.tooLong2ObjectType;
        object.activeUnit = model.activeUnit;
        object.bizContext = model.bizContext != null ? new SyncBizContext(Utils.integerOrZero(model.bizContext.pushType)) : null;
        return object;
    }
}
