/*
 * Pulls batches of video frames from a McsVideoFrameQueue on each ticker tick and hands them,
 * wrapped in one FrameRefCounter, to every registered FrameListener. Adding or removing a sink
 * goes through updateDispatchState, which starts the ticker when at least one sink exists and
 * stops it when none do; shutdown ends this for good. startDispatch creates the ticker once,
 * choosing VsyncDispatcher or IntervalFrameTicker by vsyncEnabled, and hooks the queue so offered
 * frames ask the ticker for a tick. In vsync mode pendingFrames counts dispatched batches whose
 * release listener has not run, and the queue is resumed only when that count reaches zero.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EglRenderView;
import unnamed.RefCountedVideoFrame;
import unnamed.FrameCallback;
import unnamed.FrameListener;
import unnamed.FrameTicker;
import unnamed.IntervalFrameTicker;
import unnamed.VsyncDispatcher;

/**
 * 帧分发
 *
 */
public class FrameDispatcher {

  public static final String TAG = "McsFrameDispatcher";

  /**
   * Batches dispatched in vsync mode whose release listener has not run yet; reset to 0 when a
   * vsync ticker is created or dispatch stops.
   */
  @NonNull public final AtomicInteger pendingFrames = new AtomicInteger();
  /**
   * Copy-on-write so sinks can be added or removed while dispatchFrame iterates; nulls and repeats
   * are rejected in addFrameSink.
   */
  @NonNull public final List<FrameListener> frameSinks = new CopyOnWriteArrayList<>();
  @NonNull public final McsVideoFrameQueue frameQueue;

  /**
   * Passed unchanged to the ticker constructor when startDispatch first creates the ticker.
   */
  public final int renderInterval;

  /** 是否开启vsync帧分发 */
  public boolean vsyncEnabled;

  /**
   * Created lazily by startDispatch and nulled by shutdown; the queue callbacks copy it to a local
   * before use, so a concurrent shutdown cannot null it between the check and the call.
   */
  @Nullable
  public volatile FrameTicker ticker;
  /**
   * Once true, updateDispatchState only logs and the queue callbacks stop forwarding to the
   * ticker.
   */
  public volatile boolean shutdown;


  public FrameDispatcher(@NonNull McsVideoFrameQueue frameQueue, int renderInterval) {
    this.frameQueue = frameQueue;
    this.renderInterval = renderInterval;
  }

  /** Whether the ticker runs now (started with sinks, not stopped or shut down). */
  public volatile boolean dispatching;

  /**
   * A bundle view's own dispatcher (FrameBundleSurfaceView/TextureView with surfaceDamageIssue):
   * its own queue at the default interval of 24 (FrameBundleOptions.frameInterval).
   */
  public FrameDispatcher(@NonNull EglRenderView view) {
    this(new McsVideoFrameQueue(), 24);
  }

  public boolean isDispatching() {
    return dispatching;
  }

  /** The view's surface is gone: dispatching pauses until a sink change starts it again. */
  public void onSurfaceDestroyed() {
    stopDispatch();
  }

  public void release() {
    shutdown();
  }


  /**
   * 添加帧渲染sink
   */
  public void addFrameSink(FrameListener frameSink) {
    // A repeated add is a no-op and does not run updateDispatchState again.
    if (frameSink != null && !frameSinks.contains(frameSink)) {
      frameSinks.add(frameSink);
      DDLog.error(TAG, "attachFrameSink: " + frameSinks.size());
      updateDispatchState();
    }
  }

  /**
   * 移除帧渲染sink
   */
  public void removeFrameSink(FrameListener frameSink) {
    if (frameSink != null && frameSinks.contains(frameSink)) {
      frameSinks.remove(frameSink);
      DDLog.error(TAG, "detachFrameSink: " + frameSinks.size());
      updateDispatchState();
    }
  }


