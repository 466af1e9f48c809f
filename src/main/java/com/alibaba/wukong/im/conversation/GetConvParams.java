/*
 * Carries the arguments for fetching a conversation: key, source type, cursor and a local-only
 * flag. Builder's setters write directly into a single instance.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.Conversation;

public class GetConvParams {

    public String conversationKey;
    public Conversation.ConversationSourceType sourceType;
    /**
     * Defaults are cursor 0 and localOnly false. The key and source type stay null until set.
     */
    public long cursor = 0L;
    public boolean localOnly;

    public String getConversationKey() {
        return conversationKey;
    }

    public Conversation.ConversationSourceType getSourceType() {
        return sourceType;
    }

    public long getCursor() {
        return cursor;
    }

    public boolean getLocalOnly() {
        return localOnly;
    }

    /**
     * The builder is self-typed, so a subclass builder keeps its own type through chained setters;
     * the cast to T is unchecked. build returns the same instance every time, so setters called
     * after build change objects already handed out.
     */
    public static class Builder<T extends Builder> {
        public GetConvParams params = new GetConvParams();

        public T setConversationKey(String conversationKey) {
            params.conversationKey = conversationKey;
            return (T) this;
        }

        public T setSourceType(Conversation.ConversationSourceType type) {
            params.sourceType = type;
            return (T) this;
        }

        public T setLocalOnly(boolean localOnly) {
            params.localOnly = localOnly;
            return (T) this;
        }

        public T setCursor(long cursor) {
            params.cursor = cursor;
            return (T) this;
        }

        public GetConvParams build() {
            return params;
        }
    }


}
