/*
 * Item decoration that spaces grid cells. Each item gets a column-based share of the horizontal
 * gap on its left and right, plus a bottom gap unless it sits in the last row. getItemOffsets
 * takes the span count from the layout manager and the item count from the adapter, then decides
 * the bottom gap through isLastRow.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontalSpacing;
    public int verticalSpacing;

    /**
     * Gives -1 for a null layout manager or any type other than the two grid managers.
     * getItemOffsets uses that value in its arithmetic without checking it.
     */
    public final int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    /**
     * i2 is the adapter position, i3 the span count, i4 the item count. Vertical grids
     * use (i2 + 1) % i3; horizontal staggered grids use the last partial group.
     * For example, with i3 = 3 and i4 = 7, position 6 is last.
     */
    public final boolean isLastColumn(RecyclerView recyclerView, int i2, int i3, int i4) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is handled without reading its orientation. The test uses only the
        // position modulo the span count, so with i3 = 3, positions 2, 5 and 8 are last.
        if (layoutManager instanceof GridLayoutManager) {
            if ((i2 + 1) % i3 == 0) {
                return true;
            }
        } else {
            if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                return false;
            }
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((i2 + 1) % i3 == 0) {
                    return true;
                }
            } else if (i2 >= i4 - (i4 % i3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In vertical grids the last row holds (i4 - 1) % i3 + 1 items, which ranges from 1 to i3.
     * With i3 = 3 and i4 = 7 the threshold is 6, so only position 6 qualifies. With i4 = 6 it is
     * 3, covering positions 3 to 5.
     */
    public final boolean isLastRow(RecyclerView recyclerView, int i2, int i3, int i4) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (i2 >= i4 - ((i4 - 1) % i3 + 1)) {
                return true;
            }
        } else {
            if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                return false;
            }
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if (i2 >= i4 - ((i4 - 1) % i3 + 1)) {
                    return true;
                }
            } else if ((i2 + 1) % i3 == 0) {
                return true;
            }
        }
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The adapter position is the only input from the view. The column is derived from it
        // below by modulo span count.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanCount = getSpanCount(recyclerView);
        // Needs an adapter attached, because the item count is read from it directly.
        boolean isLastRow = isLastRow(recyclerView, childAdapterPosition, spanCount, recyclerView.getAdapter().getItemCount());
        // Each item takes (span - 1) * horizontalSpacing / span in total, split so that
        // neighbouring sides add up to horizontalSpacing. With span 3 and spacing 30 the total is
        // 20: column 0 gets left 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and
        // 0.
        int paddingStart = (spanCount - 1) * this.horizontalSpacing;
        int i2 = paddingStart / spanCount;
        int i3 = childAdapterPosition % spanCount;
        int i4 = this.horizontalSpacing;
        rect.set(i3 * (i4 - i2), 0, i2 - (i3 * (i4 - i2)), isLastRow ? 0 : this.verticalSpacing);
    }

    public GridSpacingItemDecoration(int i2) {
        this.horizontalSpacing = i2;
        this.verticalSpacing = i2;
    }

    /**
     * The first argument is the horizontal gap and the second the vertical one. The
     * single-argument constructor uses one value for both.
     */
    public GridSpacingItemDecoration(int i2, int i3) {
        this.horizontalSpacing = i2;
        this.verticalSpacing = i3;
    }
}
