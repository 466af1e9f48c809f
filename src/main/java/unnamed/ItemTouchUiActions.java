/*
 * Callbacks taking an item View for selection and clearing, and for drawing beneath and above a
 * RecyclerView with offsets dX and dY, an action state and an active flag.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchUiActions {
    void onSelected(View view);
    void clearView(View view);
    void onDraw(
        Canvas canvas,
        RecyclerView recyclerView,
        View view,
        float dX,
        float dY,
        int actionState,
        boolean isCurrentlyActive
    );
    void onDrawOver(
        Canvas canvas,
        RecyclerView recyclerView,
        View view,
        float dX,
        float dY,
        int actionState,
        boolean isCurrentlyActive
    );
}
