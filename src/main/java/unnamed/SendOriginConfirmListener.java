/*
 * Positive button of the send-original dialog. It sets the shared flag, delivers the input file as
 * the result and records a tracking result that uses the original's size.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.video.VideoEncodeTrack;
import com.alibaba.wukong.im.base.TraceUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class SendOriginConfirmListener implements DialogInterface.OnClickListener {
    public final OriginSendDialogTask dialogTask;
    public final AtomicBoolean confirmed;

    public SendOriginConfirmListener(OriginSendDialogTask dialogTask, AtomicBoolean confirmed) {
        this.dialogTask = dialogTask;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        confirmed.set(true);
        // Passing the input as both paths makes onEncodeComplete deliver the input whatever its
        // size: equal non-zero sizes pass the output test, and a zero size takes the else branch.
        dialogTask.encoder.onEncodeComplete(dialogTask.encoder.inputUrl, dialogTask.encoder.inputUrl, dialogTask.encoder.videoInfo);
        try {
            // The duration is endTime minus startTime as the encoder last set them, and tracking
            // errors are printed and ignored.
            VideoEncodeTrack.commitEncodeResult(dialogTask.encoder.inputUrl, dialogTask.encoder.sessionId, dialogTask.encoder.videoInfo.size, dialogTask.encoder.endTime - dialogTask.encoder.startTime, dialogTask.encoder.videoInfo, "taoPai", dialogTask.encoder.fallbackMode, dialogTask.encoder.hardwareFlag, false, true, 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        TraceUtil.logInfo(TaoPaiVideoEncoder.LOG_TAG, "send video use origin ");
    }
}