  /**
   * 分发
   *
   * @param releaseFrame 释放帧时回调
   */
  public final void dispatchFrame(final Runnable releaseFrame) {
    // Counted before the batch is taken, so the matching decrement in the release listener cannot
    // run first.
    if (vsyncEnabled) {
      pendingFrames.incrementAndGet();
    }
    // Snapshot of the sinks: a sink added or removed while this batch is delivered does not change
    // who receives it.
    final List<FrameListener> outputs = new ArrayList<>(frameSinks);
    FrameRefCounter.ReleaseListener listener = new FrameRefCounter.ReleaseListener() {
      @Override
      public void onReleased(FrameRefCounter frameRef) {
        if (!frameRef.isEmpty()) {
          for (RefCountedVideoFrame frame : frameRef.getFrames()) {
            frame.releaseBy("Dispatcher#onReleaseCallback");
          }
        }
        // Vsync example: two batches dispatched before either is released leave the count at 2;
        // the first release drops it to 1 and leaves the queue paused, the second drops it to 0
        // and resumes it. Without vsync every release resumes the queue.
        if (!vsyncEnabled || pendingFrames.decrementAndGet() <= 0) {
          frameQueue.resume();
        }
        // The ticker-supplied callback runs only after the frames are released and the queue state
        // is updated.
        releaseFrame.run();
      }
    };
    List<RefCountedVideoFrame> frames = frameQueue.takeWorkingFrames();
    FrameRefCounter frameRef = new FrameRefCounter(frames, listener);
    // Three cases: a live counter goes to onFrame on every sink; a null or empty batch sends onEnd
    // to every sink; a non-empty batch that is not alive is delivered to no one.
    if (frameRef.isAlive()) {
      for (FrameListener output : outputs) {
        output.onFrame(frameRef);
      }
    } else if (CollectionUtils.isEmpty(frames)) {
      for (FrameListener output : outputs) {
        output.onEnd();
      }
    }
    // Reached in every branch, once all sinks have been handed the counter.
    frameRef.releaseRef();
  }

  /**
   * Read live by dispatchFrame and the drop callback, but the ticker type is fixed when
   * startDispatch first creates it; changing this later switches the pending-frame counting
   * without switching the ticker.
   */
  public void setVsyncEnabled(boolean vsyncEnabled) {
    this.vsyncEnabled = vsyncEnabled;
  }


  public void shutdown() {
    // Set first so queue callbacks racing with teardown stop forwarding before the ticker is
    // released.
    shutdown = true;
    dispatching = false;
    // 清空帧接收
    frameSinks.clear();
    // 停止帧同步服务
    if (ticker != null) {
      ticker.release();
    }
    // 移除事件监听
    frameQueue.setListener(null);
    ticker = null;
  }

  public final void startDispatch() {
    // The ticker and queue listener are built only once; later calls, such as after stopDispatch,
    // just re-enable the existing ticker.
    if (ticker == null) {
      DDLog.error(TAG, "start dispatchFrame, renderInterval: " + renderInterval
          + ", enableVsyncFrameDispatcher: " + vsyncEnabled);
      FrameCallback callback = new FrameCallback() {
        @Override
        public void dispatch(Runnable callbackRef) {
          dispatchFrame(callbackRef);
        }
      };
      if (vsyncEnabled) {
        ticker = new VsyncDispatcher(renderInterval, callback);
        // A fresh vsync ticker starts with no outstanding batches.
        pendingFrames.set(0);
      } else {
        ticker = new IntervalFrameTicker(renderInterval, callback);
      }
      // 注册帧分发的回调
      frameQueue.setListener(new McsVideoFrameQueue.FrameQueueListener() {
        @Override
        public void onFrameOffered(RefCountedVideoFrame offeredFrame) {
          FrameTicker currentTicker = ticker;
          if (currentTicker != null && !shutdown) {
            // Each offered frame asks the ticker for a tick and passes the frame along.
            currentTicker.requestVsync(offeredFrame);
          }
        }

        @Override
        public void onFrameDropped(String reason, RefCountedVideoFrame frame) {
          // Only in vsync mode does a dropped frame request an immediate tick.
          if (vsyncEnabled) {
            FrameTicker currentTicker = ticker;
            if (currentTicker != null && !shutdown) {
              currentTicker.requestVsyncNow();
            }
          }
        }
      });
    }
    ticker.enable();
    dispatching = true;
  }

  public final void stopDispatch() {
    dispatching = false;
    if (ticker != null) {
      DDLog.error(TAG, "stop dispatchFrame");
      // The ticker is only disabled, not released, so startDispatch can reuse it.
      ticker.disable();
      if (vsyncEnabled) {
        // Outstanding batches are forgotten so the count does not carry over to the next start.
        pendingFrames.set(0);
      }
    }
  }

  public final void updateDispatchState() {
    // Runs after every sink change: a shut-down dispatcher never restarts here, an empty sink list
    // stops dispatch, and any sink starts it.
    if (shutdown) {
      DDLog.error(TAG, "already shutdown");
    } else if (frameSinks.isEmpty()) {
      stopDispatch();
    } else {
      startDispatch();
    }
  }

}
