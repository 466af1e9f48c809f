/*
 * Contract for driving a bottom sheet: expand, normalize, dismiss, peek height, draggability and
 * current state.
 */
package unnamed;

import com.alibaba.android.dingtalkui.bottomsheet.State;

public interface BottomSheetController {
    void normalize();

    boolean isDraggable();

    void setPeekHeight(int peekHeight);

    void expand();

    void dismiss();

    State getState();
}
