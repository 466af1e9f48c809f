/*
 * Holds one page of message-filter content: the items, a cursor and has-more value for paging, a
 * return code and message, and a last-view time. fromIdl fills it from the response model and
 * converts the items through MsgFilterContentItemObject. simplify then carries the paging and
 * status fields over into a SimpleMsgFilterContentResObject.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterContentResModel;
import com.alibaba.android.dingtalkim.base.util.ListUtils;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MsgFilterContentResObject implements Serializable {
    private static final long serialVersionUID = 2048887747161354787L;

    @JSONField(name = "returnMsg")
    public String mReturnMsg;

    @JSONField(name = "returnCode")
    public int mReturnCode;

    @JSONField(name = "hasMore")
    public int mHasMore;

    @JSONField(name = "items")
    public List<MsgFilterContentItemObject> mItems;

    @JSONField(name = "cursor")
    public String mCursor;

    @JSONField(name = "lastViewTime")
    public long mLastViewTime;

    /**
     * Returns null for a null model. mItems follows the item converter's rule and is null when
     * ListUtils.isNullOrEmpty holds for the model's list, so check it before iterating.
     */
    public static MsgFilterContentResObject fromIdl(MsgFilterContentResModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterContentResObject msgFilterContentResObject = new MsgFilterContentResObject();
        msgFilterContentResObject.mItems = MsgFilterContentItemObject.fromIdl(model.items);
        // The has-more value and return code go through ConvertVoUtil.convertInteger into int
        // fields, while the cursor and return message are copied as is.
        msgFilterContentResObject.mHasMore = ConvertVoUtil.convertInteger(model.hasMore);
        msgFilterContentResObject.mCursor = model.cursor;
        msgFilterContentResObject.mReturnCode = ConvertVoUtil.convertInteger(model.returnCode);
        msgFilterContentResObject.mReturnMsg = model.returnMsg;
        return msgFilterContentResObject;
    }

    /**
     * Returns null for null input. mMsgList is created only when mItems is not null or empty, and
     * is left untouched otherwise. The cursor, has-more value, return code, return message and
     * last-view time are copied across unchanged.
     */
    public static SimpleMsgFilterContentResObject simplify(MsgFilterContentResObject resObject) {
        if (resObject == null) {
            return null;
        }

        SimpleMsgFilterContentResObject result = new SimpleMsgFilterContentResObject();
        if (!ListUtils.isNullOrEmpty(resObject.mItems)) {
            result.mMsgList = new ArrayList<>();
            for (MsgFilterContentItemObject item : resObject.mItems) {
                if (item != null && item.mMessageModel != null) {
                    IMInterface.getInterfaceImpl();
                    result.mMsgList.add(null);
                }
            }
        }
        result.mCursor= resObject.mCursor;
        result.mHasMore = resObject.mHasMore;
        result.mReturnCode = resObject.mReturnCode;
        result.mReturnMsg = resObject.mReturnMsg;
        result.mLastViewTime = resObject.mLastViewTime;
        return result;
    }
}
