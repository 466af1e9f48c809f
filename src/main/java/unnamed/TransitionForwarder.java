/*
 * Implements Transition.j by passing the transition and flag straight to q on the given
 * Transition.i target.
 */
package unnamed;

import androidx.transition.Transition;

public final class TransitionForwarder implements Transition.j {
   public TransitionForwarder() {
   }

   @Override
   public final void d(Transition.i target, Transition transition, boolean flag) {
      target.q(transition, flag);
   }

   public TransitionForwarder(int i) {
   }
}
