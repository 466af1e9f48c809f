package com.obtaren.qwnote.saas.detail.transcript

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.dialogPaddingPx
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog

/**
 * Translation sheet of the detail page while a translation is shown: switch between bilingual
 * and translation-only text, translate again, or go back to the original text.
 */
internal object MinutesTranslateLanguageDialog {

    fun show(
        context: Context,
        selection: MinutesTranslateSelection,
        onSelect: (MinutesTranslateSelection) -> Unit,
        onRetranslate: () -> Unit,
        onClose: () -> Unit,
    ): QNBottomSheetDialog {
        val dialog = QNBottomSheetDialog(context)
        val padding = context.dialogPaddingPx()
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        fun row(label: Int, action: () -> Unit) = body.addView(TextView(context).apply {
            setText(label)
            setPadding(0, padding / 2, 0, padding / 2)
            setOnClickListener {
                dialog.dismiss()
                action()
            }
        })
        if (selection.translating()) {
            row(
                if (selection.bilingual) {
                    R.string.qwennote_detail_translate_bilingual_off
                } else {
                    R.string.qwennote_detail_translate_bilingual_on
                },
            ) { onSelect(selection.copy(bilingual = !selection.bilingual)) }
        }
        row(R.string.qwennote_detail_translate_again, onRetranslate)
        row(R.string.qwennote_detail_translate_close, onClose)
        dialog.setBody(body)
        dialog.show()
        return dialog
    }
}
