/*
 * Bundles the combined toolbar reply: a return code and error message, the toolbar items, per-item
 * unread states and per-item last-view times. fromIdl fills each list by delegating to the list
 * converter of its element type.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterToolbarUnionModel;

import java.io.Serializable;
import java.util.List;

public class MsgFilterToolbarUnionObject implements Serializable {
    private static final long serialVersionUID = 3306636830806416676L;
    public String mErrorMsg;
    public List<ToolbarItemObject> mToolbarItemObject;
    public int mRetCode;
    public List<MsgFilterToolbarUnreadObject> mMsgFilterToolbarUnreadStatus;
    public List<MsgFilterLastViewTimeItemObject> mMsgFilterContentLastViewTimeItems;

    /**
     * Returns null for a null model. The unread list is null when the model's list is empty, while
     * the last-view list is null only for null input and comes back empty for an empty one.
     */
    public static MsgFilterToolbarUnionObject fromIdl(MsgFilterToolbarUnionModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterToolbarUnionObject msgFilterToolbarUnionObject = new MsgFilterToolbarUnionObject();
        msgFilterToolbarUnionObject.mErrorMsg = model.errorMsg;
        msgFilterToolbarUnionObject.mRetCode = ConvertVoUtil.convertInteger(model.retCode);
        msgFilterToolbarUnionObject.mToolbarItemObject = ToolbarItemObject.fromIdl(model.toolbarItemModel);
        msgFilterToolbarUnionObject.mMsgFilterToolbarUnreadStatus = MsgFilterToolbarUnreadObject.fromIdl(model.msgFilterToolbarUnreadStatus);
        msgFilterToolbarUnionObject.mMsgFilterContentLastViewTimeItems = MsgFilterLastViewTimeItemObject.fromIdl(model.msgFilterContentLastViewTimeItems);
        return msgFilterToolbarUnionObject;
    }
}
