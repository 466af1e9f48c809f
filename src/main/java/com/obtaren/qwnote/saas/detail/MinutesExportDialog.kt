package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog

private val EXPORT_FILE_TYPES = listOf(
    MinutesExportFileType(
        "DOCX",
        R.string.qwennote_detail_export_file_docx,
        "docx",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    ),
    MinutesExportFileType("PDF", R.string.qwennote_detail_export_file_pdf, "pdf", "application/pdf"),
    MinutesExportFileType("TXT", R.string.qwennote_detail_export_file_txt, "txt", "text/plain"),
)

/** The file formats a transcript or summary export offers (the gateway's export file types). */
internal fun minutesExportFileTypes(contentType: MinutesCopyContentType): List<MinutesExportFileType> =
    EXPORT_FILE_TYPES

/** The format preselected when no earlier choice is stored: the first one offered. */
internal fun defaultMinutesExportFileType(contentType: MinutesCopyContentType): MinutesExportFileType =
    minutesExportFileTypes(contentType).first()

internal fun Context.dialogPaddingPx(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()

/**
 * Export options sheet of a transcript or summary: file format, speakers and timestamps, and,
 * while a translation is shown, original / translation / bilingual text. Export hands the chosen
 * [MinutesExportConfig] to the callback and then shows the download progress until dismissed.
 */
internal class MinutesExportDialog(
    private val context: Context,
    private val contentType: MinutesCopyContentType,
    private val translationEnabled: Boolean,
    initialFileType: MinutesExportFileType,
    private val fileTypes: List<MinutesExportFileType>,
    private val callback: (MinutesExportConfig, MinutesExportDialog) -> Unit,
) {
    private val dialog = QNBottomSheetDialog(context)
    private var fileType = initialFileType
    private var langType = 0
    private val progressText = TextView(context).apply { visibility = View.GONE }
    private val export = TextView(context)

    init {
        val padding = context.dialogPaddingPx()
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val typeRows = fileTypes.map { type ->
            TextView(context).apply {
                setText(type.labelRes)
                setPadding(0, padding / 2, 0, padding / 2)
            }
        }
        fun renderTypes() = typeRows.forEachIndexed { index, row ->
            row.setTypeface(null, if (fileTypes[index] == fileType) Typeface.BOLD else Typeface.NORMAL)
        }
        typeRows.forEachIndexed { index, row ->
            row.setOnClickListener {
                fileType = fileTypes[index]
                renderTypes()
            }
            body.addView(row)
        }
        renderTypes()
        val speaker = CheckBox(context).apply {
            setText(R.string.qwennote_detail_export_with_speaker)
            isChecked = true
        }
        val time = CheckBox(context).apply {
            setText(R.string.qwennote_detail_export_with_time)
            isChecked = true
        }
        body.addView(speaker)
        body.addView(time)
        if (translationEnabled) {
            val langLabels = listOf(
                R.string.qwennote_detail_export_lang_original,
                R.string.qwennote_detail_export_lang_translation,
                R.string.qwennote_detail_export_lang_bilingual,
            )
            val langRows = langLabels.map { label ->
                TextView(context).apply {
                    setText(label)
                    setPadding(0, padding / 2, 0, padding / 2)
                }
            }
            fun renderLangs() = langRows.forEachIndexed { index, row ->
                row.setTypeface(null, if (index == langType) Typeface.BOLD else Typeface.NORMAL)
            }
            langRows.forEachIndexed { index, row ->
                row.setOnClickListener {
                    langType = index
                    renderLangs()
                }
                body.addView(row)
            }
            renderLangs()
        }
        export.apply {
            setText(R.string.qwennote_detail_export_start)
            setTypeface(null, Typeface.BOLD)
            setPadding(0, padding, 0, padding / 2)
        }
        export.setOnClickListener {
            export.isEnabled = false
            updateProgress(0)
            callback(MinutesExportConfig(langType, speaker.isChecked, time.isChecked, fileType), this)
        }
        body.addView(export)
        body.addView(progressText)
        dialog.setBody(body)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun updateProgress(progress: Int) {
        progressText.visibility = View.VISIBLE
        progressText.text = context.getString(R.string.qwennote_detail_export_progress, progress)
    }

    /** After a failed export the sheet stays open and can start again. */
    fun resetExporting() {
        export.isEnabled = true
        progressText.visibility = View.GONE
    }
}

/**
 * Audio export sheet: one row per offered format (label and size); a tap starts that export and
 * shows its progress. Closing the sheet, by any path, calls onDismiss.
 */
internal class MinutesExportAudioDialog(
    private val context: Context,
    formats: List<MinutesViewActionHelper.MinutesExportAudioFormat>,
    onExport: (MinutesViewActionHelper.MinutesExportAudioFormat, MinutesExportAudioDialog) -> Unit,
    onDismiss: () -> Unit,
) {
    private val dialog = QNBottomSheetDialog(context)
    private val progressText = TextView(context).apply { visibility = View.GONE }
    private var exporting = false

    init {
        val padding = context.dialogPaddingPx()
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        formats.forEach { format ->
            body.addView(TextView(context).apply {
                text = listOf(context.getString(format.labelRes), format.sizeText)
                    .filter { it.isNotBlank() }
                    .joinToString("  ")
                setCompoundDrawablesRelativeWithIntrinsicBounds(format.iconRes, 0, 0, 0)
                compoundDrawablePadding = padding / 2
                setPadding(0, padding / 2, 0, padding / 2)
                setOnClickListener {
                    if (exporting) return@setOnClickListener
                    exporting = true
                    updateProgress(0)
                    onExport(format, this@MinutesExportAudioDialog)
                }
            })
        }
        body.addView(progressText)
        dialog.setBody(body)
        dialog.setOnDismissListener { onDismiss() }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    val isShowing: Boolean get() = dialog.isShowing

    fun updateProgress(progress: Int) {
        progressText.visibility = View.VISIBLE
        progressText.text = context.getString(R.string.qwennote_detail_export_progress, progress)
    }
}
