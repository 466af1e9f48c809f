/*
 * Converts per-item toolbar unread states from their wire models into objects with an item id, a
 * query timestamp in milliseconds and a hasUnread value kept as an int. The list overload maps
 * each element through the single-item overload. It is shared by MsgFilterToolbarUnionObject and
 * MsgFilterToolbarUnreadStatusObject.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterToolbarUnreadStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFilterToolbarUnreadObject implements Serializable {
    private static final long serialVersionUID = -227163594067994678L;

    public long mItemId;
    public long mQueryTimestampMs;
    public int mHasUnread;

    /**
     * Returns null rather than an empty list when CollectionUtils.isEmpty holds for the input.
     * Otherwise it keeps input order and skips null elements, so a list of two with one null
     * yields one object.
     */
    public static List<MsgFilterToolbarUnreadObject> fromIdl(List<MsgFilterToolbarUnreadStatus> msgFilterToolbarUnreadStatuses) {
        if (CollectionUtils.isEmpty(msgFilterToolbarUnreadStatuses)) {
            return null;
        }

        // Sized to the input length, an upper bound because null elements are dropped.
        List<MsgFilterToolbarUnreadObject> unreadObjs = new ArrayList<>(msgFilterToolbarUnreadStatuses.size());
        for (MsgFilterToolbarUnreadStatus msgFilterToolbarUnreadStatus : msgFilterToolbarUnreadStatuses) {
            MsgFilterToolbarUnreadObject unreadObject = fromIdl(msgFilterToolbarUnreadStatus);
            if (unreadObject != null) {
                unreadObjs.add(unreadObject);
            }
        }
        return unreadObjs;
    }

    /**
     * Returns null for a null model, which the list overload uses to drop that element; the
     * numbers pass through ConvertVoUtil into primitive fields.
     */
    public static MsgFilterToolbarUnreadObject fromIdl(MsgFilterToolbarUnreadStatus model) {
        if (model == null) {
            return null;
        }

        MsgFilterToolbarUnreadObject msgFilterToolbarUnreadObject = new MsgFilterToolbarUnreadObject();
        msgFilterToolbarUnreadObject.mItemId = ConvertVoUtil.convertLong(model.itemId);
        msgFilterToolbarUnreadObject.mQueryTimestampMs = ConvertVoUtil.convertLong(model.queryTimestampMs);
        msgFilterToolbarUnreadObject.mHasUnread = ConvertVoUtil.convertInteger(model.hasUnread);
        return msgFilterToolbarUnreadObject;
    }
}
