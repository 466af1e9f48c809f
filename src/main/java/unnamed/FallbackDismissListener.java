/*
 * Dismiss handler of the send-original dialog. It reports the saved failure through onEncodeFailed
 * only when neither button has set the shared flag, so closing the dialog another way still ends
 * the encode with a failure.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public class FallbackDismissListener implements DialogInterface.OnDismissListener {
    public final OriginSendDialogTask dialogTask;
    public final AtomicBoolean confirmed;

    public FallbackDismissListener(OriginSendDialogTask dialogTask, AtomicBoolean confirmed) {
        this.dialogTask = dialogTask;
        this.confirmed = confirmed;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!confirmed.get()) {
            dialogTask.encoder.onEncodeFailed(dialogTask.code, dialogTask.msg, dialogTask.source);
        }
    }
}
