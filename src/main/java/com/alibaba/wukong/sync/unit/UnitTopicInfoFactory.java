/*
 * Builds a new SyncUnit request object for a topic from a sync type or its string name, and
 * returns null for a null or unrecognised name; create converts the enum through
 * UnitTopicUtils.getTypeName and then defers to createByName.
 */
package com.alibaba.wukong.sync.unit;

import com.alibaba.wukong.sync.SyncType;

import android.annotation.Nullable;
import unnamed.SyncARequest;
import unnamed.SyncBRequest;
import unnamed.SyncRequest;
import unnamed.SyncUnit;
import unnamed.UnitFoSyncRequest;

public class UnitTopicInfoFactory {
    @Nullable
    public static SyncUnit create(SyncType type, String topic) {
        return createByName(UnitTopicUtils.getTypeName(type), topic);
    }

    @Nullable
    public static SyncUnit createByName(String type, String topic) {
        if (type == null) {
            return null;
        }

        // This is a switch on a String, and a null switch value throws NullPointerException, so
        // the null check above is required.
        switch (type) {
            case UnitTopicUtils.TYPE_UNIT_FO:
                return new UnitFoSyncRequest(topic);
            case UnitTopicUtils.TYPE_SYNC:
                return new SyncRequest(topic);

            case UnitTopicUtils.TYPE_SYNC_B:
                return new SyncBRequest(topic);

            case UnitTopicUtils.TYPE_SYNC_A:
                return new SyncARequest(topic);

            default:
                return null;
        }
    }
}
