/*
 * Forwards each inset dispatch to MinutesInfoDialog.applyBottomInsets with the stored context,
 * then returns the insets object it received.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.saas.detail.MinutesInfoDialog;

public final class MinutesInfoInsetsListener implements InsetsListener2 {

    /**
     * Captured at construction and passed unchanged on every call.
     */
    public final Context context;

    public MinutesInfoInsetsListener(Context context) {
        this.context = context;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        MinutesInfoDialog.applyBottomInsets(this.context, view, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
