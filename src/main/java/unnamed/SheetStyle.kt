package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import cn.dalrinia.mobile.android.R

/** A sheet's surface: its background colour and corner radius. */
data class SheetStyle(@ColorRes val colorRes: Int, @DimenRes val radiusRes: Int) {
    companion object {
        /** The settings and feedback sheets' surface. */
        fun standard(): SheetStyle = SheetStyle(R.color.qw_bg_material, R.dimen.qw_radius_6xl)
    }
}
