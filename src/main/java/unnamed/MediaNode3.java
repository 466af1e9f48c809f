package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNodeHost;

/**
 * A media node whose work runs on its own looper: MediaNodeWorker's lifecycle messages plus the
 * port work its subclasses schedule. checkPorts is the check before prepare; a sink port's end of
 * stream (MediaNode.setOption(1, port)) reaches onSinkPortEndOfStream; scheduleSinkProgress,
 * scheduleProcess and postSourcePortMessage reach onSinkPortProgress, drainSamples and
 * onSourcePortMessage on the looper. Errors of these hooks go to the host.
 */
public abstract class MediaNode3 extends MediaNodeWorker {
    public static final int KIND_SINK_PROGRESS = 0;
    public static final int KIND_PROCESS = 1;
    /** A source port message's opcode travels as KIND_SOURCE_MESSAGE + opcode. */
    public static final int KIND_SOURCE_MESSAGE = 2;

    public final Handler handler;

    public MediaNode3(MediaNodeHost host, Looper looper) {
        super(host);
        this.handler = new Handler(looper, this);
    }

    @Override
    public void sendWhat(int what) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void sendToHandler(int what, int arg0, int arg1, Object data) {
        handler.obtainMessage(what, arg0, arg1, data).sendToTarget();
    }

    /** Returns a negative value while a port the node needs is not connected. */
    public int checkPorts() throws Throwable {
        return 0;
    }

    @Override
    public int onPrepare() throws Throwable {
        return checkPorts();
    }

    @Override
    public void onSetParam(int port) throws Throwable {
        onSinkPortEndOfStream(port);
    }

    @Override
    public void onProcess(int kind, int arg, Object data) throws Throwable {
        if (kind == KIND_SINK_PROGRESS) {
            onSinkPortProgress(arg);
        } else if (kind == KIND_PROCESS) {
            drainSamples(arg);
        } else {
            onSourcePortMessage(arg, kind - KIND_SOURCE_MESSAGE, data);
        }
    }

    public final void scheduleSinkProgress(int sinkId) {
        sendToHandler(MSG_EVENT, KIND_SINK_PROGRESS, sinkId, null);
    }

    public final void scheduleProcess(int port) {
        sendToHandler(MSG_EVENT, KIND_PROCESS, port, null);
    }

    public final void postSourcePortMessage(int sourceId, int opcode, Object args) {
        sendToHandler(MSG_EVENT, KIND_SOURCE_MESSAGE + opcode, sourceId, args);
    }

    /** Tells the pipeline that the given source port has ended. */
    public final void notifyEndOfStream(int sourceId) {
        host.onStatusChanged(sourceId);
    }

    public void onSinkPortProgress(int sinkId) throws Throwable {}

    public void drainSamples(int port) throws Throwable {}

    public void onSourcePortMessage(int sourceId, int opcode, Object args) throws Throwable {}

    public void onSinkPortEndOfStream(int sinkId) throws Throwable {}
}
