/*
 * Touch handling contract: listener setter, interception state and event handling.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchHandler {
    void setListener(TouchHandlerListener listener);

    boolean isIntercepting();

    boolean onTouchEvent(MotionEvent event);
}
