/*
 * Immutable link in a chain of call-site records: each instance pairs one StackTraceElement with
 * the CallerFrame it was reached from, and a null caller ends the chain. Both values are set once
 * at construction, and the getters return them unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class CallerFrameWrapper implements CallerFrame {
    @Nullable
    public final CallerFrame callerFrame;
    @NonNull
    public final StackTraceElement stackTraceElement;

    public CallerFrameWrapper(@Nullable CallerFrame callerFrame, @NonNull StackTraceElement stackTraceElement) {
        this.callerFrame = callerFrame;
        this.stackTraceElement = stackTraceElement;
    }

    @Override
    @Nullable
    public CallerFrame getCallerFrame() {
        return this.callerFrame;
    }

    @Override
    @NonNull
    public StackTraceElement getStackTraceElement() {
        return this.stackTraceElement;
    }
}
