/*
 * Insets listener that passes the view it was built with, the view receiving insets and the insets
 * to the static H5PayActivity.a, then returns the same insets object it received.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.alipay.sdk.app.H5PayActivity;

public final class WindowInsetsForwarder implements InsetsListener2 {
    public final View view;

    public WindowInsetsForwarder(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        H5PayActivity.a(this.view, view, windowInsets);
		return windowInsets;
    }
}
