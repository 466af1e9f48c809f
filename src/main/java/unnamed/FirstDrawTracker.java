/*
 * Reports the first draw once for the lifetime of this tracker. Each new activity's decor view
 * gets a draw listener. The first onDraw posts a runnable through HashUtils4.post, which calls
 * FirstDrawReporter, sets the shared firstDrawDone flag, detaches its listener and empties the
 * tracked set. After that, later runnables only detach their own listener, and later trackActivity
 * calls return at once.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@RequiresApi(26)
public final class FirstDrawTracker implements ActivityTracker {
    /**
     * Weak keys let destroyed activities be garbage-collected. A false result from add() skips an
     * activity that already has a listener.
     */
    public final Set<Activity> trackedActivities = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Read in trackActivity and in the posted runnables and written in a runnable; volatile makes
     * the write visible to the other threads.
     */
    public volatile boolean firstDrawDone;

    @Override
    public void trackActivity(Activity activity) {
        if (firstDrawDone) {
            return;
        }
        if (!trackedActivities.add(activity)) {
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        // 首次绘制后只上报一次, 然后移除监听
        decorView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                final ViewTreeObserver.OnDrawListener listener = this;
                HashUtils4.post(new Runnable() {
                    @Override
                    public void run() {
                        // Several decor views can draw before the first runnable runs, and one
                        // view can draw again. Those extra runnables find the flag set and only
                        // remove their listener.
                        if (firstDrawDone) {
                            removeDrawListener(decorView, listener);
                            return;
                        }
                        FirstDrawReporter.getInstance().onFirstDraw();
                        firstDrawDone = true;
                        removeDrawListener(decorView, listener);
                        trackedActivities.clear();
                    }
                });
            }
        });
    }

    public static void removeDrawListener(View view, ViewTreeObserver.OnDrawListener listener) {
        view.getViewTreeObserver().removeOnDrawListener(listener);
    }
}
