/*
 * Gives each RecyclerView item a 10 dp top offset and 5 dp left and right offsets, converted to
 * pixels with a weakly held Context; both drawing methods only call the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * Weak so the decoration does not keep the Context alive; once it is collected, dpToPx
     * receives null.
     */
    public WeakReference<Context> contextRef;

    public boolean enabled = false;

    public SpacingItemDecoration2(Context context, boolean enabled) {
        this.contextRef = new WeakReference<>(context);
        this.enabled = enabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes all four sides first, so the bottom offset stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = DensityUtil2.dpToPx(this.contextRef.get(), 10.0F);
        outRect.left = DensityUtil2.dpToPx(this.contextRef.get(), 5.0F);
        outRect.right = DensityUtil2.dpToPx(this.contextRef.get(), 5.0F);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
