/*
 * Keeps one value as two copies, one used on a primary looper and one on a secondary looper, and
 * keeps them in step by posting runnables between the loopers. updateWith changes both copies and
 * later copies the secondary result back to the primary copy. setValueAsync writes the secondary
 * copy and offers the value to the primary side, whose changes reach the listener.
 */
package unnamed;

import androidx.annotation.Keep;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import android.os.Looper;

@Keep
public final class DualThreadValue<T> {
    public final ValueChangeListener<T> listener;
    /**
     * Counts updateWith calls whose secondary result has not yet reached the primary looper; it is
     * read and written only in code running on the primary looper.
     */
    public int pendingCount;
    public final MessageHandler4 primaryHandler;
    public T primaryValue;
    public final MessageHandler4 secondaryHandler;
    public T secondaryValue;

    public interface ValueChangeListener<T> {
        void onValueChanged(T oldValue, T newValue);
    }

    public DualThreadValue(T value, Looper secondaryLooper, Looper primaryLooper, HandlerFactory handlerFactory, ValueChangeListener<T> listener) {
        this.secondaryHandler = handlerFactory.createHandler(secondaryLooper, null);
        this.primaryHandler = handlerFactory.createHandler(primaryLooper, null);
        this.primaryValue = value;
        this.secondaryValue = value;
        this.listener = listener;
    }

    public void setValueAsync(final T t) {
        this.secondaryValue = t;
        postToPrimary(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // While any updateWith result is still pending, the primary copy is left for that
                // result to set, and this value is not applied there.
                if (DualThreadValue.this.pendingCount == 0) {
                    DualThreadValue.this.setPrimaryValue(t);
                }
            }
        });
    }

    // Applies function at once on the primary looper and function2 on the secondary looper;
    // the primary value takes the secondary result once no update is pending.
    public void updateWith(final Function<T, T> function, final Function<T, T> function2) {
        Preconditions.checkState(Looper.myLooper() == this.primaryHandler.getLooper());
        this.pendingCount++;
        postToSecondary(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                final T updated = function2.apply(DualThreadValue.this.secondaryValue);
                DualThreadValue.this.secondaryValue = updated;
                DualThreadValue.this.postToPrimary(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        DualThreadValue.this.pendingCount--;
                        // Only the last outstanding result is applied. Two quick calls raise the
                        // count to 2; the first result lowers it to 1 with no effect, and the
                        // second lowers it to 0 and is copied over.
                        if (DualThreadValue.this.pendingCount == 0) {
                            DualThreadValue.this.setPrimaryValue(updated);
                        }
                    }
                });
            }
        });
        setPrimaryValue(function.apply(this.primaryValue));
    }

    public T getValue() {
        Looper looperMyLooper = Looper.myLooper();
        if (looperMyLooper == this.primaryHandler.getLooper()) {
            return this.primaryValue;
        }
        // Any thread other than the two loopers' threads fails this check with
        // IllegalStateException.
        Preconditions.checkState(looperMyLooper == this.secondaryHandler.getLooper());
        return this.secondaryValue;
    }

    public void postToSecondary(Runnable runnable) {
        // Work posted to a looper whose thread has ended is dropped without notice.
        if (!this.secondaryHandler.getLooper().getThread().isAlive()) {
            return;
        }
        this.secondaryHandler.post(runnable);
    }

    public final void postToPrimary(Runnable runnable) {
        if (!this.primaryHandler.getLooper().getThread().isAlive()) {
            return;
        }
        this.primaryHandler.post(runnable);
    }

    public final void setPrimaryValue(T newValue) {
        T t = this.primaryValue;
        this.primaryValue = newValue;
        // The listener fires only when equals reports a change, and the old primary value must be
        // non-null for this call.
        if (t.equals(newValue)) {
            return;
        }
        this.listener.onValueChanged(t, newValue);
    }
}
