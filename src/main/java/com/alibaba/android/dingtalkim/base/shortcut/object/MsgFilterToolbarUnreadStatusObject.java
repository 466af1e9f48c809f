/*
 * Holds the reply to an unread-status query for toolbar items: a return code, an error message and
 * the per-item unread objects. fromIdl converts the model and hands the list to
 * MsgFilterToolbarUnreadObject.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterToolbarUnreadStatusModel;

import java.io.Serializable;
import java.util.List;

public class MsgFilterToolbarUnreadStatusObject implements Serializable {
    private static final long serialVersionUID = -3752136333597182925L;

    public int mRetCode;
    public String mErrorMsg;
    public List<MsgFilterToolbarUnreadObject> mMsgFilterToolbarUnreadObjects;

    /**
     * Returns null for a null model. mMsgFilterToolbarUnreadObjects ends up null, not empty, when
     * CollectionUtils.isEmpty holds for the model's list, so iterate only after a null check.
     */
    public static MsgFilterToolbarUnreadStatusObject fromIdl(MsgFilterToolbarUnreadStatusModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterToolbarUnreadStatusObject unreadStatusObject = new MsgFilterToolbarUnreadStatusObject();
        unreadStatusObject.mRetCode = ConvertVoUtil.convertInteger(model.retCode);
        unreadStatusObject.mErrorMsg = model.errorMsg;
        unreadStatusObject.mMsgFilterToolbarUnreadObjects = MsgFilterToolbarUnreadObject.fromIdl(model.msgFilterToolbarUnreadStatus);
        return unreadStatusObject;
    }
}
