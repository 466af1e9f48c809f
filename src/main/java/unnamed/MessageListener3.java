/*
 * Listener for a message's lifecycle: added, read, recalled, deleted, edited, sent, replied and
 * updated, each given the non-null Message involved.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.im.Message;

public interface MessageListener3 {
    void onMessageAdded(@NonNull Message message);
    void onMessageRead(@NonNull Message message);
    void onMessageRecalled(@NonNull Message message);
    void onMessageDeleted(@NonNull Message message);
    void onMessageEdited(@NonNull Message message, String code, String msg, String tn);
    void onMessageSent(@NonNull Message message, long reason);
    void onMessageReplied(@NonNull Message message);
    void onMessageUpdated(@NonNull Message message);
}
