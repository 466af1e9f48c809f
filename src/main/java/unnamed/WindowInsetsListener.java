package unnamed;

import android.view.View;

import com.taobao.taopai.business.SocialRecordVideoActivityRefactor;
import com.taobao.taopai.business.util.KitKatCompat;

public final class WindowInsetsListener implements KitKatCompat.b {
    public final SocialRecordVideoActivityRefactor activity;

    public WindowInsetsListener(SocialRecordVideoActivityRefactor socialRecordVideoActivityRefactor) {
        this.activity = socialRecordVideoActivityRefactor;
    }

    /**
     * Hands the view and insets to activity.L1, then returns the same insets object it received.
     */
    @Override
    public KitKatCompat.WindowInsetsCompat a(View v, KitKatCompat.WindowInsetsCompat insets) {
        this.activity.L1(v, insets);
        return insets;
    }
}
