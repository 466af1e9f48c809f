/*
 * Implements Transition.j: its d callback calls k on the given listener with the transition.
 */
package unnamed;

import androidx.transition.Transition;

public final class TransitionNotifier implements Transition.j {
    public TransitionNotifier() {
    }

    @Override
    public final void d(Transition.i listener, Transition transition, boolean reversed) {
        listener.k(transition);
    }

    public TransitionNotifier(int i) {
    }
}
