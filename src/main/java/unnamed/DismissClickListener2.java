/*
 * Click listener that dismisses the dialog fragment given at construction.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.external_open.ExternalAppChooseDialogFragment;

public final class DismissClickListener2 implements View.OnClickListener {
    public final ExternalAppChooseDialogFragment dialog;

    public DismissClickListener2(ExternalAppChooseDialogFragment externalAppChooseDialogFragment) {
        this.dialog = externalAppChooseDialogFragment;
    }

    /**
     * The clicked view is ignored; every click dismisses that same dialog.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
