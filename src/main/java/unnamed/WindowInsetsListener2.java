/*
 * Insets callback that passes each view and its WindowInsetsCompat to the activity's l2 method and
 * then returns the same insets.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.SocialRecordVideoActivityV2;
import com.taobao.taopai.business.util.KitKatCompat;

public final class WindowInsetsListener2
implements KitKatCompat.b {
    public final SocialRecordVideoActivityV2 activity;

    public WindowInsetsListener2(SocialRecordVideoActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * Returning the received insets object passes it back unchanged to whatever invoked this
     * listener.
     */
    @Override
    public KitKatCompat.WindowInsetsCompat a(View view, KitKatCompat.WindowInsetsCompat insets) {
        this.activity.l2(view, insets);
        return insets;
    }
}
