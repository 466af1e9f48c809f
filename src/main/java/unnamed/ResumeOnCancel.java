package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.JobNode;

public final class ResumeOnCancel extends JobNode {
    @NonNull3
    public final Continuation<UnitValue> continuation;

    public ResumeOnCancel(@NonNull3 Continuation<? super UnitValue> continuation) {
        this.continuation = (Continuation<UnitValue>) continuation;
    }

    /**
     * Resumes with Unit for any cause, null included. The cause itself is never passed on.
     */
    @Override
    public void g0(@Nullable2 Throwable cause) {
        this.continuation.resumeWith(Result.constructor_impl(UnitValue.INSTANCE));
    }

    @Override
    public Object invoke(Object cause) {
        // Calls g0 and returns Unit.
        g0((Throwable) cause);
        return UnitValue.INSTANCE;
    }
}
