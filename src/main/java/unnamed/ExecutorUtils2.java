/*
 * Static concurrency helpers: identity-keyed sets, copy-on-write lists, running a block while
 * holding a ReentrantLock, and a best-effort switch that turns on remove-on-cancel for a
 * ScheduledThreadPoolExecutor. The reflective Method for that switch is looked up once in the
 * static initializer and shared by every later call, so a failed lookup makes
 * tryEnableRemoveOnCancel return false for the life of the class.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.jvm.functions.Function0;

public final class ExecutorUtils2 {
    /**
     * Null when the reflective lookup in the static initializer threw.
     */
    @Nullable
    public static final Method setRemoveOnCancelPolicyMethod;

    /**
     * Membership uses == rather than equals(); the capacity is passed as IdentityHashMap's
     * expected maximum size.
     */
    public static final <E> Set<E> newIdentitySet(int initialCapacity) {
        return Collections.newSetFromMap(new IdentityHashMap<>(initialCapacity));
    }

    /**
     * True only when the executor is a ScheduledThreadPoolExecutor, the method was found and the
     * call completed; anything thrown is swallowed and reported as false.
     */
    public static final boolean tryEnableRemoveOnCancel(@NonNull Executor executor) {
        try {
            ScheduledThreadPoolExecutor scheduledExecutor = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (scheduledExecutor == null) {
                return false;
            }
            Method method = setRemoveOnCancelPolicyMethod;
            if (method == null) {
                return false;
            }
            method.invoke(scheduledExecutor, Boolean.TRUE);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static final <E> List<E> newCopyOnWriteList() {
        return new CopyOnWriteArrayList<>();
    }

    /**
     * Has no body; calling it only forces class initialization, which runs the static lookup.
     */
    public static final void initialize() {
    }

    /**
     * The unlock sits in finally so the lock is released even when the block throws.
     */
    public static final <T> T withLock(@NonNull ReentrantLock lock, @NonNull Function0<? extends T> block) {
        lock.lock();
        try {
            return block.invoke();
        } finally {
            lock.unlock();
        }
    }

    static {
        Method m = null;
        try {
            Class[] clsArr = new Class[1];
            clsArr[0] = Boolean.TYPE;
            m = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", clsArr);
        } catch (Throwable th) {
            // method not available; leave it null
        }
        setRemoveOnCancelPolicyMethod = m;
    }
}
