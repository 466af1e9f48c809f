/*
 * Contract for a handler that reports whether it supports a conversation, then acts on one message
 * and returns a Boolean result through the callback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

public interface MessageActionHandler {
    boolean canHandleConversation(Conversation conversation);

    void handleMessageAction(Activity activity, Message message, ResultCallback15<Boolean> callback);
}
