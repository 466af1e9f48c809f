package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * The send result is reported through the callback, not a return value.
 */
public interface MessageSender {
    /**
     * 发送消息
     *
     * @param message 要发送的消息。<br/>
     * @param callback 消息发送的结果回调。<br/>
     * @see Message
     */
    void sendMessage(final Message message, ResultCallback15<Void> callback);
}
