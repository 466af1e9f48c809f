/*
 * A job node that resumes a waiting continuation with Unit when invoked. invoke casts its argument
 * to Throwable and forwards it to g0. g0 ignores the cause, so the continuation resumes normally
 * even when the cause is non-null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.JobNode;

public final class ResumeOnCancel extends JobNode {
    @NonNull
    public final Continuation<Unit> continuation;

    public ResumeOnCancel(@NonNull Continuation<? super Unit> continuation) {
        this.continuation = (Continuation<Unit>) continuation;
    }

    @Override
    public void g0(@Nullable Throwable cause) {
        this.continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
    }

    @Override
    public Object invoke(Object cause) {
        g0((Throwable) cause);
        return Unit.INSTANCE;
    }
}
