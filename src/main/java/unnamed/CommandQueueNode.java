package unnamed;

import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.mediafw.MediaNodeHost;

/**
 * A media node whose texture work runs on a graphics command queue's thread. prepare checks the
 * connections and creates the texture there, and the node reports onPrepared itself once it is
 * ready; a wake-up, a sink's end of stream (setOption(1, port)) and close reach onEvent,
 * onEndOfStream and onDestroy on that thread too.
 */
public abstract class CommandQueueNode extends AbstractMediaNode implements Handler.Callback {
    public static final int MSG_CREATE_TEXTURE = 1;
    public static final int MSG_WAKE_UP = 2;
    public static final int MSG_END_OF_STREAM = 3;
    public static final int MSG_DESTROY = 4;

    public final CommandQueue queue;

    public CommandQueueNode(MediaNodeHost host, CommandQueue queue, int flags) {
        super(host);
        this.queue = queue;
    }

    /** Returns a negative value while a port the node needs is not connected. */
    public int validateConnection() {
        return 0;
    }

    public void createTexture() {}

    public void onStart() {}

    public void onDetach() {}

    public void onDestroy() {}

    public void onEvent(int what, int arg1, Object arg2) {}

    public void onEndOfStream(int port) {}

    @Override
    public int prepare() {
        int rc = validateConnection();
        if (rc < 0) {
            return rc;
        }
        queue.postMessage(MSG_CREATE_TEXTURE, this);
        return 1;
    }

    @Override
    public int start() {
        onStart();
        return 0;
    }

    @Override
    public int stop() {
        onDetach();
        return 0;
    }

    @Override
    public void close() {
        queue.postMessage(MSG_DESTROY, this);
    }

    @Override
    public void onValueChanged(int port) {
        queue.postMessageWithArgs(MSG_END_OF_STREAM, port, 0, this);
    }

    public final void requestWakeUp() {
        queue.postMessage(MSG_WAKE_UP, this);
    }

    /** Throws CalledFromWrongThreadException off the queue's thread. */
    public final void ensureActive() {
        queue.checkThread();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CREATE_TEXTURE:
                createTexture();
                break;
            case MSG_WAKE_UP:
                onEvent(msg.what, msg.arg1, null);
                break;
            case MSG_END_OF_STREAM:
                onEndOfStream(msg.arg1);
                break;
            case MSG_DESTROY:
                onDestroy();
                break;
        }
        return true;
    }
}
