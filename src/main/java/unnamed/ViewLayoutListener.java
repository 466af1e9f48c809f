/*
 * Layout listener that passes each layout change to ViewLayoutHelper.onLayoutChanged with its
 * stored context and target view, ignoring the old and new bounds.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {

    public final Context context;
    public final View targetView;

    public ViewLayoutListener(Context context, View view) {
        this.context = context;
        this.targetView = view;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // view is the one whose layout changed, which need not be targetView.
        ViewLayoutHelper.onLayoutChanged(this.context, view, this.targetView);
    }
}
