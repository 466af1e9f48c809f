/*
 * Window-insets listener that passes each update and its view to
 * QNBottomSheetDialog.applyBottomInsetMargin for the held dialog. It then returns the same insets
 * object it received.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog;

public final class BottomSheetInsetsListener implements InsetsListener2 {
    public final QNBottomSheetDialog dialog;

    public BottomSheetInsetsListener(QNBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        QNBottomSheetDialog.applyBottomInsetMargin(this.dialog, v, insets);
        return insets;
    }
}
