/*
 * Callback contract for a chat view: onReadFailure reports a failed read of the conversation and
 * onChatContentLoaded delivers the loaded ChatContentWindow; DEFAULT refers to the shared
 * NoopChatListener.NOOP instance, whose int constructor ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ChatContentReadFailure;

/**
 * 与消息对话框相关的监听器
 */
public interface ChatContentListener {

    @NonNull
    ChatContentListener.NoopChatListener DEFAULT = ChatContentListener.NoopChatListener.NOOP;

    /**
     * <p>
     * 当前读取会话内容失败时触发该回调
     * </p>
     *
     * @param failure 失败原因
     */
    void onReadFailure(@NonNull ChatContentReadFailure failure);

    /**
     * 消息内容已加载
     *
     * @param window 消息内容
     */
    void onChatContentLoaded(@NonNull ChatContentWindow window);

    final class NoopChatListener {
        public static final ChatContentListener.NoopChatListener NOOP = new ChatContentListener.NoopChatListener(0);

        public NoopChatListener() {
        }

        public NoopChatListener(int i) {
        }
    }
}
