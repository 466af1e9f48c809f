/*
 * A single-method test on a Conversation, where implementations return true for a match.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

public interface ConversationFilter {
   boolean matches(Conversation conversation);
}
