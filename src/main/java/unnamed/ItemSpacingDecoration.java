/*
 * Splits a spacing value between neighbouring items horizontally. The first item gets no left
 * space and the last gets no right space, so each gap between two items is made of two halves.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override  // androidx.recyclerview.widget.RecyclerView$ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Halving uses integer division: spacing 15 gives 7 per side, so gaps are 14. A lone item
        // takes this first branch and still gets half the spacing on its right.
        if(parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
            outRect.right = this.spacing / 2;
            return;
        }
        if(parent.getChildLayoutPosition(view) == parent.getLayoutManager().getItemCount() - 1) {
            outRect.left = this.spacing / 2;
            outRect.right = 0;
            return;
        }
        outRect.left = this.spacing / 2;
        outRect.right = this.spacing / 2;
    }
}
