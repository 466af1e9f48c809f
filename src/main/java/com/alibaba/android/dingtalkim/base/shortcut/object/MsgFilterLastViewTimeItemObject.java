/*
 * Converts per-item last-view records from their wire models into objects with an item id, a
 * last-view time in milliseconds and a sync version. The list overload runs each element through
 * the single-item overload. MsgFilterToolbarUnionObject uses it to fill its last-view list.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterContentLastViewTimeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFilterLastViewTimeItemObject implements Serializable {
    private static final long serialVersionUID = -4293233459721715358L;

    public long mItemId;
    public long mLastViewTimeMs;
    public int mSyncVersion;

    /**
     * Returns null for a null item, which is how the list overload knows to skip that element;
     * numbers pass through ConvertVoUtil into primitive fields.
     */
    public static MsgFilterLastViewTimeItemObject fromIdl(MsgFilterContentLastViewTimeItem msgFilterContentLastViewTimeItem) {
        if (msgFilterContentLastViewTimeItem == null) {
            return null;
        }

        MsgFilterLastViewTimeItemObject msgFilterLastViewTimeItemObject = new MsgFilterLastViewTimeItemObject();
        msgFilterLastViewTimeItemObject.mItemId = ConvertVoUtil.convertLong(msgFilterContentLastViewTimeItem.itemId);
        msgFilterLastViewTimeItemObject.mLastViewTimeMs = ConvertVoUtil.convertLong(msgFilterContentLastViewTimeItem.lastViewTimeMs);
        msgFilterLastViewTimeItemObject.mSyncVersion = ConvertVoUtil.convertInteger(msgFilterContentLastViewTimeItem.syncVersion);

        return msgFilterLastViewTimeItemObject;
    }

    /**
     * Unlike the emptiness checks in some list converters here, only a null list yields null. An
     * empty list gives an empty list, and null elements are skipped, so three items with one null
     * produce two objects in the same order.
     */
    public static List<MsgFilterLastViewTimeItemObject> fromIdl(List<MsgFilterContentLastViewTimeItem> msgFilterContentLastViewTimeItems) {
        if (msgFilterContentLastViewTimeItems == null) {
            return null;
        }

        // Sized to the input length, which is an upper bound since null elements are dropped.
        List<MsgFilterLastViewTimeItemObject> msgFilterLastViewTimeItems = new ArrayList<>(msgFilterContentLastViewTimeItems.size());
        for (MsgFilterContentLastViewTimeItem msgFilterContentLastViewTimeItem : msgFilterContentLastViewTimeItems) {
            MsgFilterLastViewTimeItemObject msgFilterLastViewTimeItem = MsgFilterLastViewTimeItemObject.fromIdl(msgFilterContentLastViewTimeItem);
            if (msgFilterLastViewTimeItem != null) {
                msgFilterLastViewTimeItems.add(msgFilterLastViewTimeItem);
            }
        }
        return msgFilterLastViewTimeItems;
    }
}
