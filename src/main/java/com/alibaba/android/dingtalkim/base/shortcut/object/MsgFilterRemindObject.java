/*
 * Describes one reminder operation on a filtered message: an op type, the item and message it
 * applies to, the sender and conversation, and a last-modify time. fromIdl converts single models
 * or lists, and the is* methods test the op type against the four OPT_ constants. equals and
 * hashCode identify a reminder by item id and message id alone.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterRemindModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFilterRemindObject implements Serializable {
    /**
     * Codes compared against mOpType; any value outside 0 to 3 makes every is* method return
     * false.
     */
    public static final int OPT_ADD = 0;
    public static final int OPT_REMOVE = 1;
    public static final int OPT_LIGHTEN_UP = 2;
    public static final int OPT_LIGHTEN_OUT = 3;

    private static final long serialVersionUID = 4075045280053191455L;

    public long mItemId;
    public int mOpType;
    public String mConversationId;
    public long mSenderId;
    public String mMsgId;
    public long mLastModifyTime;

    public boolean isAdd() {
        return mOpType == OPT_ADD;
    }

    public boolean isRemove() {
        return mOpType == OPT_REMOVE;
    }

    public boolean isLightenUp() {
        return mOpType == OPT_LIGHTEN_UP;
    }

    public boolean isLightenOut() {
        return mOpType == OPT_LIGHTEN_OUT;
    }

    /**
     * Returns null for a null model; the ids and modify time pass through ConvertVoUtil, while the
     * conversation id and message id are copied as is.
     */
    public static MsgFilterRemindObject fromIdl(MsgFilterRemindModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterRemindObject msgFilterRemindObject = new MsgFilterRemindObject();
        msgFilterRemindObject.mItemId = ConvertVoUtil.convertLong(model.itemId);
        msgFilterRemindObject.mOpType = ConvertVoUtil.convertInteger(model.opType);
        msgFilterRemindObject.mConversationId = model.conversationId;
        msgFilterRemindObject.mSenderId = ConvertVoUtil.convertLong(model.senderId);
        msgFilterRemindObject.mMsgId = model.msgId;
        msgFilterRemindObject.mLastModifyTime = ConvertVoUtil.convertLong(model.lastModifyTime);
        return msgFilterRemindObject;
    }

    /**
     * Only a null list yields null. An empty list gives an empty list, and null elements are
     * skipped while order is kept.
     */
    public static List<MsgFilterRemindObject> fromIdl(List<MsgFilterRemindModel> models) {
        if (models == null) {
            return null;
        }

        List<MsgFilterRemindObject> objects = new ArrayList<>();
        for (MsgFilterRemindModel model : models) {
            MsgFilterRemindObject object = fromIdl(model);
            if (object != null) {
                objects.add(object);
            }
        }

        return objects;
    }

    /**
     * Op type, conversation, sender and modify time are ignored, so an add and a remove for the
     * same item and message compare equal. TextUtils.equals counts two null message ids as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MsgFilterRemindObject) {
            MsgFilterRemindObject other = (MsgFilterRemindObject) obj;
            return other.mItemId == this.mItemId && TextUtils.equals(other.mMsgId, this.mMsgId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the item id, and an empty or null message id adds
        // nothing; item id 5 with message id "a" gives 5 + 97 = 102.
        int hashcode = (int) mItemId;
        if (!TextUtils.isEmpty(mMsgId)) {
            hashcode += mMsgId.hashCode();
        }
        return hashcode;
    }
}
