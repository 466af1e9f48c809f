/*
 * Base holder that pairs a Context with a root View, so subclasses can look up child views by id
 * and reach the hosting Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 带有 Context 的 ViewHolder
 */
public abstract class ContextViewHolder2 {
    public Context context;
    public View view;

    public ContextViewHolder2(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public <T extends View> T findViewById2(int id) {
        return view.findViewById(id);
    }

    /**
     * Casts context directly, so it throws ClassCastException when the holder was built with a
     * non-Activity context.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }
}
