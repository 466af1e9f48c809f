/*
 * Negative button of the send-original dialog. It reports the saved failure, setting the shared
 * flag first so FallbackDismissListener does not report it again when the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

public class FallbackCancelListener implements DialogInterface.OnClickListener {
    public final OriginSendDialogTask dialogTask;
    public final AtomicBoolean confirmed;

    public FallbackCancelListener(OriginSendDialogTask dialogTask, AtomicBoolean confirmed) {
        this.dialogTask = dialogTask;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        confirmed.set(true);
        dialogTask.encoder.onEncodeFailed(dialogTask.code, dialogTask.msg, dialogTask.source);
    }
}
