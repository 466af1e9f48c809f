/*
 * Relays insets to SheetDialogHelper.onCardInsetsApplied, passing the stored view and insetType
 * along with the view that received them, and returns the insets as received.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements InsetsListener2 {
    public final View view;
    /**
     * Passed through unchanged; only SheetDialogHelper interprets it.
     */
    public final int insetType;

    public PaddingInsetsListener(View view, int insetType) {
        this.view = view;
        this.insetType = insetType;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SheetDialogHelper.onCardInsetsApplied(this.view, this.insetType, view, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
