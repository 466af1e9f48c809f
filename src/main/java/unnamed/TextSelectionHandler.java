package unnamed;

import android.graphics.PointF;

import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionHandle;

/**
 * Selection handles over chat text: hit testing at a point, moving a handle by a horizontal delta,
 * and mapping a handle to a selection index.
 */
public interface TextSelectionHandler {

    int hitTest(float x, float y, int radiusPx);

    @NonNull3
    ChatTextSelectionHandle moveHandle(@NonNull3 ChatTextSelectionHandle handle, int deltaX);


    int getSelectionIndex(@NonNull3 ChatTextSelectionHandle handle);

    boolean containsPoint(@NonNull3 ChatTextSelectionHandle handle, @NonNull3 PointF point);

}
