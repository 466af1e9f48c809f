package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * MessageDispatcher's one listener: the sent messages of content type 906 (possibly none), and
 * each forwarded message as it is.
 */
public interface MessageSentListener {

    void onMessagesSent(List<Message> messages);

    void onMessageForwarded(Message message);
}
