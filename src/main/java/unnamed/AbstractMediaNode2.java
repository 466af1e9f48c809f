/*
 * Base for media pipeline nodes. It drives each node through LOADED, IDLE and EXECUTING, with
 * in-between states for work that finishes later, and passes end-of-stream to other nodes over its
 * ports. A caller sets a goal with updateTargetState. advanceState then steps nextState, and each
 * step runs realize, start, stop or unrealize, which turn a subclass status code into the next
 * state. Work that completes later arrives through onStateChanged. Status words, progress and port
 * events are sent as messages through the pipeline and come back into handleMessage. An EOS stays
 * marked on a port until the receiving node is executing.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.StringUtil;

import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.util.ThreadCompat;
import com.taobao.tixel.api.function.Supplier;
import com.taobao.tixel.logging.Log;

import java.util.ArrayList;

public abstract class AbstractMediaNode2<N> extends MediaNodeHost implements Supplier<N>, Handler.Callback {
  /**
   * These bits are used both in node flags and in port flags. EOS means end of stream has arrived
   * on the port. FLUSHING means onEndOfStream has already been called for it, which limits the
   * callback to one call per port.
   */
  public static final int FLAG_EOS = 1;
  public static final int FLAG_FLUSHING = 1 << 1;

  /**
   * These are the codes returned by the four resource methods. realize, start, stop and unrealize
   * treat any other value as an error.
   */
  public static final int STATUS_OK = 0;
  public static final int STATUS_IN_PROGRESS = 1;
  public static final int STATUS_ERROR = 2;
  public static final String TAG = "MediaFW";

  public final String qualifiedName;
  public final String nodeName;
  public final int nodeId;
  public final DefaultMediaPipeline pipeline;
  public final ArrayList<MediaPort2> ports = new ArrayList<>();
  public MediaNode.State state = MediaNode.State.LOADED;
  /**
   * Goal set by updateTargetState. advanceState moves state toward it and stops once nextState
   * returns the state it was given.
   */
  public MediaNode.State targetState = MediaNode.State.LOADED;
  public int flags;
  public N payload;

  // load resources; returns STATUS_OK, STATUS_IN_PROGRESS or an error code.
  public abstract int prepareResources() throws Throwable;

  // In this method, the node should be ready for process items
  public abstract int startResources() throws Throwable;

  public abstract int stopResources() throws Throwable;

  public abstract int releaseResources() throws Throwable;

  public abstract int onProcess(int tag, int code, int data);
  public abstract void onEndOfStream(int port);

  public abstract void onEvent(int code, int data);

  public abstract void onReset();

  public abstract void onDestroy();

  public AbstractMediaNode2(final DefaultMediaPipeline pipeline, final int nodeId, final String nodeName) {
    this.pipeline = pipeline;
    this.nodeId = nodeId;
    this.nodeName = nodeName;
    this.qualifiedName = StringUtil.concat(nodeName, "#", String.valueOf(nodeId));
  }

  public boolean isExecuting() {
    return MediaNode.State.EXECUTING == this.state;
  }

  public final void sendPendingEos() {
    for (final MediaPort2 port : this.ports) {
      // Picks ports that are outputs of this node, carry EOS and are not yet flushing, so a port
      // already handed to onEndOfStream is skipped.
      if (port.isOutputOf(this) && port.hasFlag(FLAG_EOS) && !port.hasFlag(FLAG_FLUSHING)) {
        Log.infoFormat(TAG, "Node(%d, %s): sending pending EOS to port %d", this.getNodeId(), this.getLabel(), port.remotePort);
        port.addFlag(FLAG_FLUSHING);
        onEndOfStream(port.remotePort);
      }
    }
  }

  /**
   * Marks EOS on the input port with this local number and asks the port's peer to flush it, only
   * the first time for a given port. With no matching input port, the EOS applies to the whole
   * node and is reported to the pipeline once.
   */
  public final void deliverEos(final int portId) {
    final MediaPort2 port = findPort(portId);

    if (null != port) {
      if (!port.hasFlag(FLAG_EOS)) {
        port.addFlag(FLAG_EOS);
        final AbstractMediaNode2<?> peer = port.peer;
        Log.verboseFormat(TAG, "Node(%d, %s) Port %d: EOS -> Node(%d, %s) Port %d",
            this.getNodeId(), this.getLabel(), portId,
            peer.getNodeId(), peer.getLabel(), port.remotePort);
        peer.sendEosToPort(port);
      }
    } else if (!this.hasFlag(FLAG_EOS)) {
      this.addFlags(FLAG_EOS);
      Log.verboseFormat(TAG, "Node(%d, %s): EOS", this.getNodeId(), this.getLabel());
      this.pipeline.onNodeEvent(this, portId);
    }
  }

  /**
   * STATUS_OK gives IDLE and STATUS_IN_PROGRESS gives LOADED_TO_IDLE. An error keeps LOADED, which
   * advanceState sees as no change, so it stops there.
   */
  public final MediaNode.State realize() throws Throwable {
    final int rc = this.prepareResources();
    switch (rc) {
      case STATUS_OK:
        // Idle state is the default passive state for a node
        // as a start point. Change state to idle.
        return MediaNode.State.IDLE;
      case STATUS_IN_PROGRESS:
        Log.verboseFormat(TAG, "Node(%d, %s) realize: in progress %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.LOADED_TO_IDLE;
      default:
        Log.errorFormat(TAG, "Node(%d, %s) realize: error %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.LOADED;
    }
  }

  /**
   * Refuses to start while any port peer is LOADED or moving between LOADED and IDLE. It then
   * returns IDLE, so advanceState stops, and the start runs again on the next updateTargetState
   * call.
   */
  public final MediaNode.State start() throws Throwable {
    final AbstractMediaNode2<?> upstream = findBlockingUpstream();
    if (null != upstream) {
      Log.verboseFormat(TAG, "Node(%d, %s) start: blocked by Node(%d, %s) state=%s",
          nodeId, nodeName, upstream.nodeId, upstream.nodeName, upstream.state);
      return MediaNode.State.IDLE;
    }

    final int rc = this.startResources();
    switch (rc) {
      case STATUS_OK:
        // has finished transient state, sending pending eos to downstream.
        this.sendPendingEos();
        return MediaNode.State.EXECUTING;
      case STATUS_IN_PROGRESS:
        Log.verboseFormat(TAG, "Node(%d, %s) start: in progress %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.IDLE_TO_EXECUTING;
      default:
        Log.errorFormat(TAG, "Node(%d, %s) start: error %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.IDLE;
    }
  }

  /**
   * A stopResources error yields IDLE just like success. So with a LOADED target, advanceState
   * still continues from here into unrealize.
   */
  public final MediaNode.State stop() throws Throwable {
    final int rc = this.stopResources();
    switch (rc) {
      case STATUS_OK:
        return MediaNode.State.IDLE;
      case STATUS_IN_PROGRESS:
        Log.verboseFormat(TAG, "Node(%d, %s) stop: in progress %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.EXECUTING_TO_IDLE;
      default:
        Log.errorFormat(TAG, "Node(%d, %s) stop: error %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.IDLE;
    }
  }

  /**
   * Refuses to release while any port peer is executing or moving into or out of EXECUTING. It
   * returns IDLE, so advanceState stops.
   */
  public final MediaNode.State unrealize() throws Throwable {
    final AbstractMediaNode2<?> downstream = this.findBlockingRunning();
    if (null != downstream) {
      Log.verboseFormat(TAG, "Node(%d, %s) unrealize: blocked by Node(%d, %s) state=%s",
          nodeId, nodeName, downstream.nodeId, downstream.nodeName, downstream.state);
      return MediaNode.State.IDLE;
    }

    final int rc = this.releaseResources();
    switch (rc) {
      case STATUS_OK:
        return MediaNode.State.LOADED;
      case STATUS_IN_PROGRESS:
        Log.verboseFormat(TAG, "Node(%d, %s) unrealize: in progress %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.IDLE_TO_LOADED;
      default:
        Log.errorFormat(TAG, "Node(%d, %s) unrealize: error %d", this.getNodeId(), this.getLabel(), rc);
        return MediaNode.State.LOADED;
    }
  }

  public void setPayload(final N payload) {
    this.payload = payload;
  }

  public final void addFlags(final int flags) {
    this.flags |= flags;
  }

  /**
   * Sets the goal, runs advanceState at once and returns whether state moved. Example: from LOADED
   * toward EXECUTING, with prepare and start both returning STATUS_OK, the loop goes LOADED, IDLE,
   * EXECUTING, and this returns true.
   */
  public boolean updateTargetState(final MediaNode.State targetState) throws Throwable {
    this.targetState = targetState;
    final MediaNode.State oldState = this.state;
    this.state = this.advanceState();
    return oldState != this.state;
  }

  @Override
  public int getNodeId() {
    return this.nodeId;
  }

  @Override
  public String getName() {
    return this.qualifiedName;
  }

  @Override
  public String getLabel() {
    if (null != this.nodeName) {
      return this.nodeName;
    }
    return "?";
  }

  /**
   * Sends message 2 with the status word as arg1, which handleMessage turns into
   * deliverEos(statusWord).
   */
  @Override
  public void onStatusChanged(final int statusWord) {
    this.pipeline.sendMessage(2, statusWord, 0, this);
  }

  @Override
  public void onPrepared(final int status) {
    this.pipeline.onNodeStateChanged(this, status);
  }

  @Override
  public void onError(final int e) {
    this.pipeline.onNodeChanged(this, e);
  }

  /**
   * Ignores a repeat of the current state. On a real change it notifies the pipeline and, on
   * reaching EXECUTING, flushes any EOS that waited.
   */
  @Override
  public void onStateChanged(final MediaNode.State newState) {
    if (this.state != newState) {
      this.state = newState;
      Log.verboseFormat(TAG, "Node(%d, %s) StateChanged %s", this.getNodeId(), this.getLabel(), newState);
      this.pipeline.onNodeReady(this);
      if (this.isExecuting()) {
        this.sendPendingEos();
      }
    }
  }

  @Override
  public final N get() {
    return this.payload;
  }

  @Override
  public void post(final Runnable r) {
    this.pipeline.postRunnable(r, this);
  }

  /**
   * Code 0 comes from onPortChanged and goes to onEvent. Code 1 comes from setProgress and goes to
   * the pipeline's progress. Code 2 comes from onStatusChanged and goes to deliverEos. Every path
   * returns false.
   */
  @Override
  public boolean handleMessage(final Message message) {
    switch (message.what) {
      case 0:
        this.onEvent(message.arg1, message.arg2);
        break;
      case 1: {
        // Progress travels as the float's raw bits because Message arguments are ints. For
        // example, 0.5f goes out as 0x3F000000 and comes back as 0.5f.
        final float progress = Float.intBitsToFloat(message.arg1);
        this.pipeline.onNodeProgress(this, progress);
        break;
      }
      case 2:
        this.deliverEos(message.arg1);
        break;
    }
    return false;
  }

  @Override
  public void onPortChanged(final int userData, final int status) {
    this.pipeline.sendMessage(0, userData, status, this);
  }

  @Override
  public void reportError(final Throwable e, final int code) {
    this.pipeline.postRunnable(() -> pipeline.reportError(this, e, code), this);
  }

  @Override
  public void setProgress(final float progress) {
    this.pipeline.sendMessage(1, Float.floatToIntBits(progress), 0, this);
  }

  @Override
  public void checkThread() throws CalledFromWrongThreadException {
    ThreadCompat.assertOnThread(this.pipeline.getThread2());
  }

  public void addPort(final MediaPort2 port) {
    this.ports.add(port);
  }

  /**
   * Acts only while this node is executing. Otherwise the port keeps EOS without FLUSHING, and
   * sendPendingEos flushes it once the node reaches EXECUTING.
   */
  public final void sendEosToPort(final MediaPort2 port) {
    if (this.isExecuting()) {
      port.addFlag(FLAG_FLUSHING);
      this.onEndOfStream(port.remotePort);
    }
  }

  /**
   * Returns the first peer, on any port in either direction, that is LOADED, LOADED_TO_IDLE or
   * IDLE_TO_LOADED. It returns null when there is none, including when there are no ports.
   */
  public final AbstractMediaNode2<?> findBlockingUpstream() {
    for (final MediaPort2 port : this.ports) {
      final AbstractMediaNode2<?> peer = port.opposite(this);
      switch (peer.state) {
        case LOADED:
        case LOADED_TO_IDLE:
        case IDLE_TO_LOADED:
          return peer;
      }
    }

    return null;
  }

  public final AbstractMediaNode2<?> findBlockingRunning() {
    for (final MediaPort2 port : this.ports) {
      final AbstractMediaNode2<?> peer = port.opposite(this);
      switch (peer.state) {
        case EXECUTING:
        case IDLE_TO_EXECUTING:
        case EXECUTING_TO_IDLE:
          return peer;
      }
    }

    return null;
  }

  public final MediaPort2 findPort(final int portId) {
    for (final MediaPort2 port : this.ports) {
      if (port.isInputOf(this) && portId == port.localPort) {
        return port;
      }
    }

    return null;
  }

  /**
   * Applies nextState until it returns its input. Error and blocked results repeat the current
   * state, and each transitional state maps to itself. A node in LOADED_TO_IDLE, for example,
   * stays there until onStateChanged moves it.
   */
  public final MediaNode.State advanceState() throws Throwable {
    MediaNode.State currentState = this.state;
    final MediaNode.State targetState = this.targetState;
    for (;;) {
      final MediaNode.State newState = this.nextState(currentState, targetState);
      if (newState == currentState) {
        return newState;
      }
      currentState = newState;
    }
  }

  /**
   * From LOADED it realizes for IDLE or EXECUTING, from IDLE it unrealizes or starts, and from
   * EXECUTING it stops for IDLE or LOADED. A transitional target goes to ErrorThrower2.failWith,
   * with null returned if that call returns.
   */
  public final MediaNode.State nextState(final MediaNode.State currentState, final MediaNode.State targetState) throws Throwable {
    switch (currentState) {
      case LOADED:
        switch (targetState) {
          case LOADED:
            return currentState;
          case IDLE:
          case EXECUTING:
            return this.realize();
          default:
            ErrorThrower2.failWith("invalid target state: ", targetState);
            return null;
        }
      case IDLE:
        switch (targetState) {
          case IDLE:
            return currentState;
          case LOADED:
            return this.unrealize();
          case EXECUTING:
            return this.start();
          default:
            ErrorThrower2.failWith("invalid target state: ", targetState);
            return null;
        }
      case EXECUTING:
        switch (targetState) {
          case EXECUTING:
            return currentState;
          case LOADED:
          case IDLE:
            return this.stop();
          default:
            ErrorThrower2.failWith("invalid target state: ", targetState);
            return null;
        }
      default:
        return currentState;
    }
  }

  public MediaNode.State getState() {
    return this.state;
  }

  public final boolean hasFlag(final int flag) {
    return 0 < (flag & this.flags);
  }

  public boolean isLoaded() {
    return MediaNode.State.LOADED == this.state;
  }

  public boolean isLoadedState() {
    return MediaNode.State.LOADED == this.state;
  }

  /**
   * True when no port is an output of this node, including when there are no ports at all.
   */
  public boolean isDisconnected() {
    for (final MediaPort2 port : this.ports) {
      if (port.isOutputOf(this)) {
        return false;
      }
    }
    return true;
  }
}
