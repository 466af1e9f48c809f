/*
 * Lets AutoScrollHelper drive a ListView: it reports vertical scroll room from the visible
 * children's positions, never allows horizontal scrolling, and scrolls through scrollListBy.
 */
package unnamed;

import android.annotation.NonNull;
import android.widget.ListView;

import androidx.core.widget.AutoScrollHelper;

/**
 * 对可以滚动的ListView提供支持
 */
public class ListViewScrollHelper extends AutoScrollHelper {

    public final ListView listView;

    public ListViewScrollHelper(@NonNull ListView view) {
        super(view);
        listView = view;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        final int itemCount = listView.getCount();
        if(itemCount == 0) {
            return false;
        }

        final boolean topEdge;
        final boolean bottomEdge;
        final int childCount = listView.getChildCount();

        final int firstPosition = listView.getFirstVisiblePosition();
        // One past the last visible position: with firstPosition 8, two children and 10 items it
        // is 10, so the bottom check then tests whether the last child's bottom lies within the
        // list height.
        final int lastPosition = firstPosition + childCount;
        if(direction > 0) {
            bottomEdge = (lastPosition >= itemCount) &&
                    (listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight());
            if(bottomEdge) {
                return false;
            }
        } else if(direction < 0) {
            topEdge = (firstPosition <= 0) &&
                    (listView.getChildAt(0).getTop() >= 0);
            if(topEdge) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public void scrollTargetBy(int direction, int distance) {
        listView.scrollListBy(distance);
    }
}
