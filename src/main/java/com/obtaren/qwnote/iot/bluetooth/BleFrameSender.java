/*
 * Splits outgoing byte arrays into chunks, queues them and hands them one at a time to a send
 * callback on a single worker thread. A one-permit semaphore paces the worker: after each chunk it
 * waits for ackNextFrame before taking the next, or in the optimized mode for at most five
 * seconds. addFrame starts the worker when it is not running, and stop ends it. A flag read once
 * in the constructor chooses between the optimized and original behaviour of splitting, start and
 * stop.
 */
package com.obtaren.qwnote.iot.bluetooth;

import com.obtaren.qwnote.iot.util.DingerInnerGrayUtils;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BleFrameSender {
  private final String TAG = "BleFrameSender";
  private final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
  private final Semaphore semaphore = new Semaphore(1);
  private volatile boolean isRunning = false;
  private volatile ExecutorService executor;
  /**
   * Once the queue holds more than this many chunks after a put, every queued chunk is discarded.
   */
  private int mMaxQueueSize = 500;
  private BleSendCallback mBleSendCallback;
  private int mAddFrameLogCounter = 0;

  private static final long ACK_TIMEOUT_MS = 5000;

  private final boolean mEnableOptBleTransferSpeed;

  public interface BleSendCallback {
    void onSendData(byte[] data);
  }

  public BleFrameSender() {
    mEnableOptBleTransferSpeed = DingerInnerGrayUtils.enableOptBleTransferSpeed();
  }

  public void setCallback(BleSendCallback mBleSendCallback) {
    this.mBleSendCallback = mBleSendCallback;
  }

  private void sendFrames() {
    DingerTraceUtils.i(TAG, "[sendFrames] start");
    final boolean optBleSpeed = mEnableOptBleTransferSpeed;

    while (isRunning) {
      try {
        byte[] frame = queue.take();

        BleSendCallback callback = mBleSendCallback;
        if (callback != null) {
          callback.onSendData(frame);
        }

        // In the optimized mode a missing ack only delays the loop by the timeout, after which the
        // next chunk goes out anyway; otherwise the worker blocks until ackNextFrame releases a
        // permit.
        if (optBleSpeed) {
          boolean acquired = semaphore.tryAcquire(ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
          if (!acquired) {
            DingerTraceUtils.i(TAG, "[sendFrames] ack timeout after " + ACK_TIMEOUT_MS + "ms, remaining queue: " + queue.size());
          }
        } else {
          semaphore.acquire();
        }
      } catch (InterruptedException e) {
        // Interruption, as from shutdownNow in stop, restores the interrupt flag and ends the
        // loop.
        Thread.currentThread().interrupt();
        break;
      }
    }

    DingerTraceUtils.i(TAG, "[sendFrames] done");
  }

  public void ackNextFrame() {
    semaphore.release();
  }

  public void addFrame(byte[] frame, int frameLen) {
    if (mEnableOptBleTransferSpeed) {
      addFrameOptimized(frame, frameLen);
    } else {
      addFrameOriginal(frame, frameLen);
    }
  }

  private void addFrameOptimized(byte[] frame, int frameLen) {
    // Ceiling division gives the chunk count; e.g. 45 bytes with frameLen 20 gives 3 chunks of 20,
    // 20 and 5 bytes.
    int splits = (frame.length + frameLen - 1) / frameLen;
    int start = 0;
    for (int i = 0; i < splits; i++) {
      int curLen = Math.min(frameLen, frame.length - start);
      if (curLen <= 0) {
        break;
      }
      byte[] tmp = new byte[curLen];
      System.arraycopy(frame, start, tmp, 0, curLen);
      start += curLen;

      try {
        queue.put(tmp);
        if (mAddFrameLogCounter++ % 50 == 0) {
          DingerTraceUtils.i(TAG,
              "[addFrame] tmpData.len: "
                  + tmp.length
                  + " frame.len: "
                  + frame.length
                  + " queue.size: "
                  + queue.size()
                  + " splits: " + i + "/" + splits);
        }

        if (queue.size() > mMaxQueueSize) {
          DingerTraceUtils.i(TAG, "[addFrame] clear queue, exceed mMaxQueueSize: " + mMaxQueueSize);
          queue.clear();
        }

        if (!isRunning) {
          start();
        }
      } catch (InterruptedException e) {
        DingerTraceUtils.i(TAG, "[addFrame] e: " + e.getMessage());
        Thread.currentThread().interrupt();
      }
    }
  }

  private void addFrameOriginal(byte[] frame, int frameLen) {
    int start = 0;
    // Runs length/frameLen + 1 times; when the length is an exact multiple the last pass finds
    // curLen 0 and breaks, e.g. 40 bytes at frameLen 20 yields chunks of 20 and 20, then stops.
    for (int i = 0; i <= frame.length / frameLen; ++i) {
      int curLen = (start + frameLen <= frame.length ? frameLen : frame.length - i * frameLen);
      if (curLen <= 0) {
        break;
      }
      byte[] tmp = new byte[curLen];
      System.arraycopy(frame, i * frameLen, tmp, 0, curLen);
      start += curLen;
      try {
        queue.put(tmp);
        if (DingerTraceUtils.enableTransferTrace()) {
          DingerTraceUtils.i(TAG, "[addFrame] tmpData.len: " + tmp.length + " frame.len: " + frame.length + " queue.size: " + queue.size());
        }
        if (queue.size() > mMaxQueueSize) {
          DingerTraceUtils.i(TAG, "[addFrame] clear queue, exceed mMaxQueueSize: " + mMaxQueueSize);
          queue.clear();
        }
        if (!isRunning) {
          this.start();
        }
      } catch (InterruptedException e) {
        DingerTraceUtils.i(TAG, "[addFrame] e: " + e.getMessage());
        Thread.currentThread().interrupt();
      }
    }
  }

  public void start() {
    DingerTraceUtils.i(TAG, "[start]");
    if (!isRunning) {
      isRunning = true;
      // The optimized mode reuses an executor that is not shut down; the original mode creates a
      // new single-thread executor on every start.
      if (mEnableOptBleTransferSpeed) {
        if (executor == null || executor.isShutdown()) {
          executor = Executors.newSingleThreadExecutor();
        }
        // Draining and then releasing leaves exactly one permit, so surplus releases from earlier
        // acks or from stop cannot let several chunks through without waiting.
        semaphore.drainPermits();
        semaphore.release();
      } else {
        executor = Executors.newSingleThreadExecutor();
      }
      executor.execute(this::sendFrames);
    }
  }

  public void stop() {
    DingerTraceUtils.i(TAG, "[stop]");
    isRunning = false;
    if (mEnableOptBleTransferSpeed) {
      // Pending chunks are dropped, and a permit is released so a worker waiting in tryAcquire
      // wakes at once instead of waiting out the timeout.
      queue.clear();
      semaphore.release();
    }
    if (executor != null) {
      executor.shutdownNow();
    }
  }
}
