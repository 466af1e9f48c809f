/*
 * Forwards window insets callbacks to a HubFragment so the fragment can apply them to the view,
 * then returns the same insets object it received.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.HubFragment;

public final class WindowInsetsDispatcher implements KitKatCompat.WindowInsetsListener {
    public final HubFragment hubFragment;

    public WindowInsetsDispatcher(HubFragment hubFragment) {
        this.hubFragment = hubFragment;
    }

    @Override
    public KitKatCompat.WindowInsetsCompat onApplyInsets(View v, KitKatCompat.WindowInsetsCompat insets) {
        this.hubFragment.applyWindowInsets(v, insets);
        return insets;
    }
}
