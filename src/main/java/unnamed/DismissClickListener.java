/*
 * Click listener that dismisses the dialog fragment it was given whenever the view it is attached
 * to is clicked.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.external_open.ExternalAppSetDefaultDialogFragment;

public final class DismissClickListener implements View.OnClickListener {
    public final ExternalAppSetDefaultDialogFragment dialog;

    public DismissClickListener(ExternalAppSetDefaultDialogFragment externalAppSetDefaultDialogFragment) {
        this.dialog = externalAppSetDefaultDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
