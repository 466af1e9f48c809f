package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.Map;

import unnamed.ResultCallback15;

/**
 * Lets the IM layer ask the app how a sender should appear in a given conversation. getSenderInfo
 * returns richer data than the deprecated name-only call. Both answer through a ResultCallback15
 * rather than a return value.
 */
public interface SendNameAppender {

    /**
     * 获取自定义发送者名称回调函数,该接口已经废弃,推荐使用getSenderInfo()
     */
    @Deprecated
    void getSenderName(Conversation conversation, ResultCallback15<String> callback);

    /**
     * Preferred over getSenderName, because the callback carries a SenderInfo holding the name, a
     * SenderProperty, extension entries and userSelectedOrgId.
     */
    void getSenderInfo(Conversation conversation, ResultCallback15<SenderInfo> callback);

    class SenderInfo implements Serializable {

        private static final long serialVersionUID = -4977571504715940388L;

        public String name;

        /**
         * May be null, so readers must check it before reading the tag, avatar or user type.
         */
        public SenderProperty senderProperty;
        public Map<String, String> extension;
        public long userSelectedOrgId;
    }

    /**
     * Extra per-sender attributes carried inside SenderInfo.
     */
    class SenderProperty implements Serializable {

        private static final long serialVersionUID = -6096471516838005158L;

        public String extTag;
        public long tag;
        public String avatarMediaId;
        public int userType;
    }

}
