/*
 * Abstract base for androidx transition listeners with empty start, end, cancel, pause and resume
 * callbacks, so a subclass overrides only the ones it needs. The int constructor ignores its
 * argument and behaves like the no-argument one.
 */
package unnamed;

import androidx.transition.Transition;

public abstract class EmptyTransitionListener implements Transition.TransitionListener {
    public EmptyTransitionListener() {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void onTransitionStart(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void onTransitionEnd(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void onTransitionCancel(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void onTransitionPause(Transition transition) {
    }

    @Override // androidx.transition.Transition.TransitionListener
    public void onTransitionResume(Transition transition) {
    }

    public EmptyTransitionListener(int i) {
    }
}
