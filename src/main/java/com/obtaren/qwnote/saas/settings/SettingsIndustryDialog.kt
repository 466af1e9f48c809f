package com.obtaren.qwnote.saas.settings

import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.obtaren.qwnote.rpc.auth.AccountIndustryOption
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog

/**
 * Industry picker of the settings page: a bottom sheet listing the server's industry options by
 * label, the current one in bold; a tap hands that option's code to onSelect and closes the sheet.
 */
internal object SettingsIndustryDialog {
    private const val ROW_PADDING_DP = 16f

    fun show(
        activity: Activity,
        industry: String,
        options: List<AccountIndustryOption>,
        onSelect: (String) -> Unit,
    ): QNBottomSheetDialog {
        val dialog = QNBottomSheetDialog(activity)
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP, activity.resources.displayMetrics,
        ).toInt()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        options.forEach { option ->
            list.addView(TextView(activity).apply {
                text = option.label
                setPadding(padding, padding, padding, padding)
                if (option.code == industry) setTypeface(typeface, Typeface.BOLD)
                setOnClickListener {
                    dialog.dismiss()
                    onSelect(option.code)
                }
            })
        }
        dialog.setBody(ScrollView(activity).apply { addView(list) })
        dialog.show()
        return dialog
    }
}
