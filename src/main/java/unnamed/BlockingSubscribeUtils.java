/*
 * Blocks the calling thread on a Subscribable2 source until it terminates. blockingAwait ignores
 * values and rethrows the terminal error. blockingIterate queues every notification and replays it
 * to an Observer on the calling thread. blockingConsume builds that Observer from separate
 * callbacks and hands it to blockingIterate.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.BlockingObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.util.BlockingIgnoringReceiver;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Subscribe to the current Observable and wait for it to complete, optionally
 * delivering events to the given consumer/observer on the current thread.
 */
public final class BlockingSubscribeUtils {
    /**
     * Any construction throws, so the class works only through its static methods.
     */
    public BlockingSubscribeUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Blocks until the source terminates and rethrows its error, if any.
     */
    public static <T> void blockingAwait(Subscribable2<? extends T> ofSource2) {
        final BlockingIgnoringReceiver receiver = new BlockingIgnoringReceiver();
        // The receiver is passed as both the error callback and the completion callback, so either
        // terminal signal releases the wait below.
        LambdaObserver lambdaObserver = new LambdaObserver(Functions.d, receiver, receiver, Functions.d);
        ofSource2.subscribe(lambdaObserver);
        BlockingWait.await(receiver, lambdaObserver);
        final Throwable error = receiver.a;
        if (error != null) {
            // An error recorded by the receiver is rethrown only after the wait returns; plain
            // completion returns normally.
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    /**
     * 同步阻塞的调用只能阻塞调用的线程
     * <p>
     * 	新建阻塞队列
     *  设置回调
     *  发射数据
     *  取出数据
     *  调用接收方法
     */
    public static <T> void blockingIterate(Subscribable2<? extends T> ofSubscribable2, Observer<? super T> baseObserver) {
        final LinkedBlockingQueue<Object> linkedBlockingQueue = new LinkedBlockingQueue<Object>();
        final BlockingObserver blockingObserver = new BlockingObserver(linkedBlockingQueue);
        // The Observer gets the queueing observer as its disposable before the source is
        // subscribed, so disposing it from inside a callback ends the loop below.
        baseObserver.onSubscribe(blockingObserver);
        ofSubscribable2.subscribe(blockingObserver);
        while (!blockingObserver.isDisposed()) {
            // take blocks only when poll finds the queue empty.
            Object item = linkedBlockingQueue.poll();
            if (item == null) {
                try {
                    item = linkedBlockingQueue.take();
                }
                catch (InterruptedException ex) {
                    // Interruption disposes the upstream and reports the InterruptedException
                    // through onError before leaving the loop.
                    blockingObserver.dispose();
                    baseObserver.onError(ex);
                    break;
                }
            }
            if (blockingObserver.isDisposed() || ofSubscribable2 == BlockingObserver.TERMINATED) {
                return;
            }
            // acceptFull returns true after delivering onComplete or onError, which ends the loop;
            // a plain value returns false and iteration continues.
            if (NotificationLite.acceptFull(item, baseObserver)) {
                return;
            }
        }
    }

    /**
     * The three callbacks run on the calling thread, because blockingIterate drains its queue
     * there.
     */
    public static <T> void blockingConsume(Subscribable2<? extends T> ofSubscribable2, Consumer<? super T> onNext, Consumer<? super Throwable> onError, ThrowingRunnable onComplete) {
        blockingIterate(ofSubscribable2, new LambdaObserver<T>(onNext, onError, onComplete, Functions.d));
    }
}
