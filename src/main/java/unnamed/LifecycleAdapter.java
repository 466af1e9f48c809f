/*
 * Forwards the start event to the owner's own onStart and ignores stop; the int constructor does
 * nothing extra.
 */
package unnamed;

import android.annotation.NonNull;

public class LifecycleAdapter implements LifecycleListener {
    public LifecycleAdapter() {
    }

    @Override
    public void onStart(@NonNull LifecycleHandler owner) {
        owner.onStart();
    }

    @Override
    public void onStop(@NonNull LifecycleHandler owner) {
    }

    public LifecycleAdapter(int i) {
    }
}
