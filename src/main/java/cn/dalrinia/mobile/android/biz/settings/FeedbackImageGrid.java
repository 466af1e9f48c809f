/*
 * Arranges its children as fixed square tiles of 96 dp with 8 dp gaps, filled left to right in
 * rows, using as many columns as the width allows and at least one. onMeasure forces every child
 * to the tile size and derives its own height from the row count. onLayout places the children
 * with the same column formula.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import android.annotation.NonNull;

final class FeedbackImageGrid extends ViewGroup {
    /**
     * Pixel sizes are truncated from dp; for example, density 2.75 gives tiles of 264 px and gaps
     * of 22 px.
     */
    public final int tileSize = (int) (96.0f * getResources().getDisplayMetrics().density);
    public final int spacing = (int) (8.0f * getResources().getDisplayMetrics().density);

    public FeedbackImageGrid(@NonNull Context context) {
        super(context);
    }

    // Lays the tiles out row by row in as many columns as fit the width.
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Adding one spacing to the width counts the last column without a trailing gap. A width
        // of 1000 with 264 px tiles and 22 px gaps gives (1000+22)/286 = 3 columns.
        int columns = Math.max(1, ((right - left) + this.spacing) / (this.tileSize + this.spacing));
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            int step = this.tileSize + this.spacing;
            int column = index % columns;
            int childLeft = step * column;
            int childTop = step * (index / columns);
            View childAt = getChildAt(index);
            int size = this.tileSize;
            childAt.layout(childLeft, childTop, childLeft + size, childTop + size);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int columns = Math.max(1, (size + this.spacing) / (this.tileSize + this.spacing));
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            getChildAt(index).measure(
                    View.MeasureSpec.makeMeasureSpec(this.tileSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(this.tileSize, View.MeasureSpec.EXACTLY));
        }
        // Ceiling division: 7 children in 3 columns give 3 rows and a height of 3*264 + 2*22 =
        // 836, while no children give a height of 0.
        int rows = getChildCount() == 0 ? 0 : ((getChildCount() + columns) - 1) / columns;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize((rows * this.tileSize) + (Math.max(0, rows - 1) * this.spacing), heightMeasureSpec));
    }
}
