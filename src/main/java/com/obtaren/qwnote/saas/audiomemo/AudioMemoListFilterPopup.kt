package com.obtaren.qwnote.saas.audiomemo

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.popup.QNPopupWindow
import com.obtaren.qwnote.ui.popup.QNPopupWindowPlacement

/**
 * The audio memo list's filter menu under its "more" button: one switch that hides memos with no
 * content. Each change is handed to [show]'s onExcludeEmptyChanged at once; the popup stays open.
 */
internal object AudioMemoListFilterPopup {

    fun show(
        anchor: View,
        excludeEmptyItems: Boolean,
        onExcludeEmptyChanged: (Boolean) -> Unit,
        onDismiss: () -> Unit,
    ): QNPopupWindow {
        val content = LayoutInflater.from(anchor.context)
            .inflate(R.layout.popup_minutes_audio_memo_filter, FrameLayout(anchor.context), false)
        content.findViewById<CheckBox>(R.id.minutes_audio_memo_filter_exclude_empty).apply {
            isChecked = excludeEmptyItems
            setOnCheckedChangeListener { _, checked -> onExcludeEmptyChanged(checked) }
        }
        val gap = (8f * anchor.resources.displayMetrics.density).toInt()
        return QNPopupWindow(
            anchor = anchor,
            contentView = content,
            widthPx = (240f * anchor.resources.displayMetrics.density).toInt(),
            placement = QNPopupWindowPlacement.BELOW_END,
            yOffsetPx = gap,
            horizontalInsetPx = gap,
        ).also { popup ->
            popup.setOnDismissListener { onDismiss() }
            popup.show()
        }
    }
}
