/*
 * Contract for selection handles: hit-testing a point within a pixel radius, moving a handle by a
 * horizontal delta, and mapping handles to indices and points.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.PointF;

import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionHandle;

public interface TextSelectionHandler {

    int hitTest(float x, float y, int radiusPx);

    @NonNull
    ChatTextSelectionHandle moveHandle(@NonNull ChatTextSelectionHandle handle, int deltaX);


    int getSelectionIndex(@NonNull ChatTextSelectionHandle handle);

    boolean containsPoint(@NonNull ChatTextSelectionHandle handle, @NonNull PointF point);

}
