package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * MessageMocker's hook: applies (or replays) a mock onto the server's copy of a sent message of a
 * conversation or thread.
 */
public interface MockerDelegate {

    void applyMock(Message origin, Message server, String conversationId, boolean isThread);

    void replayMock(Message origin, Message server, String conversationId, boolean isThread);
}
