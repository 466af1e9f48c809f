package unnamed;

import android.annotation.NonNull;

/**
 * Pairs a stack element with the frame linked to it. Neither field changes after construction, and
 * callerFrame may be null.
 */
public final class CallerFrameWrapper implements CallerFrame {
    @Nullable2
    public final CallerFrame callerFrame;
    @NonNull
    public final StackTraceElement stackTraceElement;

    public CallerFrameWrapper(@Nullable2 CallerFrame callerFrame, @NonNull StackTraceElement stackTraceElement) {
        this.callerFrame = callerFrame;
        this.stackTraceElement = stackTraceElement;
    }

    @Override
    @Nullable2
    public CallerFrame getCallerFrame() {
        return this.callerFrame;
    }

    @Override
    @NonNull
    public StackTraceElement getStackTraceElement() {
        return this.stackTraceElement;
    }
}
