package com.obtaren.qwnote.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton

/**
 * A list row whose trailing control is a [QNSwitcher]; the row's checked state is the switch's.
 */
class QNListSwitcherItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : QNListCustomItemView(context, attrs, defStyleAttr) {

    val switcher = QNSwitcher(context)

    init {
        addBuiltInTrailingView(
            switcher,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
    }

    var isChecked: Boolean
        get() = switcher.isChecked
        set(value) {
            switcher.isChecked = value
        }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switcher.setOnCheckedChangeListener(listener)
    }
}
