package cn.dalrinia.mobile.android.biz.connector.home

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import cn.dalrinia.mobile.android.R

/**
 * Text styles of the connector pages: a text appearance, an optional explicit size that overrides
 * the appearance's, and a line height (applied by TextViewStyleKt.applyTextStyle).
 */
enum class ConnectorTextStyle(
    @StyleRes val appearance: Int,
    @DimenRes val size: Int?,
    @DimenRes val lineHeight: Int,
) {
    H5(R.style.TextAppearance_DalriNia_H5, null, R.dimen.qwdt_font_line_height_body_large),
    BODY(R.style.TextAppearance_DalriNia_Body, R.dimen.qwdt_font_font_size_body_base, R.dimen.qwdt_font_line_height_body_base),
    BODY_MEDIUM(R.style.TextAppearance_DalriNia_BodyMedium, R.dimen.qwdt_font_font_size_body_base, R.dimen.qwdt_font_line_height_body_base),
    FOOTNOTE(R.style.TextAppearance_DalriNia_Footnote, R.dimen.qwdt_font_font_size_body_sm, R.dimen.qwdt_font_line_height_body_sm),
}
