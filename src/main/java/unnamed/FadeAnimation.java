package unnamed;

import android.view.animation.AlphaAnimation;

/**
 * A page fading in (mode 0) or out (create: the exit), over duration ms.
 */
public class FadeAnimation extends AlphaAnimation {

    public static final int MODE_IN = 0;
    public static final int MODE_OUT = 1;

    public FadeAnimation(long duration, int mode) {
        super(MODE_IN == mode ? 0f : 1f, MODE_IN == mode ? 1f : 0f);
        setDuration(duration);
    }

    /** The fading out. */
    public static FadeAnimation create(long duration) {
        return new FadeAnimation(duration, MODE_OUT);
    }
}
