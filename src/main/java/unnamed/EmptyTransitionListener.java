package unnamed;

import androidx.transition.Transition;

/**
 * No-op base for Transition.TransitionListener, so subclasses override only the callbacks they
 * use. Both constructors do nothing.
 */
public abstract class EmptyTransitionListener implements Transition.TransitionListener {
    public EmptyTransitionListener() {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void a(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void j(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void k(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void n(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void p(Transition transition) {
    }

    public EmptyTransitionListener(int i) {
    }
}
