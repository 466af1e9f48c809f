package com.obtaren.qwnote.saas.settings

import android.app.Activity
import android.text.InputFilter
import android.widget.EditText
import com.obtaren.qwnote.ui.dialog.QNAlertDialog

/**
 * In-place editor for one profile text of the settings page (the dialog form of
 * SettingsTextEditActivity): the field's title, its current value with the caret at the end, the
 * field's length limit; OK hands the trimmed text to onSave, cancel changes nothing.
 */
internal object SettingsTextEditDialog {

    fun show(
        activity: Activity,
        field: SettingsTextField,
        value: String,
        onSave: (String) -> Unit,
    ): QNAlertDialog {
        val input = EditText(activity).apply {
            setSingleLine(true)
            field.maxLength?.let { filters = filters + InputFilter.LengthFilter(it) }
            setText(value)
            setSelection(text.length)
        }
        return QNAlertDialog.builder(activity)
            .setTitle(field.titleResId)
            .setView(input)
            .setDefaultNegativeButton()
            .setDefaultPositiveButton { _, _ -> onSave(input.text.toString().trim()) }
            .show()
    }
}
