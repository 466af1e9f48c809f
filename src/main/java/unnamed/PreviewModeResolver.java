/*
 * Returns PROFILE whenever isProfile is set, and otherwise UNAVAILABLE below SDK 28 and PROCESS
 * from 28 up; for example, (27, false) gives UNAVAILABLE.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewMode;

public final class PreviewModeResolver {
    @NonNull
    public static final QWHtmlPreviewMode resolve(int sdkInt, boolean isProfile) {
        return isProfile
            ? QWHtmlPreviewMode.PROFILE
            : (sdkInt < 28 ? QWHtmlPreviewMode.UNAVAILABLE : QWHtmlPreviewMode.PROCESS);
    }
}
