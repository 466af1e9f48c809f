/*
 * Defines the four type-name strings used as cache and registry keys, and maps SyncType values
 * onto them.
 */
package com.alibaba.wukong.sync.unit;

import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class UnitTopicUtils {
    public static final String TYPE_SYNC = "sync";
    public static final String TYPE_SYNC_A = "synca";
    public static final String TYPE_SYNC_B = "syncb";
    public static final String TYPE_UNIT_FO = "unitFo";

    /**
     * The order here sets the iteration order for loading and init: sync, synca, syncb, unitFo.
     */
    public static final List<String> topicNames = new ArrayList<String>();

    static {
        topicNames.add(TYPE_SYNC);
        topicNames.add(TYPE_SYNC_A);
        topicNames.add(TYPE_SYNC_B);
        topicNames.add(TYPE_UNIT_FO);
    }

    @NonNull
    public static List<String> getTopicNames() {
        // Returns a copy, so callers cannot change the shared list.
        return new ArrayList<String>(topicNames);
    }

    @Nullable
    public static String getTypeName(SyncType type) {
        // A null type throws NullPointerException at this switch; enum values without a case
        // return null.
        switch (type) {
            case SYNC:
                return TYPE_SYNC;

            case SYNC_A:
                return TYPE_SYNC_A;

            case SYNC_B:
                return TYPE_SYNC_B;
            case SYNC_UNIT_FO:
                return UnitTopicUtils.TYPE_UNIT_FO;
            default:
                return null;
        }
    }
}
