/*
 * One-shot handshake across threads: arm creates a latch, waitForFinish blocks on it for at most
 * five seconds, and signalFinish releases and clears it.
 */
package com.alibaba.mobileim.kit.photodeal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FinishWatcher {
    public volatile CountDownLatch latch;

    public void signalFinish() {
        latch.countDown();
        latch = null;
    }

    public boolean isWaiting() {
        return latch != null;
    }

    public void arm() {
        latch = new CountDownLatch(1);
    }

    public void waitForFinish() {
        try {
            // The field is read once here because signalFinish may set it to null between the
            // check and the await.
            CountDownLatch current = latch;
            if (current != null) {
                current.await(5000L, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }
}
