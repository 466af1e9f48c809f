/*
 * Handler.Callback that passes every message to an EventDispatcher2 and returns true, so the
 * Handler's own handleMessage is never called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 将 Handler 收到的消息交给分发器处理
 */
public final class MessageCallbackAdapter implements Handler.Callback {

	public final EventDispatcher2 listener;

	public MessageCallbackAdapter(EventDispatcher2 listener) {
		this.listener = listener;
	}

    @Override
    public final boolean handleMessage(Message msg) {
        listener.dispatch(msg);
        return true;
    }
}
