/*
 * A cancellation token backed by a CancelTask. cancel() completes the task with a null result,
 * after which a() reports true and the listeners attached to the task through b() are triggered.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.a_2;

public final class SettableCancellationToken extends CancellationToken {
    public final CancelTask source = new CancelTask<>();

    @Override
    public final boolean a() {
        return this.source.isDone();
    }

    @Override
    public final CancellationToken b(@NonNull TokenCanceledListener onCanceledListener) {
        CancelTask source = this.source;
        CanceledListenerAdapter listener = new CanceledListenerAdapter(this, onCanceledListener);
        source.addListener(a_2.a, listener);
        // Returns this so registrations can be chained.
        return this;
    }

    public final void cancel() {
        this.source.setResult(null);
    }

}
