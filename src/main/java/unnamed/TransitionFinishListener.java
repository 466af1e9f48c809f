/*
 * Transition notification that forwards each call to listener.a(transition) and ignores isReverse;
 * both constructors are empty.
 */
package unnamed;

import androidx.transition.Transition;

public final class TransitionFinishListener implements Transition.TransitionNotification {
   public TransitionFinishListener() {
   }

   @Override
   public final void notifyListener(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
      listener.a(transition);
   }

   public TransitionFinishListener(int marker) {
   }
}
