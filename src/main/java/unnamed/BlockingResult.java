package unnamed;

import android.annotation.NonNull;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An [CompositeObserver] implementation which blocks and wait until the operation is completed.
 *
 */
public final class BlockingResult<T> implements CompositeObserver<T> {
    /**
     * The count of one means the first callback releases all waiters and later callbacks change
     * nothing. The value and the error are dropped, so waiters only learn that the operation
     * ended.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public BlockingResult() {}

    @Override
    public final void onComplete() {
        latch.countDown();
    }

    @Override
    public final void onError(@NonNull Exception error) {
        latch.countDown();
    }

    @Override
    public final void onSuccess(T value) {
        latch.countDown();
    }


    /**
     * Wait for the async operation to complete.
     *
     * @throws InterruptedException Thrown when the thread is interrupted.
     */
    public final void await() throws InterruptedException {
        latch.await();
    }

    /**
     * Wait for the async operation to complete with a timeout value.
     *
     * @throws InterruptedException Thrown when the thread is interrupted.
     */
    public final boolean awaitTimeout(long timeout, TimeUnit times) throws InterruptedException {
        // Returns false if the timeout passes before any callback, and true otherwise.
        return latch.await(timeout, times);
    }

    public BlockingResult(CompletionMarker marker) {}
}
