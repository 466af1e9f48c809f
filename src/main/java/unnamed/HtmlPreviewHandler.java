/*
 * Contract for an HTML preview component: a validity check, a ready flag, and handling of preview
 * actions.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewAction;

public interface HtmlPreviewHandler {
    boolean isValid();

    void setReady(boolean z);

    void handleAction(@NonNull HtmlPreviewAction htmlPreviewAction);
}
