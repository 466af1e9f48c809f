package unnamed;

import android.view.View;

import com.taobao.taopai.business.SocialRecordVideoActivityRefactor;
import com.taobao.taopai.business.util.KitKatCompat;

public final class WindowInsetsListener implements KitKatCompat.WindowInsetsListener {
    public final SocialRecordVideoActivityRefactor activity;

    public WindowInsetsListener(SocialRecordVideoActivityRefactor socialRecordVideoActivityRefactor) {
        this.activity = socialRecordVideoActivityRefactor;
    }

    /**
     * Hands the view and insets to activity.onWindowInsets, then returns the same insets object it received.
     */
    @Override
    public KitKatCompat.WindowInsetsCompat onApplyInsets(View v, KitKatCompat.WindowInsetsCompat insets) {
        this.activity.onWindowInsets(v, insets);
        return insets;
    }
}
