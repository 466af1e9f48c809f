/*
 * Declares message operations over Message, Conversation and related model types. Most methods
 * return void and hand their outcome to a ResultCallback15 typed with the result, such as
 * List<Message>, Message, Integer or Void. getMessageContent, getMessage, getMessageByLocalId,
 * getMessagesByIds, convertMessage and subscribeMessages return values directly. Listeners are
 * registered and removed in matching add/remove pairs, and several entry points are marked
 * @Deprecated.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.EncryptHelper;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageChangeListener;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageConvertCallback;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.QuerySecretMsgReadStatusObject;
import com.alibaba.wukong.im.SecretMsgReadStatusObject;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.h;
import com.alibaba.wukong.im.model.EditMsgParam;
import com.alibaba.wukong.im.model.ListEditMsgParam;
import com.alibaba.wukong.im.model.ListEditMsgResult;

import java.util.List;
import java.util.Map;

public interface ImMessageService {

    void queryMessagesWithFilter(@NonNull String p0, long p1, int p2, @NonNull List<String> p3, @NonNull ResultCallback15<List<Message>> p4);

    void addMessageChangeListener(MessageChangeListener p0);

    void removeMessageChangeListener(MessageChangeListener p0);

    void clearMessagesByIds(String p0, List<Long> p1);

    void clearMessagesBefore(String p0, long p1, ResultCallback15<Void> p2);

    /**
     * The callback comes before the String because the ids form a trailing Long varargs parameter;
     * passing no ids compiles and yields an empty array.
     */
    void deleteMessagesByIds(ResultCallback15<Void> p0, String p1, Long... p2);

    /**
     * Deprecated, so callers get a compiler warning; unlike the neighbouring delete and remove
     * calls it takes only an id and no String.
     */
    @Deprecated
    void recallMessageById(long p0, ResultCallback15<Void> p1);

    void removeMessagesByIds(ResultCallback15<Void> p0, String p1, Long... p2);

    void recallMessages(ResultCallback15<Void> p0, String p1, List<Message> p2);

    MessageContent getMessageContent(int p0, String p1);

    Message getMessage(String p0, long p1);

    Message getMessageByLocalId(String p0, long p1);

    List<Message> getMessagesByIds(String p0, List<Long> p1);

    Message convertMessage(Conversation p0, String p1, MessageConvertCallback p2);

    void queryMessagesByIds(String p0, List<Long> p1, ResultCallback15<List<Message>> p2);

    void editMessage(EditMsgParam p0, ResultCallback15<Message> p1);

    void editMessages(ListEditMsgParam p0, ResultCallback15<ListEditMsgResult> p1);

    /**
     * Shares sendMessagesWithContent's list, String and two map parameters but takes no
     * SendNameAppender.
     */
    void createMessage(List<Message> p0, String p1, Map<String, String> p2, Map<String, ContentModel> p3, ResultCallback15<Message> p4);

    void sendMessages(List<Message> p0, String p1, SendNameAppender p2, ResultCallback15<List<Message>> p3);

    @Deprecated
    void sendMessage(Message p0, String p1, SendNameAppender p2, ResultCallback15<Message> p3);

    /**
     * Takes a List<Message> yet reports through a single ResultCallback15<Message>, unlike
     * sendMessages.
     */
    void sendMessagesWithContent(List<Message> p0, String p1, Map<String, String> p2, Map<String, ContentModel> p3, SendNameAppender p4, ResultCallback15<Message> p5);

    /**
     * Takes two callbacks, one typed List<Message> and a separate one typed Progress, with a
     * boolean between them.
     */
    void sendMessagesBatch(List<Message> p0, String p1, SendNameAppender p2, ResultCallback15<List<Message>> p3, boolean p4, ResultCallback15<Progress> p5);

    void forwardMessages(List<Message> p0, String p1, ResultCallback15<List<Message>> p2);

    void resendMessage(Message p0, String p1, SendNameAppender p2, ResultCallback15<Message> p3);

    @Deprecated
    void sendMessageWithExtras(List<Message> p0, String p1, Map<String, String> p2, ResultCallback15<Message> p3);

    @Deprecated
    void sendMessageWithResult(Message p0, String p1, ResultCallback15<Message> p2);

    void fetchMessages(List<Long> p0, ResultCallback15<List<Message>> p1);

    void deleteMessages(String p0, List<Message> p1, ResultCallback15<Void> p2);

    void markMessagesRead(String p0, long p1, boolean p2, ResultCallback15<Void> p3);

    void queryMessagesByType(String p0, long p1, int[] p2, int p3, ResultCallback15<List<Message>> p4);

    void queryMessageIds(String p0, List<Long> p1, int p2, ResultCallback15<List<Long>> p3);

    void countUnreadMessages(String p0, long p1, boolean p2, ResultCallback15<Integer> p3);

    void loadRecentMessages(long p0, int p1, ResultCallback15<List<Message>> p2);

    void loadMessagesBefore(String p0, Message p1, boolean p2, int p3, ResultCallback15<List<Message>> p4);

    void queryMessagesFromServer(String p0, List<Long> p1, ResultCallback15<List<Message>> p2);

    @Deprecated
    void setEncryptHelper(EncryptHelper p0);

    /**
     * The only method taking a List of callbacks rather than one, alongside a parameter of type h.
     */
    void sendEncryptedMessages(List<Message> p0, String p1, h p2, SendNameAppender p3, List<ResultCallback15<Message>> p4);

    void querySecretMessageReadStatus(List<QuerySecretMsgReadStatusObject> p0, ResultCallback15<List<SecretMsgReadStatusObject>> p1);

    /**
     * Unlike addMessageListener, returns a MessageListener2.Completion object to the caller.
     */
    MessageListener2.Completion subscribeMessages(MessageListener2 p0);

    void saveMessage(Message p0);

    void addMessageListener(MessageListener p0);

    void removeMessageListener(MessageListener p0);

    void reset();

    void clearConversations(String p0, List<String> p1, ResultCallback15<Void> p2);
}
