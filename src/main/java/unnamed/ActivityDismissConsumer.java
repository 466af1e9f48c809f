/*
 * Adapts a two-argument callback to the bound record-video screen so that every call, whatever
 * file or error arrives, dismisses that screen's loading indicator.
 */
package unnamed;

import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.SocialRecordVideoActivityRefactor;

import java.io.File;

public final class ActivityDismissConsumer implements ThrowingBiConsumer {
    public final SocialRecordVideoActivityRefactor activity;

    public ActivityDismissConsumer(SocialRecordVideoActivityRefactor activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object first, Object second) {
        ShareBaseActivity activity = this.activity;
        // A first argument that is not a File fails this cast with ClassCastException before the
        // loading indicator is dismissed.
        File file = (File) first;
        Throwable error = (Throwable) second;
        activity.dismissLoading();
    }
}
