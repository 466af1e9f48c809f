package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a float window's expandable section: the view to add and the layout params to add it with
 * (DtFloatWindowView.addExpandItem).
 */
public class FloatWindowExpandItem {
    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    public FloatWindowExpandItem(View view, ViewGroup.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }

    public View getView() {
        return view;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }
}
