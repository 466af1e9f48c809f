/*
 * Passes the layout's context and the int value to WebPageAccessUiKt.dpToPx and returns its
 * result.
 */
package unnamed;

import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessUiKt;

public final class WebPageAccessLayouts {
    public static int resolveAccessStyle(LinearLayout layout, int i) {
        return WebPageAccessUiKt.dpToPx(layout.getContext(), i);
    }
}
