/*
 * Callback that receives a list of live conversation objects in one call.
 */
package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject;

import java.util.List;

public interface ConversationListener {
    void onConversations(List<LiveConversationObject> conversations);
}
