/*
 * Window-insets listener that hands each update to MinutesDetailFragment.applyDetailWindowInsets.
 * It passes the base height and five objects captured at construction, then returns the insets
 * unchanged.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.saas.detail.MinutesDetailFragment;

public final class MinutesDetailInsetsListener implements InsetsListener2 {
    public final int baseHeight;
    public final View topView;
    public final MinutesDetailFragment headerView;
    public final View footerView;
    public final View toolbarView;
    public final View contentView;

    public MinutesDetailInsetsListener(int baseHeight, View topView, View toolbarView, View contentView, MinutesDetailFragment headerView, View footerView) {
        this.baseHeight = baseHeight;
        this.topView = topView;
        this.toolbarView = toolbarView;
        this.contentView = contentView;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // This argument order differs from the field declaration order, so it must follow the
        // static method's signature rather than the fields.
        MinutesDetailFragment.applyDetailWindowInsets(this.baseHeight, this.topView, this.toolbarView, this.contentView, this.headerView, this.footerView, v, insets);
        return insets;
    }
}
