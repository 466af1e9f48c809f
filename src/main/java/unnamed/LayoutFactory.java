/*
 * Creates a LinearLayout for the given Context with the requested orientation; nothing else is
 * configured.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutFactory {
    public static LinearLayout createLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }
}
