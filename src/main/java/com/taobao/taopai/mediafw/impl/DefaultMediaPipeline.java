/*
 * Runs a graph of media nodes on one Looper thread, driving every node through its lifecycle in
 * step with the pipeline's own State. Nodes are added with addNode and wired with connect. start,
 * stop and close set a target and call pump, which guards against re-entry and hands control to
 * dispatchState; there the scheduler runs and nodes are pushed toward EXECUTING or back to LOADED.
 * Node callbacks such as onNodeReady and onNodeChanged call pump again, so transitions that need
 * several rounds are completed by later callbacks. Errors are kept in error and forwarded to the
 * listener and tracker, and close finishes once every node is LOADED.
 */
package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.TrackerFactory;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.logging.Log;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AbstractMediaNode2;
import unnamed.BaseListener;
import unnamed.Lifecycle4;
import unnamed.MediaNodeFactory2;
import unnamed.MediaNodeToken;
import unnamed.MediaPipelineListener;
import unnamed.MediaPort2;
import unnamed.NodeEventListener;
import unnamed.Pipeline;
import unnamed.PipelineGraph;

public
class DefaultMediaPipeline
    implements
        Pipeline,
        PipelineGraph,
        Handler.Callback {

    public static final String TAG = "MediaPipeline";

    public enum State {
        /**
         * The pipeline is stopped.
         */
        STOPPED,
        STARTING,
        /**
         * The pipeline is in the running state.
         */
        STARTED,
        STOPPING,
        DEAD,
    }

    /**
     * Bound to the constructor's Looper with this object as its callback; most methods assert that
     * they run on its thread.
     */
    public final Handler handler;
    public final Tracker tracker;

    /**
     * Run by finishIfClosed the first time it finds every node LOADED.
     */
    public Runnable onClosed;

    /**
     * Last reported failure. While it is set, pump does nothing in STARTING, until reset clears
     * it.
     */
    public MediaPipelineException error;
    public State state = State.STOPPED;
    /**
     * Re-entry guard, set while dispatchState runs, so callbacks arriving during it do not start a
     * nested pump.
     */
    public boolean inProgress;
    public boolean closed;
    /**
     * Set by close; makes a completed stopPipeline call finishIfClosed.
     */
    public boolean closeRequested;
    public NodeEventListener scheduler;
    public MediaPipelineListener listener;

    /**
     * Insertion order is the order in which every loop below visits the nodes.
     */
    public final ArrayList<AbstractMediaNode2<?>> nodes = new ArrayList<>();

    public DefaultMediaPipeline(Looper looper) {
        this.handler = new Handler(looper, this);
        this.tracker = TrackerFactory.getDefault();
    }

    @Override
    public void start() {
        // Sets STARTING unconditionally, even from STARTED. setScheduler must be called first,
        // because dispatchState calls the scheduler without a null check.
        ThreadCompat.assertOnHandlerThread(handler);
        state = DefaultMediaPipeline.State.STARTING;
        pump();
    }

    @Override
    public void stop() {
        ThreadCompat.assertOnHandlerThread(handler);
        // A stopped pipeline skips the stopping pass; any other state, including STARTING, begins
        // stopping.
        if (State.STOPPED == state) {
            return;
        }
        state = DefaultMediaPipeline.State.STOPPING;
        pump();
    }

    @Override
    public void close() {
        ThreadCompat.assertOnHandlerThread(handler);

        closeRequested = true;
        // Each node is asked to go to LOADED, and failures are swallowed so that one node cannot
        // block the others.
        for (AbstractMediaNode2<?> node : nodes) {
            try {
                node.updateTargetState(MediaNode.State.LOADED);
            } catch (Throwable ignored) {
            }
        }
        // This completes only if every node is already LOADED; otherwise closed stays false here
        // and stopPipeline tries again while closeRequested is set.
        finishIfClosed();
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    @Override
    public boolean isRunning() {
        return State.STOPPED == state;
    }

    public Thread getThread2() {
        return handler.getLooper().getThread();
    }

    @Override
    public int getPipelineId(Supplier<?> token) {
        // The token must be the object returned by addNode; any other Supplier fails this cast.
        final AbstractMediaNode2<?> node = (AbstractMediaNode2<?>)token;

        return node.getNodeId();
    }

    /**
     * Pipeline's name for the same lookup: the listeners ask it which node a progress report came
     * from (MediaTranscoder, TixelCompositionExporter compare the result with their node ids).
     */
    @Override
    public int setSource(Supplier<?> source) {
        return getPipelineId(source);
    }

    @Override
    public <N extends MediaNode> Supplier<N> addNode(int uid, String label, MediaNodeFactory2<N> factory) throws Throwable {
        ThreadCompat.assertOnHandlerThread(handler);
        // The token is created before the node so that the factory can receive it, and it then
        // holds the created node as its payload.
        AbstractMediaNode2<N> node = new MediaNodeToken<>(this, uid, label, 0);
        node.payload = factory.create(node);
        nodes.add(node);

        // A node added while running sends the pipeline back to STARTING, so the next pump drives
        // the new node to EXECUTING; this call does not pump by itself.
        switch (state) {
            case STARTED:
                setState(DefaultMediaPipeline.State.STARTING);
                break;
        }
        return node;
    }

    @Override
    public <N extends MediaNode> Supplier<N> getNode(int nodeId) {
        return (Supplier<N>)findNode(nodeId);
    }

    @Override
    public <N extends MediaNode> boolean isConnected(Supplier<N> node, int port) {
        // Only output ports count, so a node connected on that port only as a drain returns false.
        AbstractMediaNode2<?> token = (MediaNodeToken<?>)node;
        for (MediaPort2 p : token.ports) {
            if (p.isOutput(token) && (port == p.localPort)) {
                return true;
            }
        }
        return false;
    }

    public void setListener(MediaPipelineListener l) {
        this.listener = l;
    }

    public void setOnClosedListener(Runnable r) {
        this.onClosed = r;
    }

    public void setScheduler(NodeEventListener l) {
        this.scheduler = l;
    }

    // Handler.Callback

    @Override
    public boolean handleMessage(Message m) {
        Object obj = m.obj;
        // Messages from sendMessage carry their Handler.Callback in obj; any other message is left
        // unhandled by returning false.
        if (obj instanceof Handler.Callback) {
            return ((Handler.Callback)obj).handleMessage(m);
        }
        return false;
    }

    @Override
    public void connect(Supplier<?> a1, int port1, Supplier<?> a2, int port2) {
        final AbstractMediaNode2<?> sourceToken = (MediaNodeToken<?>)a1;
        final AbstractMediaNode2<?> drainToken = (MediaNodeToken<?>)a2;

        // The source's output buffer goes to the drain's input, and the drain's input port goes to
        // the source's output, so each side holds the other's end.
        final BaseListener mediaBuffer= ((MediaNode)sourceToken.payload).getOutputBuffer(port1);

        final Lifecycle4 port = ((MediaNode)drainToken.payload).getInputPort(port2);

        ((MediaNode)sourceToken.payload).setOutputPort(port1, port);
        ((MediaNode)drainToken.payload).setInputBuffer(port2, mediaBuffer);

        // One MediaPort2 object is shared by both tokens, which is why isConnected and dumpGraph
        // use isOutput to tell the two sides apart.
        final MediaPort2 mediaPort = new MediaPort2(sourceToken, port1, drainToken, port2);

        sourceToken.addPort(mediaPort);
        drainToken.addPort(mediaPort);
    }

    // callbacks

    public void onNodeChanged(AbstractMediaNode2<?> node, int port) {
        ThreadCompat.assertOnHandlerThread(handler);
        pump();
    }

    public void onNodeEvent(AbstractMediaNode2<?> node, int result) {
        ThreadCompat.assertOnHandlerThread(handler);
        if (null != listener) {
            listener.onNodeEvent(this, node, result);
        }
    }

    public void reportError(AbstractMediaNode2<?> node, Throwable err, int code) {
        ThreadCompat.assertOnHandlerThread(handler);
        error = new MediaPipelineException(err);
        // A null node, as passed by pump and executeNodes for pipeline-level failures, is recorded
        // as id -1 with an empty name.
        error.nodeId = ((null == node) ? -1 :  node.getNodeId());
        error.nodeName = (null == node) ? "" : node.getLabel();
        error.source = code;
        // Example: node 4 labelled enc failing in executeNodes logs "Node(4, enc) onError
        // source=0x101".
        String description = String.format(Locale.ROOT, "Node(%d, %s) onError source=0x%x", error.nodeId, error.nodeName, code);
        Log.error(TAG, description, err);
        if (null != listener) {
            listener.onError(this, error);
        }

        // Tracking failures are swallowed, so reporting an error cannot throw from here.
        try {
            tracker.onStackError(0, err, description, null);
        } catch (Throwable ignored) {
        }

    }

    public void onNodeReady(AbstractMediaNode2<?> node) {
        ThreadCompat.assertOnHandlerThread(handler);
        pump();
    }

    public void onNodeProgress(AbstractMediaNode2<?> node, float arg) {
        ThreadCompat.assertOnHandlerThread(handler);
        if (null != listener) {
            listener.onProgress(this, node, arg);
        }
    }

    public void onNodeStateChanged(AbstractMediaNode2<?> node, int port) {
        ThreadCompat.assertOnHandlerThread(handler);
        if (inProgress) {
            return;
        }
        pump();
    }

    @Override
    public int process(int nodeId, int type, int arg, int flags) {
        // A missing node is returned as ERROR_NOT_FOUND (-3) rather than thrown; findNode requires
        // the handler thread.
        AbstractMediaNode2<?> node = findNode(nodeId);
        if (null == node) {
            Log.warnFormat(TAG, "node not found: %d", nodeId);
            return MediaNode.ERROR_NOT_FOUND;
        }
        return node.onProcess(type, arg, flags);
    }

    public boolean reset() {
        // Succeeds only when every node is LOADED. Each node is then reset, the list emptied and
        // the stored error cleared, which lets a pipeline held in STARTING pump again. The
        // pipeline State itself is left as it was.
        for (AbstractMediaNode2<?> node : nodes) {
            if (!node.isLoaded()) {
                Log.errorFormat(TAG, "Reset blocked: Node(%d, %s): state=%s", node.nodeId, node.nodeName, node.getState());
                return false;
            }
        }
        for (AbstractMediaNode2<?> node : nodes) {
            node.onReset();
        }
        nodes.clear();
        error = null;
        return true;
    }

    public void stopNodes() {
        ThreadCompat.assertOnHandlerThread(handler);
        for (AbstractMediaNode2<?> node : nodes) {
            // Only nodes that report isDisconnected are destroyed, and they stay in nodes.
            if (node.isDisconnected()) {
                node.onDestroy();
            }
        }
    }

    public final AbstractMediaNode2<?> findNode(int nodeId) {
        ThreadCompat.assertOnHandlerThread(handler);
        // Linear search; with duplicate ids, the node added first is found.
        for (AbstractMediaNode2<?> token : nodes) {
            if (nodeId == token.nodeId) {
                return token;
            }
        }
        return null;
    }

    public final void setState(State state) {
        // Setting the same state again does nothing, so the listener hears each change once.
        if (this.state != state) {
            Log.verboseFormat(TAG, "state change: %s -> %s", this.state, state);
            this.state = state;

            dumpGraph();

            // The transitional states STARTING and STOPPING are not reported to the listener.
            switch (this.state) {
                case STARTED:
                case STOPPED:
                case DEAD:
                    if (null != listener) {
                        listener.onStateChanged(this);
                    }
                    break;
            }
        }
    }

    public final boolean hasError() {
        return null != error;
    }

    public final boolean allNodesReady() {
        for (AbstractMediaNode2<?> node : nodes) {
            if (!node.isExecuting()) {
                return false;
            }
        }
        return true;
    }

    public final void pump() {
        // Nested calls from node callbacks during a dispatch return here.
        if (inProgress) {
            return;
        }

        // A stored error stops further start attempts, but other states still pump, so stopping
        // stays possible.
        if (State.STARTING == state) {
            if (hasError()) {
                return;
            }
        }

        inProgress = true;

        try {
            dispatchState();
        } catch (Throwable err) {
            // Anything thrown by dispatchState is reported with a null node and source 0, and
            // inProgress is cleared afterwards in both cases.
            reportError(null, err, 0);
        }

        inProgress = false;
    }

    public void postRunnable(Runnable r, Object schedule) {
        ThreadCompat.postAtCurrentUptime(handler, r, schedule);
    }

    public void sendMessage(int what, int arg1, int arg2, Handler.Callback callback) {
        // The callback travels in obj, so handleMessage can route the message back to it.
        handler.obtainMessage(what, arg1, arg2, callback).sendToTarget();
    }

    public final void dispatchState() throws Throwable {
        // The scheduler runs first in both STARTING and STARTED; only STARTING and STOPPING then
        // change node states.
        switch (state) {
            case STARTED:
            case STARTING:
                scheduler.schedule(this, this);
                break;
        }
        switch (state) {
            case STARTING:
                executeNodes();
                break;
            case STOPPING:
                stopPipeline();
                break;
        }
    }

    public final void executeNodes() {
        // Repeats while any updateTargetState call returns true, letting the scheduler run between
        // rounds. A node's failure is reported with source 0x101 and the round continues.
        while (true) {
            int count = 0;
            for (AbstractMediaNode2<?> node : nodes) {
                try {
                    if (node.updateTargetState(MediaNode.State.EXECUTING)) {
                        count += 1;
                    }
                } catch (Throwable err) {
                    reportError(node, err, 0x101);
                }
            }
            if (0 == count) {
                break;
            }
            try {
                scheduler.schedule(this, this);
            } catch (Throwable err) {
                // A scheduler failure ends the loop and is reported with source 1.
                reportError(null, err, 1);
                break;
            }
        }
        // STARTED is set only when every node is executing; otherwise the pipeline stays STARTING
        // and a later node callback pumps again.
        if (allNodesReady()) {
            setState(State.STARTED);
        }
    }

    public final void stopPipeline() throws Throwable {
        // stage 1: EXECUTING -> IDLE
        if (!unloadNodes()) {
            return;
        }

        // stage 2: IDLE -> LOADED
        if (!idleNodes()) {
            return;
        }

        // Reached only when both passes return true; otherwise a later pump in STOPPING repeats
        // them.
        setState(State.STOPPED);
        if (closeRequested) {
            finishIfClosed();
        }
    }

    public final boolean unloadNodes() throws Throwable {
        // Becomes false while any node is executing or moving into or out of EXECUTING; those
        // nodes are asked for IDLE, and the pass is repeated on a later pump.
        boolean actual = true;
        for (AbstractMediaNode2<?> node : nodes) {
            final MediaNode.State state = node.getState();
            switch (state) {
                case LOADED:
                case LOADED_TO_IDLE:
                case IDLE_TO_LOADED:
                    // Nodes already at or near LOADED are sent to LOADED directly, without passing
                    // through IDLE.
                    node.updateTargetState(MediaNode.State.LOADED);
                    break;
                case EXECUTING_TO_IDLE:
                case IDLE_TO_EXECUTING:
                case EXECUTING:
                    node.updateTargetState(MediaNode.State.IDLE);
                    actual = false;
                    break;
                case IDLE:
                    node.updateTargetState(MediaNode.State.IDLE);
                    break;
                default:
                    Log.errorFormat(TAG, "unexpected node state in EXECUTING_TO_IDLE: (%d, %s) %s", node.getNodeId(), node.getLabel(), state);
                    break;
            }
        }
        return actual;
    }

    public final boolean idleNodes() throws Throwable {
        // Stays true only if every node visited is already LOADED or in a state that is only
        // logged; any node still on its way to LOADED makes it false.
        boolean actual = true;
        for (AbstractMediaNode2<?> node : nodes) {
            final MediaNode.State state = node.getState();
            switch (state) {
                case LOADED:
                    break;
                case LOADED_TO_IDLE:
                case IDLE_TO_LOADED:
                case IDLE:
                    actual = false;
                    node.updateTargetState(MediaNode.State.LOADED);
                    break;
                default:
                    Log.errorFormat(TAG, "unexpected node state in IDLE_TO_LOADED: (%d, %s) %s", node.getNodeId(), node.getLabel(), state);
                    break;
            }
        }
        return actual;
    }

    public final void finishIfClosed() {
        boolean actual = true;
        for (AbstractMediaNode2<?> node : nodes) {
            // Each loaded node is reset as it is found, even while other nodes have not yet
            // reached LOADED.
            if (node.isLoaded()) {
                node.onReset();
            } else {
                actual = false;
            }
        }
        if (actual) {
            // closed ensures onClosed runs at most once.
            if (!closed) {
                closed = true;
                Log.info(TAG, "closed");
                if (null != onClosed) {
                    onClosed.run();
                }
            }
        }
    }

    public final void dumpGraph() {
        Log.debug(TAG, "MediaGraph:");
        for (AbstractMediaNode2<?> node : nodes) {
            // Each connection is stored on both end nodes, so printing only the output side lists
            // every edge once.
            for (MediaPort2 port : node.ports) { // outputs
                if (port.isOutput(node)) {
                    AbstractMediaNode2<?> peer = port.remoteNode;
                    Log.debugFormat(TAG, "  Node(%d, %s) Port %d -> Node(%d, %s) Port %d",
                            node.getNodeId(), node.getLabel(), port.localPort,
                            peer.getNodeId(), peer.getLabel(), port.remotePort);
                }
            }
        }
    }

}
