package unnamed;

import com.alibaba.wukong.im.Message;

public interface MessageListener3 {
    /**
     * Every callback receives a non-null Message.
     */
    void onMessageAdded(@NonNull4 Message message);
    void onMessageRead(@NonNull4 Message message);
    void onMessageRecalled(@NonNull4 Message message);
    void onMessageDeleted(@NonNull4 Message message);
    void onMessageEdited(@NonNull4 Message message, String code, String msg, String tn);
    void onMessageSent(@NonNull4 Message message, long reason);
    void onMessageReplied(@NonNull4 Message message);
    void onMessageUpdated(@NonNull4 Message message);
}
