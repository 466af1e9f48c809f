/*
 * Carries the type, cursor and count of a message-filter content request and converts it in both
 * directions with MsgFilterContentReqModel. toIdl builds the outgoing model and fromIdl reads one
 * back. Both return null for null input.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterContentReqModel;

import java.io.Serializable;

public class MsgFilterContentReqObject implements Serializable {
    private static final long serialVersionUID = 8785497380122141216L;

    public int mType;
    public String mCursor;
    public int mCount;

    /**
     * Copies each of the three fields straight across with no range checks, so a zero count or a
     * null cursor goes out as given.
     */
    public static MsgFilterContentReqModel toIdl(MsgFilterContentReqObject msgFilterContentReqObject) {
        if (msgFilterContentReqObject == null) {
            return null;
        }

        MsgFilterContentReqModel msgFilterContentReqModel = new MsgFilterContentReqModel();
        msgFilterContentReqModel.type = msgFilterContentReqObject.mType;
        msgFilterContentReqModel.cursor = msgFilterContentReqObject.mCursor;
        msgFilterContentReqModel.count = msgFilterContentReqObject.mCount;
        return msgFilterContentReqModel;
    }

    /**
     * The numeric fields pass through ConvertVoUtil.convertInteger to fill the primitive int
     * fields, while the cursor string is copied as is.
     */
    public static MsgFilterContentReqObject fromIdl(MsgFilterContentReqModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterContentReqObject msgFilterContentReqObject = new MsgFilterContentReqObject();
        msgFilterContentReqObject.mType = ConvertVoUtil.convertInteger(model.type);
        msgFilterContentReqObject.mCursor = model.cursor;
        msgFilterContentReqObject.mCount = ConvertVoUtil.convertInteger(model.count);
        return msgFilterContentReqObject;
    }
}
