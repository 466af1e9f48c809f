package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Drag selection on a photo grid: after a long press starts it, every item the finger passes
 * over, from the pressed one on, is set to the pressed item's new state through the adapter (so
 * the picker's selection checks run), until the finger lifts. With autoScroll the grid scrolls
 * while the finger is near its top or bottom edge.
 */
public class DragSelectTouchListener implements View.OnTouchListener {

    public static final int EDGE_DP = 48;

    public final AbsListView listView;
    public final ListItemSelector selector;
    public final boolean autoScroll;

    public boolean dragging;
    public boolean checked;
    public int startPosition = AbsListView.INVALID_POSITION;
    public int lastPosition = AbsListView.INVALID_POSITION;

    public DragSelectTouchListener(AbsListView listView, ListItemSelector selector, boolean autoScroll) {
        this.listView = listView;
        this.selector = selector;
        this.autoScroll = autoScroll;
    }

    /**
     * Starts (active true) or stops a drag at the pressed position; items are set to checked.
     */
    public void startSelection(boolean active, int position, boolean checked) {
        dragging = active;
        this.checked = checked;
        startPosition = position;
        lastPosition = position;
        if (active) {
            selector.setItemChecked(position, checked);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!dragging) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                if (position != AbsListView.INVALID_POSITION && position != lastPosition) {
                    int from = Math.min(startPosition, position);
                    int to = Math.max(startPosition, position);
                    for (int i = from; i <= to; i++) {
                        selector.setItemChecked(i, checked);
                    }
                    lastPosition = position;
                }
                if (autoScroll) {
                    int edge = (int) (EDGE_DP * v.getResources().getDisplayMetrics().density);
                    if (event.getY() < edge) {
                        listView.smoothScrollBy(-edge, 100);
                    } else if (event.getY() > listView.getHeight() - edge) {
                        listView.smoothScrollBy(edge, 100);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
