/*
 * Touch listener that passes each event to SearchView.p and then returns true, marking the event
 * as consumed so the view's own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public SearchViewTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchView.p(view, motionEvent);
        return true;
    }

    public SearchViewTouchListener(int i) {
    }
}
