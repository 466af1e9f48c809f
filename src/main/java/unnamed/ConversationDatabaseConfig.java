/*
 * Contract for setting up a conversation database. It names the database and takes conversation,
 * message and sync listeners, an encryption helper, an account id, a Conversation comparator and a
 * Context for init.
 */
package unnamed;

import com.alibaba.wukong.im.MessageListener;

import android.content.Context;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.EncryptHelper;

import java.util.Comparator;

public interface ConversationDatabaseConfig {
    String getDatabase();

    void setConversationListener(MessageFilter conversationListener);

    void setMessageListener(MessageListener messageListener);

    void setSyncListener(SyncListener syncListener);

    void setEncryptHelper(EncryptHelper encryptHelper);

    void init(Context context);

    void setAccountId(long accountId);

    void setComparator(Comparator<Conversation> comparator);
}
