package unnamed;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.tixel.logging.Log;

import java.io.IOException;

/**
 * The pipeline's token for one node (DefaultMediaPipeline.addNode): the node's host, and the
 * lifecycle steps the pipeline drives handed to the node it carries. The node answers each step
 * with 0 (done) or 1 (in progress, finished later through the host); a worker node's finished step
 * comes back as an event (onPortChanged -> onEvent), which the node itself turns into its new state
 * (MediaNodeWorker.setParameter).
 */
public class MediaNodeToken<N extends MediaNode> extends AbstractMediaNode2<N> {
    public boolean closed;

    public MediaNodeToken(DefaultMediaPipeline pipeline, int nodeId, String nodeName, int flags) {
        super(pipeline, nodeId, nodeName);
        this.flags = flags;
    }

    @Override
    public int prepareResources() throws Throwable {
        return payload.prepare();
    }

    @Override
    public int startResources() throws Throwable {
        return payload.start();
    }

    @Override
    public int stopResources() throws Throwable {
        return payload.stop();
    }

    /** GUESS: MediaNode.getNodeCount is the node's release step (MediaCodecNode releases its codec there). */
    @Override
    public int releaseResources() throws Throwable {
        return payload.getNodeCount();
    }

    @Override
    public int onProcess(int tag, int code, int data) {
        return payload.configure(tag, code, data);
    }

    /** A sink port's end of stream, as the nodes read it: option 1 with the port. */
    @Override
    public void onEndOfStream(int port) {
        payload.setOption(1, port);
    }

    @Override
    public void onEvent(int code, int data) {
        payload.setParameter(code, data);
    }

    @Override
    public void onReset() {
        closePayload();
    }

    @Override
    public void onDestroy() {
        closePayload();
    }

    /** The node is closed once, whether the pipeline resets or drops it. */
    public final void closePayload() {
        if (closed || null == payload) {
            return;
        }
        closed = true;
        try {
            payload.close();
        } catch (IOException e) {
            Log.errorFormat(TAG, "Node(%d, %s): close failed: %s", getNodeId(), getLabel(), e.getMessage());
        }
    }
}
