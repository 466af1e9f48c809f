/*
 * Raises a dragged RecyclerView item above its siblings and moves it by the drag offset, then
 * restores it when cleared. While the touch is active, onDraw saves the view's elevation in a view
 * tag once and sets the elevation to one above the highest sibling. onSelected and clearView read
 * that tag back, restore the elevation, clear the tag and reset the translation. The tag is the
 * shared state that stops the elevation being raised again on every frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class ElevatedItemTouchUi implements ItemTouchUiActions {

    public static final ItemTouchUiActions DEFAULT = new ElevatedItemTouchUi(0);

    public ElevatedItemTouchUi() {
    }

    /**
     * Scans every child except the selected one and returns 0 when there are no others; siblings
     * at elevations 2 and 4 give 4.
     */
    public static float getMaxElevation(RecyclerView recyclerView, View selected) {
        float maxElevation = 0f;
        final int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == selected) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > maxElevation) {
                maxElevation = elevation;
            }
        }
        return maxElevation;
    }

    @Override
    public void clearView(View view) {
        onSelected(view);
    }

    @Override
    public void onSelected(View view) {
        final int tag = R.id.item_touch_helper_previous_elevation;
        final Object prevElevation = view.getTag(tag);
        if (prevElevation instanceof Float) {
            ViewCompat.setElevation(view, (Float) prevElevation);
        }
        view.setTag(tag, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            int originalElevation = R.id.item_touch_helper_previous_elevation;
            // A null tag means the elevation has not yet been raised for this drag, so the
            // original value is saved only on the first active frame.
            if (view.getTag(originalElevation) == null) {
                Float originalElevation2 = ViewCompat.getElevation(view);
                ViewCompat.setElevation(view,
                        getMaxElevation(recyclerView, view) + 1f);
                view.setTag(originalElevation, originalElevation2);
            }
        }

        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    }

    public ElevatedItemTouchUi(int unused) {
    }

}
