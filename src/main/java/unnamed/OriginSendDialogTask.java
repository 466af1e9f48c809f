/*
 * Carries a failed encode's code, message and source to the main thread and asks the user whether
 * to send the original video. If the activity is no longer alive, the failure is reported at once.
 * Otherwise it builds one dialog whose three listeners share an AtomicBoolean: confirming sends
 * the original, and cancelling or dismissing reports the saved failure.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import android.app.Activity;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public class OriginSendDialogTask implements Runnable {
    public final TaoPaiVideoEncoder encoder;
    public final Activity activity;
    public final String code;
    public final String msg;
    public final String source;
    public final VideoInfo info;

    public OriginSendDialogTask(TaoPaiVideoEncoder taoPaiVideoEncoder, Activity activity, String str, String str2, String str3, VideoInfo videoInfo) {
        this.encoder = taoPaiVideoEncoder;
        this.activity = activity;
        this.code = str;
        this.msg = str2;
        this.source = str3;
        this.info = videoInfo;
    }

    @Override
    @RequiresApi(api = 17)
    public void run() {
        if (!AndTools.isActivityAlive(this.activity)) {
            this.encoder.onEncodeFailed(this.code, this.msg, this.source);
            return;
        }
        final AtomicBoolean confirmed = new AtomicBoolean(false);
        DDAlertDialog.Builder builder = new DDAlertDialog.Builder(this.activity);
        // The message shows info.size divided by BYTES_PER_MB followed by "M", so 83,886,080 bytes
        // shows as 80. info must be non-null here.
        builder.setMessage(ServiceLocator3.getInstance().getApplication().getString(R.string.dt_taopai_send_origin_message, IdFormatter.format(new StringBuilder(), this.info.size / TaoPaiVideoEncoder.BYTES_PER_MB, "M"))).setOnDismissListener(new FallbackDismissListener(this, confirmed)).setNegativeButton(R.string.cancel, new FallbackCancelListener(this, confirmed)).setPositiveButton(R.string.dt_common_confirm, new SendOriginConfirmListener(this, confirmed));
        builder.showCancelable(false);
    }
}
