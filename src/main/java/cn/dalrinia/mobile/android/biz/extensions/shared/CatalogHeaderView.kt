package cn.dalrinia.mobile.android.biz.extensions.shared

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R

/**
 * The catalog's leading header item (the list's first row while the filters are expanded): the
 * skills title and subtitle. It binds nothing; its height is measured for the layout below it.
 */
class CatalogHeaderView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        val density = resources.displayMetrics.density
        setPadding((20 * density).toInt(), (16 * density).toInt(), (20 * density).toInt(), (8 * density).toInt())
        addView(TextView(context).apply {
            setText(R.string.skills_title)
            setTextAppearance(R.style.TextAppearance_DalriNia_Large)
            setTextColor(context.getColor(R.color.qw_text_primary))
        })
        addView(TextView(context).apply {
            setText(R.string.skills_subtitle)
            setTextAppearance(R.style.TextAppearance_DalriNia_Footnote)
            setTextColor(context.getColor(R.color.qw_text_secondary))
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = (4 * density).toInt() })
    }
}
