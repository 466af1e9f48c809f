/*
 * Adapts Transition.m to FloatInterpolator2 by passing each input fraction straight to it and
 * returning its result.
 */
package unnamed;

import androidx.constraintlayout.core.state.Transition;

public final class TransitionInterpolator implements FloatInterpolator2 {
    public TransitionInterpolator() {
    }

    @Override
    public final float getInterpolation(float f) {
        return Transition.m(f);
    }

    /**
     * The int argument is ignored.
     */
    public TransitionInterpolator(int i) {
    }
}
