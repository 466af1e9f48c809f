/*
 * Click listener that dismisses the dialog it was built with each time its view is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
