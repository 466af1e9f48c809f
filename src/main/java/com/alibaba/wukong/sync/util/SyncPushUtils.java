/*
 * Reads fields from a SyncPushModel, tolerating nulls at every level: each helper walks the nested
 * package, extension or extra-type field and returns an empty list, zero or false as soon as any
 * link is null. throwStreamIdRequired always throws, and its message names the filter's types.
 */
package com.alibaba.wukong.sync.util;

import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;

public class SyncPushUtils {

    @NonNull
    public static List<Integer> getObjectTypes(SyncPushModel syncEvent) {
        if (syncEvent == null || syncEvent.syncPushPackage == null || syncEvent.syncPushPackage.data == null) {
            return new ArrayList<Integer>();
        }

        ArrayList<Integer> types = new ArrayList<Integer>();
        // Null entries and entries without objectType are skipped, so this list can be shorter
        // than getDataCount.
        for (SyncDataModel data : syncEvent.syncPushPackage.data) {
            if (data == null || data.objectType == null) {
                continue;
            }
            types.add(data.objectType);
        }
        return types;
    }

    public static boolean needReconnect(SyncPushModel syncEvent) {
        if (syncEvent != null && syncEvent.syncExtension != null) {
            int reconnectType = Utils.integerOrZero(syncEvent.syncExtension.reconnectType);
            // Only the value 1 requests a reconnect; every other value means no reconnect.
            return reconnectType == 1;
        } else {
            return false;
        }
    }

    public static boolean isExtraTypeTwo(SyncPushModel syncEvent) {
        return getExtraType(syncEvent) == 2;
    }

    public static int getExtraType(SyncPushModel syncEvent) {
        // A missing event or missing extra-type block counts as type 0.
        return (syncEvent != null && syncEvent.syncExtraType != null) ? Utils.integerOrZero(
                syncEvent.syncExtraType.type) : 0;
    }

    public static boolean hasMore(SyncPushModel syncEvent) {
        return syncEvent != null && syncEvent.syncPushPackage != null && Utils.booleanOrFalse(
                syncEvent.syncPushPackage.hasMore);
    }

    public static int getDataCount(SyncPushModel syncEvent) {
        if (syncEvent != null && syncEvent.syncPushPackage != null && syncEvent.syncPushPackage.data != null) {
            // Null entries are counted too, unlike in getObjectTypes.
            return syncEvent.syncPushPackage.data.size();
        } else {
            return 0;
        }
    }

    public static void throwStreamIdRequired(SyncDataHandler.TypeFilter filter) {
        // The message embeds the filter's types, or the text null when no filter is given.
        throw new RuntimeException(
                "Please use stream id..., type:" + (filter != null ? filter.getTypes() : null));
    }
}
