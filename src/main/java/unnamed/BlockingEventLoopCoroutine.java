/*
 * Runs a coroutine to completion by blocking one thread: joinBlocking parks that thread in a loop
 * until the coroutine is complete, and dispatch wakes it from any other thread. Both paths use
 * ChatMessageDisplayStateConverter.timeSource when it is set and fall back to LockSupport
 * otherwise. The wait loop sits between calls on the optional event loop and the time source.
 * Finally blocks undo these calls in reverse order, and then the method returns the stored result
 * or throws its failure.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractTimeSource;
import kotlinx.coroutines.EventLoop;

public final class BlockingEventLoopCoroutine<T> extends BaseCoroutine<T> {

    /**
     * The thread that waits in joinBlocking and that dispatch unparks.
     */
    @NonNull
    public final Thread thread;

    /**
     * When null, the loop parks with Long.MAX_VALUE and skips the event loop calls before and
     * after it.
     */
    @Nullable
    public final EventLoop eventLoop;

    // constructors
    public BlockingEventLoopCoroutine(@NonNull CoroutineContext coroutineContext, @NonNull Thread thread, @Nullable EventLoop eventLoop) {
        super(coroutineContext, true, true);
        this.thread = thread;
        this.eventLoop = eventLoop;
    }

    // public methods
    @Override
    public void dispatch(@Nullable Object object) {
        // A call on the owning thread needs no wake-up, since that thread is running rather than
        // parked.
        if (!Objects2.equal(Thread.currentThread(), this.thread)) {
            Unit unit;
            Thread thread = this.thread;
            AbstractTimeSource abstractTimeSource = ChatMessageDisplayStateConverter.timeSource;
            if (abstractTimeSource != null) {
                abstractTimeSource.unpark(thread);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                LockSupport.unpark(thread);
            }
        }
    }

    public final T joinBlocking() {
        try {
            AbstractTimeSource abstractTimeSource = ChatMessageDisplayStateConverter.timeSource;
            if (abstractTimeSource != null) {
                abstractTimeSource.d();
            }
            try {
                EventLoop eventLoop = this.eventLoop;
                if (eventLoop != null) {
                    // Paired with the C2 call in the finally block below, which runs even when the
                    // loop throws.
                    EventLoop.J2(eventLoop, false, 1, null);
                }
                try {
                    while (true) {
                        // Thread.interrupted() also clears the interrupt flag; an interrupt
                        // cancels the coroutine with the same exception that is then thrown.
                        if (!(!Thread.interrupted())) {
                            InterruptedException interruptedException = new InterruptedException();
                            cancelWith(interruptedException);
                            throw interruptedException;
                        }
                        EventLoop eventLoop3 = this.eventLoop;
                        long parkTime = eventLoop3 != null ? eventLoop3.b3() : Long.MAX_VALUE;
                        // Checked after every wake-up, since parking can return on unpark, on
                        // interrupt or spuriously; the loop exits only here or by the interrupt
                        // throw.
                        if (isCompleted()) break;
                        AbstractTimeSource abstractTimeSource2 = ChatMessageDisplayStateConverter.timeSource;
                        Unit unit3 = null;
                        if (abstractTimeSource2 != null) {
                            abstractTimeSource2.parkNanos(this, parkTime);
                            unit3 = Unit.INSTANCE;
                        }
                        // A non-null unit means the time source already parked, so LockSupport is
                        // skipped.
                        if (unit3 != null) continue;
                        LockSupport.parkNanos(this, parkTime);
                    }
                } finally {
                    EventLoop eventLoop4 = this.eventLoop;
                    if (eventLoop4 != null) {
                        EventLoop.C2(eventLoop4, false, 1, null);
                    }
                }
            } finally {
                AbstractTimeSource abstractTimeSource3 = ChatMessageDisplayStateConverter.timeSource;
                if (abstractTimeSource3 != null) {
                    abstractTimeSource3.h();
                }
            }
            // The state is read only after the loop saw completion; an ExceptionalResult carries
            // the failure, and any other value is the result.
            Object object = CompletionState.unboxState(takeState());
            ExceptionalResult exceptionalResult = object instanceof ExceptionalResult ? (ExceptionalResult)object : null;
            if (exceptionalResult != null) {
                throw exceptionalResult.cause;
            }
            return (T)object;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to the erased type E is unchecked, so a checked exception is thrown unchanged
        // and no ClassCastException occurs.
        throw (E) thrown;
    }

}
