/*
 * Window-insets listener that passes each view and its insets, with the stored context, to
 * MinutesExportOptionsDialog.applyBottomInsets, then returns the same insets object it received.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.saas.detail.MinutesExportOptionsDialog;

public final class InsetsApplier implements InsetsListener2 {
    public final Context context;

    public InsetsApplier(Context context) {
        this.context = context;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        MinutesExportOptionsDialog.applyBottomInsets(this.context, view, insets);
        return insets;
    }
}
