/*
 * Item decoration that spaces a fixed-column grid. Every row after the first gets verticalSpacing
 * on top. Each item's left and right insets are chosen so that gaps between columns equal spacing
 * and the outer edges get edgeSpacing.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.math.MathKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 固定列数网格布局的间距装饰，支持水平/垂直间距及首尾列边距。
 */
public final class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    public final int spanCount;

    public final int spacing; //水平间距

    public final int verticalSpacing;

    public final int edgeSpacing;  //首尾卡片的水平边距。

    public GridSpacingItemDecoration2(int spanCount, int spacing, int verticalSpacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    public /* synthetic */ GridSpacingItemDecoration2(int spanCount, int spacing, int verticalSpacing, int edgeSpacing, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 2, 4 and 8 of mask default spacing, verticalSpacing and edgeSpacing to 0; spanCount
        // has no default.
        this(spanCount, (mask & 2) != 0 ? 0 : spacing, (mask & 4) != 0 ? 0 : verticalSpacing, (mask & 8) != 0 ? 0 : edgeSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //获取当前 item 在 RecyclerView 中的 adapter 位置。
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        //当前 item 属于第几列（从 0 开始）
        int column = childAdapterPosition % spanCount;
        if (childAdapterPosition / spanCount != 0) {
            //第一行不需要顶部间距
            outRect.top = verticalSpacing;
        }
        float totalSpaceBetweenItems = (spanCount - 1) * spacing + edgeSpacing * 2;
        //每个 item 分摊的左右间距之和
        float itemWidth = totalSpaceBetweenItems * 1.0F / spanCount;
        // Each item carries itemWidth of horizontal inset in total; e.g. 3 columns, spacing 10 and
        // edgeSpacing 20 give 60 / 3 = 20, so the columns get left/right 20/0, 10/10 and 0/20, and
        // each inner gap is 0+10 or 10+0 = 10.
        float left = edgeSpacing +(spacing - itemWidth) * column;
        outRect.left = MathKt.roundToInt(left);
        outRect.right = MathKt.roundToInt(itemWidth - left);

    }

}
