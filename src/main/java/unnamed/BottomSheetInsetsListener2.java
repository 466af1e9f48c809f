/*
 * Forwards window-inset dispatch for a bottom sheet: each onApplyWindowInsets call passes the
 * stored behavior and dialog, plus the view and insets, to
 * QNBottomSheetDialog.applyBehaviorBottomInset.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog;

public final class BottomSheetInsetsListener2 implements InsetsListener2 {
    public final BottomSheetBehavior behavior;
    public final QNBottomSheetDialog dialog;

    public BottomSheetInsetsListener2(BottomSheetBehavior behavior, QNBottomSheetDialog dialog) {
        this.behavior = behavior;
        this.dialog = dialog;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        QNBottomSheetDialog.applyBehaviorBottomInset(this.behavior, this.dialog, view, insets);
        // Hands back the received insets object unchanged; the helper acts only by side effect.
        return insets;
    }
}
