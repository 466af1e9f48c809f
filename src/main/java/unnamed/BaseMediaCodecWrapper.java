package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives one MediaCodec for its MediaCodecNode on the node's looper. Subclasses feed the codec
 * (asynchronous callbacks or polling) and hand its buffers and format to the node through the
 * handle/feed methods. The node's messages run there too: 6 starts the codec, 7 stops the node,
 * 9 stops the codec (the node reports each on port 0, 1 and 2).
 */
public abstract class BaseMediaCodecWrapper implements CodecController, Handler.Callback {
    public static final int MSG_START = 6;
    public static final int MSG_STOP_NODE = 7;
    public static final int MSG_STOP_CODEC = 9;

    public final MediaCodec codec;
    public final MediaCodecNode node;
    public final Handler handler;

    public BaseMediaCodecWrapper(MediaCodec codec, MediaCodecNode node, Looper looper) {
        this.codec = codec;
        this.node = node;
        this.handler = new Handler(looper, this);
    }

    /** Releases output buffer index, rendering it at timeNs where the subclass supports it. */
    public abstract void releaseOutput(int index, long timeNs);

    @Override
    public void queueInput(int index, long timestamp) {
        releaseOutput(index, timestamp);
    }

    @Override
    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                node.startSafely();
                break;
            case MSG_STOP_NODE:
                node.stopNode();
                break;
            case MSG_STOP_CODEC:
                node.stopCodecSafely();
                break;
            default:
                break;
        }
        return true;
    }

    public void feedInputBuffer(int index) {
        node.onInputAvailable(index);
    }

    public void handleOutputBuffer(int index, MediaCodec.BufferInfo info) {
        node.onOutputAvailable(index, info);
    }

    public void handleOutputFormat(MediaFormat format) {
        node.onOutputFormatChanged(format);
    }

    public void handleError(MediaCodec.CodecException error) {
        node.onError(error);
    }
}
