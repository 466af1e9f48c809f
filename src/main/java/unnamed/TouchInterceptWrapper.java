package unnamed;

import android.view.MotionEvent;

/**
 * Takes a view's touches over while it intercepts (the emotion skin popup while it shows): the
 * emotion pager and list hand their touch events to it instead of handling them.
 */
public interface TouchInterceptWrapper {

    boolean isIntercepting();

    boolean onTouchEvent(MotionEvent ev);
}
