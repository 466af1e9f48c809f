package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;
import java.util.List;

/**
 * A MsgFilterContentResObject reduced by its simplify(): one message entry for each item that
 * carries a message model, the cursor, the more flag, the return code and message, and the last
 * view time.
 */
public class SimpleMsgFilterContentResObject implements Serializable {
    public List<Object> mMsgList;
    public String mCursor;
    public int mHasMore;
    public int mReturnCode;
    public String mReturnMsg;
    public long mLastViewTime;
}
