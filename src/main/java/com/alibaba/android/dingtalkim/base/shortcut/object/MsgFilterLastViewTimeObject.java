/*
 * Holds the reply to a single last-view-time request: a return code, an error message, and the
 * reported item id, last-view time in milliseconds and sync version. The error message is copied
 * as is, and the numeric fields pass through ConvertVoUtil to fill the primitive fields.
 */
package com.alibaba.android.dingtalkim.base.shortcut.object;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkim.base.shortcut.models.MsgFilterContentLastViewTimeModel;

import java.io.Serializable;

public class MsgFilterLastViewTimeObject implements Serializable {
    private static final long serialVersionUID = -3577100384850413576L;

    public String mErrorMsg;
    public long mItemId;
    public long mLastViewTimeMs;
    public int mSyncVersion;
    public int mRetCode;

    /**
     * Returns null for a null model; each call builds a new instance that keeps no link back to
     * the model.
     */
    public static MsgFilterLastViewTimeObject fromIdl(MsgFilterContentLastViewTimeModel model) {
        if (model == null) {
            return null;
        }

        MsgFilterLastViewTimeObject msgFilterLastViewTimeObject = new MsgFilterLastViewTimeObject();
        msgFilterLastViewTimeObject.mErrorMsg = model.errorMsg;
        msgFilterLastViewTimeObject.mItemId = ConvertVoUtil.convertLong(model.itemId);
        msgFilterLastViewTimeObject.mLastViewTimeMs = ConvertVoUtil.convertLong(model.lastViewTimeMs);
        msgFilterLastViewTimeObject.mSyncVersion = ConvertVoUtil.convertInteger(model.syncVersion);
        msgFilterLastViewTimeObject.mRetCode = ConvertVoUtil.convertInteger(model.retCode);

        return msgFilterLastViewTimeObject;
    }
}
