package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    /**
     * Every side gets the same spacing, so adjacent items end up twice spacing apart; spacing 8
     * gives 16 px between them.
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.top = spacing;
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;
    }
}
