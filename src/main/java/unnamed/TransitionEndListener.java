package unnamed;

import androidx.transition.Transition;

/** Forwards a transition event to the given listener. */
public final class TransitionEndListener implements Transition.j {

  public TransitionEndListener() {}

  /**
   * Holds no state, so one instance can serve many transitions.
   */
  @Override
  public final void d(
      Transition.i transition, Transition transition2, boolean isIncoming) {
    transition.m(transition2, isIncoming);
  }

  public TransitionEndListener(int i) {}
}
