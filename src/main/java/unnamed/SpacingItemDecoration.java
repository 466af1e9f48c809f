/*
 * Sets RecyclerView item offsets in one of two modes chosen by the constructor. One mode puts
 * equal spacing on all sides. The other needs a LinearLayoutManager and spaces items by its
 * orientation, giving the trailing gap only to the last item.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;
    public int spacing;
    /** Set by the one-value constructor: every side of every item gets spacing. */
    public final boolean uniform;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.uniform = false;
    }

    /**
     * horizontalSpacing and verticalSpacing stay 0 in this mode.
     */
    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
        this.uniform = true;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (uniform) {
            // Neighbours each add their own side, so spacing 10 gives 20 between items but 10 at
            // the outer edges.
            rect.top = spacing;
            rect.left = spacing;
            rect.right = spacing;
            rect.bottom = spacing;
            return;
        }
        // The default implementation zeroes the rect, so the trailing side of every item but the
        // last stays 0.
        super.getItemOffsets(rect, view, recyclerView, state);
        // Any other layout manager fails this cast.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Vertical: every item gets top, left and right spacing, and only the
        // last item also gets bottom spacing, so each gap between items equals verticalSpacing.
        if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if (recyclerView.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                rect.bottom = this.verticalSpacing;
            }
            rect.top = this.verticalSpacing;
            rect.right = this.horizontalSpacing;
            rect.left = this.horizontalSpacing;
            return;
        }
        // Horizontal: with horizontalSpacing 8 over three items, each gets 8 on the left and only
        // the third gets 8 on the right, so every gap and both ends are 8.
        if (recyclerView.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
            rect.right = this.horizontalSpacing;
        }
        rect.top = this.verticalSpacing;
        rect.bottom = this.verticalSpacing;
        rect.left = this.horizontalSpacing;
    }
}
