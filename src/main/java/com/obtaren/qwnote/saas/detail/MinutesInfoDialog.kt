package com.obtaren.qwnote.saas.detail

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import java.util.Date

/**
 * The detail page's "info" entry: the minutes' title, creation time, recording length and
 * creator, as far as the detail has them (a missing value leaves its line out).
 */
internal object MinutesInfoDialog {

    fun show(context: Context, detail: MinutesDetail): QNAlertDialog {
        val task = detail.portalTaskModel
        val lines = listOfNotNull(
            task.gmtCreate?.takeIf { it > 0L }?.let {
                val created = Date(it)
                context.getString(
                    R.string.qwennote_detail_info_created,
                    "${DateFormat.getDateFormat(context).format(created)} ${DateFormat.getTimeFormat(context).format(created)}",
                )
            },
            task.duration?.takeIf { it > 0L }?.let {
                context.getString(R.string.qwennote_detail_info_duration, DateUtils.formatElapsedTime(it / 1000L))
            },
            (task.creator?.nickName?.takeIf { it.isNotBlank() } ?: task.creator?.name?.takeIf { it.isNotBlank() })
                ?.let { context.getString(R.string.qwennote_detail_info_creator, it) },
        )
        return QNAlertDialog.builder(context)
            .setTitle(task.title?.takeIf { it.isNotBlank() } ?: context.getString(R.string.qwennote_detail_info_title))
            .setMessage(lines.joinToString("\n"))
            .setDefaultPositiveButton()
            .show()
    }
}
