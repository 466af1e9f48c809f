/*
 * Callback for a file-and-error result pair that hides the recording activity's loading indicator;
 * neither the file nor the error is otherwise examined.
 */
package unnamed;

import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.SocialRecordVideoActivityV2;

import java.io.File;

public final class ActivityResultConsumer
    implements ThrowingBiConsumer {
    public final SocialRecordVideoActivityV2 activity;

    public ActivityResultConsumer(SocialRecordVideoActivityV2 socialRecordVideoActivityV2) {
        this.activity = socialRecordVideoActivityV2;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ShareBaseActivity shareBaseActivity = this.activity;
        // Both casts run before dismissing, so arguments of other types throw ClassCastException
        // and leave the loading indicator shown.
        File file = (File)obj;
        Throwable throwable = (Throwable)obj2;
        shareBaseActivity.dismissLoading();
    }
}
