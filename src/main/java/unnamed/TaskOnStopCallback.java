/*
 * Keeps one callback per activity lifecycle host, registered under the key TaskOnStopCallback.
 * getOrCreate returns the callback already on the activity's host, or creates one, which registers
 * itself. Listeners are held through WeakReference, so a listener with no other strong reference
 * may be collected and skipped. l() runs each listener still alive and then clears the list, so
 * every listener runs at most once. Both l() and addListener lock the list.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TaskOnStopCallback extends LifecycleCallback {
    public final List listeners = new ArrayList();

    public TaskOnStopCallback(LifecycleHost lifecycleHost) {
        super(lifecycleHost);
        lifecycleHost.addCallback("TaskOnStopCallback", this);
    }

    public static TaskOnStopCallback getOrCreate(Activity activity) {
        LifecycleHost host = LifecycleCallback.d(activity);
        TaskOnStopCallback taskOnStopCallback = host.getCallback("TaskOnStopCallback", TaskOnStopCallback.class);
        return taskOnStopCallback == null ? new TaskOnStopCallback(host) : taskOnStopCallback;
    }

    @Override // com.google.android.gms.common.api.internal.LifecycleCallback
    @ExperimentalApi2
    public final void l() {
        synchronized (this.listeners) {
            for (WeakReference weakReference : (List<WeakReference>) this.listeners) {
                OnTaskCompleteListener runnable = (OnTaskCompleteListener) weakReference.get();
                if (runnable != null) {
                    // Runs while the list lock is held. A listener that adds another listener from
                    // here changes the list during iteration.
                    runnable.onComplete();
                }
            }
            this.listeners.clear();
        }
    }

    public final void addListener(OnTaskCompleteListener runnable) {
        synchronized (this.listeners) {
            this.listeners.add(new WeakReference(runnable));
        }
    }
}
