/*
 * Interpolator that passes each input fraction to Transition.h and returns its result; both
 * constructors do nothing.
 */
package unnamed;

import androidx.constraintlayout.core.state.Transition;

public final class TransitionInterpolator2 implements FloatInterpolator2 {
    public TransitionInterpolator2() {}

    @Override
    public final float getInterpolation(float f) {
        return Transition.h(f);
    }

    public TransitionInterpolator2(int i) {}
}
