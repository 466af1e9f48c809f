/*
 * Key that identifies a coroutine-context element by the ThreadLocal it wraps. Two keys are equal
 * when their ThreadLocal fields compare equal through EqualityUtils.areEqual, and the hash is
 * taken from the ThreadLocal, so keys built separately around the same ThreadLocal find the same
 * context entry.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.coroutines.CoroutineContext;

/**
 * Key of CoroutineContext element that stores [ThreadLocal] values.
 */
@InternalApi3
public final class ThreadLocalKey implements CoroutineContext.Key<ThreadLocalElement<?>> {

    @NonNull
    public final ThreadLocal<?> threadLocal;

    public ThreadLocalKey(@NonNull ThreadLocal<?> threadLocal) {
        this.threadLocal = threadLocal;
    }

    public static ThreadLocalKey copy$default(ThreadLocalKey threadLocalKey, ThreadLocal threadLocal, int mask, Object unused) {
        // Bit 0 of mask means the argument is replaced by this key's own ThreadLocal, so
        // copy$default(k, null, 1, null) yields a key equal to k.
        if ((mask & 1) != 0) {
            threadLocal = threadLocalKey.threadLocal;
        }
        return threadLocalKey.copy(threadLocal);
    }

    public final ThreadLocal<?> component1() {
        return this.threadLocal;
    }

    @NonNull
    public final ThreadLocalKey copy(@NonNull ThreadLocal<?> threadLocal) {
        return new ThreadLocalKey(threadLocal);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not a ThreadLocalKey is unequal, even one that wraps the same
        // ThreadLocal.
        if (!(obj instanceof ThreadLocalKey) || !EqualityUtils.areEqual(this.threadLocal, ((ThreadLocalKey) obj).threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.threadLocal.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ThreadLocalKey(threadLocal=");
        sb.append(this.threadLocal);
        sb.append(')');
        return sb.toString();
    }
}
