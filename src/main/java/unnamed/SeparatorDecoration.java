/*
 * Works in two passes that use the same adapter-position test. getItemOffsets reserves space right
 * of each item but the last, and onDraw paints the drawable into that space for each visible
 * child.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a separator drawable between the items of a horizontal list: each item but the last gets
 * a gap of the drawable's width on its right, where the drawable is drawn, centred on the item's
 * height.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Drawable separator;

    public SeparatorDecoration(Drawable separator) {
        this.separator = separator;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0–3 get a gap and 4 does not. A child with no adapter position,
        // such as one being removed, gets none.
        if (separator != null && position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, separator.getIntrinsicWidth(), 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (separator == null) {
            return;
        }
        int width = separator.getIntrinsicWidth();
        int height = separator.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Adding translation makes the separator follow a child while it animates.
            int left = child.getRight() + Math.round(child.getTranslationX());
            int itemHeight = child.getHeight();
            // A drawable with no positive intrinsic height fills the item height. Otherwise it is
            // capped and centred: height 40 in a 100-pixel item starts 30 pixels down.
            int drawHeight = height > 0 ? Math.min(height, itemHeight) : itemHeight;
            int top = child.getTop() + Math.round(child.getTranslationY()) + (itemHeight - drawHeight) / 2;
            separator.setBounds(left, top, left + width, top + drawHeight);
            separator.draw(canvas);
        }
    }
}
