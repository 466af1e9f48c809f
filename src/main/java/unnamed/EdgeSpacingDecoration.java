/*
 * Adds horizontal edgeSpacing before the first RecyclerView item and, for lists longer than 10
 * items, after the last; all other items get zero offsets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration{
    public int edgeSpacing;
    public int itemCount;
    public EdgeSpacingDecoration(int edgeSpacing, int itemCount) {
        this.edgeSpacing = edgeSpacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);


        // Example: with itemCount 5, item 4 falls to the else branch and gets no trailing space,
        // while with itemCount 12, item 11 gets right spacing.
        if (itemPosition == 0) {
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (itemCount>10&&itemPosition == itemCount-1) {
            // trailing spacing only on the last item of lists with more than 10 items
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
