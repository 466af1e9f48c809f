/*
 * Window-insets listener bound to one MinutesExportDialog: each call passes the dialog, view and
 * insets to MinutesExportDialog.applyBottomInset, then returns the same insets object unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.saas.detail.MinutesExportDialog;

public final class DialogInsetsListener implements InsetsListener2 {
    public final MinutesExportDialog dialog;

    public DialogInsetsListener(MinutesExportDialog minutesExportDialog) {
        this.dialog = minutesExportDialog;
    }

    @Override // unnamed.InsetsListener2
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        MinutesExportDialog.applyBottomInset(this.dialog, view, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
