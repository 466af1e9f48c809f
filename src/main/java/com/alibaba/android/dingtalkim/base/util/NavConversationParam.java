/*
 * Serializable value holding a cid, an int tag and two flags. Its fields are set only through
 * Builder, which fills one instance and hands it out from build.
 */
package com.alibaba.android.dingtalkim.base.util;

import java.io.Serializable;

public class NavConversationParam implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after the class changes;
     * changing it breaks that.
     */
    private static final long serialVersionUID = 8670688431754336181L;

    private String cid;
    private int tag;
    private boolean isBurnChat;
    private boolean forceUpdateTag;

    public boolean isBurnChat() {
        return isBurnChat;
    }

    public String getCid() {
        return cid;
    }

    public int getTag() {
        return tag;
    }

    public boolean isForceUpdateTag() {
        return forceUpdateTag;
    }

    public static class Builder {

        /**
         * Created once per Builder. build returns this same object each time, so setters called
         * after build change the returned value too. Unset fields stay null, 0 or false.
         */
        public final NavConversationParam conversationParam;

        public Builder() {
            conversationParam = new NavConversationParam();
        }

        public Builder setBurnChat(boolean burnChat) {
            conversationParam.isBurnChat = burnChat;
            return this;
        }

        public Builder setCid(String cid) {
            conversationParam.cid = cid;
            return this;
        }

        public Builder setForceUpdateTag(boolean forceUpdateTag) {
            conversationParam.forceUpdateTag = forceUpdateTag;
            return this;
        }

        public Builder setTag(int tag) {
            conversationParam.tag = tag;
            return this;
        }


        public NavConversationParam build() {
            return conversationParam;
        }
    }
}
