package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;

/**
 * 对会话为中心的特殊处理拦截器
 */
public interface ConversationInterceptor {
    /**
     * 调用方可以根据这里返回的状态，显示不同的会话名称
     *
     * @param conversation 会话
     * @param callback     需要返回调用方的会话名称
     */
    default void prepareConversation(Context context, Conversation conversation, ResultCallback<String> callback) {
    }

    /**
     * 会话是否被隐藏
     *
     * @param conversation 会话
     * @param isHidden     现在的状态
     * @return 是否隐藏会话
     */
    default boolean isConversationHidden(Conversation conversation, boolean isHidden) {
        // The default ignores isHidden and returns false, so a conversation is hidden only by an
        // implementation that overrides this.
        return false;
    }
}
