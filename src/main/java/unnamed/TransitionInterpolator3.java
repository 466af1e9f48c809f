/*
 * Implements FloatInterpolator2 by passing each input straight to constraintlayout's Transition.g
 * and returning its result unchanged.
 */
package unnamed;

import androidx.constraintlayout.core.state.Transition;

public final class TransitionInterpolator3 implements FloatInterpolator2 {
    public TransitionInterpolator3() {
    }

    @Override
    public final float getInterpolation(float input) {
        return Transition.g(input);
    }

    public TransitionInterpolator3(int i) {
    }
}
