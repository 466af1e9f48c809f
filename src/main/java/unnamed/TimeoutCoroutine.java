/*
 * Coroutine that remembers a timeout in milliseconds, shows it in its display name, and when run
 * as a Runnable cancels itself with the value TimeoutKt.a builds from that time and this
 * coroutine.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.TimeoutKt;

public final class TimeoutCoroutine<U, T extends U> extends AbstractCoroutine2<T> implements Runnable {

    @FieldTarget
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, @NonNull Continuation<? super U> continuation) {
        // Runs in the caller continuation's context.
        super(continuation.getContext(), continuation);

        this.timeMillis = timeMillis;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder(super.getDisplayName());
        sb.append("(timeMillis=");

        return StringBuilderUtil2.appendAndBuild(sb, this.timeMillis, ')');
    }

    @Override
    public void run() {
        cancelWith(TimeoutKt.a(this.timeMillis, this));
    }
}
