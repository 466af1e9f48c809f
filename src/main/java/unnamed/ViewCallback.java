package unnamed;

import android.view.View;

/**
 * Called with a view of a dialog while it is built (CommonDialogParams.onShowListener gets the
 * header's message view, or null when the header has none).
 */
public interface ViewCallback {
    void apply(View view);
}
