/*
 * Declares a chat session keyed by a conversation key. Callers register conversation and message
 * event listeners, attach keyed extras and a single tag, and read the session's ChatDetailModel.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

public interface ChatSession2 {

    String getConversationKey();

    void addConversationListener(ApiEventListener<Conversation> listener);

    void addMessageListener(ApiEventListener<Message> listener);

    void putExtra(String key, Object value);

    Object getExtra(String key);

    Object getTag();

    void setTag(Object tag);

    ChatDetailModel getModel();

}
