package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Keeps one guide on screen at a time: a guide view attaches itself when it shows, and another may
 * show only while the last attached guide is gone (collected,
 * removed from its window or hidden). Main thread only, as the guide views are.
 */
public final class GuideManager {
    public static final class Holder {
        public static final GuideManager INSTANCE = new GuideManager();

        public static GuideManager instance() {
            return INSTANCE;
        }
    }

    public WeakReference<View> current;

    public boolean isReady() {
        View shown = current == null ? null : current.get();
        return shown == null || !shown.isShown();
    }

    public void attach(View guide) {
        current = new WeakReference<>(guide);
    }
}
