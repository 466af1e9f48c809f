/*
 * Bundles what is needed to send one rich-text message: conversation id, title and description,
 * payloads, image models, mention maps, extra maps and an optional processor hook. Being
 * Serializable with a fixed serialVersionUID, it can be passed between components while its fields
 * stay the same. Both extra maps may be null until their lazy accessor first runs, and after that
 * the accessor keeps returning the same map.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.annotation.NonNull;

public class SendRichTextParam implements Serializable {
    private static final long serialVersionUID = -2897489457114659302L;
    public String mAction;
    public Map<Long, String> mAtRoleMap;
    public Map<Long, String> mAtUidMap;
    public String mCid;
    public String mDesc;
    public String mDlpStatus;
    public Map<String, String> mExtra;
    public List<MessageContent.RichTextMessageContent.ImageModel> mImageModels;
    public boolean mIsConvertToDoc;
    public Map<String, String> mLocalExtra;
    public long mMid;
    public String mPayload;
    public String mPayloadV2;
    /**
     * The interface does not extend Serializable, so when this object is serialized the processor
     * must be null or an implementation that is itself serializable.
     */
    public MessageProcessor mProcessor;
    public long mReferMid;
    public String mTitle;
    public long sendTime;

    public interface MessageProcessor {
        void process(Message message);
    }

    /**
     * Returns the extra map, creating it lazily.
     */
    @NonNull
    public Map<String, String> extra() {
        Map<String, String> extra = this.mExtra;
        if (extra == null) {
            extra = new HashMap<>();
            // Stored back so later calls and direct readers of mExtra share the same map instance.
            this.mExtra = extra;
        }
        return extra;
    }

    /**
     * Returns the local extra map, creating it lazily.
     */
    @NonNull
    public Map<String, String> localExtra() {
        Map<String, String> localExtra = this.mLocalExtra;
        if (localExtra == null) {
            localExtra = new HashMap<>();
            this.mLocalExtra = localExtra;
        }
        return localExtra;
    }
}
