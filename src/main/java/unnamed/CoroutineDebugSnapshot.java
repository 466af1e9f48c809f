/*
 * Captures a coroutine's debug information once, in the constructor, taking every value from a
 * DebugCoroutineInfoImpl plus a separately passed context. Each getter then returns its stored
 * field without further work.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.JvmName;
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl;

@InternalApi3
public final class CoroutineDebugSnapshot {
    @NonNull
    public final CoroutineContext context;
    @Nullable
    public final CallerFrame job;
    @NonNull
    public final List<StackTraceElement> stackTrace;
    @Nullable
    public final CallerFrame lastObservedFrame;
    @Nullable
    public final Thread lastObservedThread;
    public final long sequenceNumber;
    @NonNull
    public final String state;
    @NonNull
    public final List<StackTraceElement> lastObservedStackTrace;

    /**
     * info is read only here, so later changes to its scalar fields do not show in this object;
     * the two lists are kept exactly as info's methods return them.
     */
    public CoroutineDebugSnapshot(@NonNull DebugCoroutineInfoImpl info, @NonNull CoroutineContext context) {
        super();
        this.context = context;
        this.job = info.a;
        this.sequenceNumber = info.b;
        this.stackTrace = info.b();
        this.state = info.d;
        this.lastObservedThread = info.e;
        this.lastObservedFrame = info.f();
        this.lastObservedStackTrace = info.h();
    }

    @NonNull
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Nullable
    public final CallerFrame getJob() {
        return this.job;
    }

    /**
     * Backed by the stackTrace field, which the constructor fills from info.b().
     */
    @NonNull
    public final List<StackTraceElement> getCreationStackTrace() {
        return this.stackTrace;
    }

    @Nullable
    public final CallerFrame getLastObservedFrame() {
        return this.lastObservedFrame;
    }

    @Nullable
    public final Thread getLastObservedThread() {
        return this.lastObservedThread;
    }

    /**
     * Copied from the field info.b, which is distinct from the method info.b() that fills
     * stackTrace.
     */
    public final long getSequenceNumber() {
        return this.sequenceNumber;
    }

    @NonNull
    public final String getState() {
        return this.state;
    }

    @JvmName(name = "lastObservedStackTrace")
    @NonNull
    public final List<StackTraceElement> getLastObservedStackTrace() {
        return this.lastObservedStackTrace;
    }
}
