package unnamed;

import android.view.animation.TranslateAnimation;

/**
 * A panel page sliding in from the bottom edge (mode 0) or out to it (exit), over duration ms.
 */
public class PanelAnimation extends TranslateAnimation {

    public static final int MODE_ENTER = 0;
    public static final int MODE_EXIT = 1;

    public PanelAnimation(long duration, int mode) {
        super(RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f,
                RELATIVE_TO_SELF, MODE_ENTER == mode ? 1f : 0f, RELATIVE_TO_SELF, MODE_ENTER == mode ? 0f : 1f);
        setDuration(duration);
    }

    public static PanelAnimation exit(long duration) {
        return new PanelAnimation(duration, MODE_EXIT);
    }
}
