/*
 * Bridges CompletionCallback to a TaskCompletionSource. onComplete calls A on the source's a field
 * and passes no result value.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionCallback implements CompletionCallback {
    public final TaskCompletionSource source;

    public TaskCompletionCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public final void onComplete() {
        this.source.a.A();
    }
}
