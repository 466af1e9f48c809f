/*
 * Wraps View.isAttachedToWindow, an API 19 method, hence @RequiresApi(19); callers share INSTANCE,
 * and the int constructor ignores its argument.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.view.View;

@RequiresApi(19)
public final class ViewAttachChecker {
    @NonNull
    public static final ViewAttachChecker INSTANCE = new ViewAttachChecker(0);

    public ViewAttachChecker() {
    }

    public final boolean isAttachedToWindow(@NonNull View view) {
        return view.isAttachedToWindow();
    }

    public ViewAttachChecker(int unused) {
    }
}
