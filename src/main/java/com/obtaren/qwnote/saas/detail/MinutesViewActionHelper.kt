/*
 * Handles the menu actions of a minutes detail page: delete, share, copy to clipboard, transcript
 * and summary file export, audio export, the web pages for tags, retranscription, speaker renaming
 * and summary regeneration, the translation dialog, and favorites. Most entry points first check
 * the item's policyId through MinutesRoleType. They then open a dialog whose callback objects call
 * back into the internal helpers here, or start a loader on RpcMinutesDetailGateway. Audio export
 * depends on whether QNSaaS.dinger exists and whether the item has a device file identity. Device
 * files are probed on AUDIO_EXPORT_PROBE_EXECUTOR, and the results are posted to MAIN_HANDLER
 * before the format dialog opens. Exported files go under the cache directory and are shared
 * through a FileProvider chooser, and the last file type chosen is kept per content type and
 * account in private preferences.
 */
package com.obtaren.qwnote.saas.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.DingerCloudExportRequest
import com.obtaren.qwnote.dinger.DingerCloudMinutesFileTarget
import com.obtaren.qwnote.dinger.DingerFileExportSizes
import com.obtaren.qwnote.dinger.DingerFileExportListener
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileOperation
import com.obtaren.qwnote.dinger.DingerManagedMinutesFile
import com.obtaren.qwnote.paas.QNPaaS
import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportHandle
import com.obtaren.qwnote.paas.detail.data.MinutesAudioExportLoader
import com.obtaren.qwnote.paas.detail.data.MinutesContentCopyLoader
import com.obtaren.qwnote.paas.detail.data.MinutesCopyContentType
import com.obtaren.qwnote.paas.detail.data.MinutesExportFileLoader
import com.obtaren.qwnote.paas.detail.data.RpcMinutesDetailGateway
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesRoleType
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.QNSaaS
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.detail.share.MinutesShareDialog
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateLanguageDialog
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateSelection
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.webview.QNWebViewModule

import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import com.obtaren.qwnote.dinger.DingerTransferKt
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt

/**
 * 纪要详情页菜单动作辅助：处理分享、导出、删除、重新转写、标签等动作。
 */
internal object MinutesViewActionHelper {
    /**
     * Character cap for a sanitized file name, applied in createSafeFileName after trailing
     * underscores are trimmed.
     */
    private const val MAX_FILE_NAME_LENGTH = 200
    /**
     * Subfolder of context.cacheDir that every exported file is written into;
     * FileProvider.getUriForFile throws if this location is not covered by the provider's
     * configured paths.
     */
    private const val EXPORT_DIR = "qwennote_export"
    /**
     * Appended to the package name to form the FileProvider authority, e.g. package "a.b" gives
     * "a.b.qwennote.fileprovider".
     */
    private const val FILE_PROVIDER_SUFFIX = "qwennote.fileprovider"
    private const val EXPORT_PREFS = "minutes_export_prefs"
    /**
     * Fallback when the hardware accountType is absent or not numeric, e.g. "x".toIntOrNull() is
     * null, so -1 is sent.
     */
    private const val ACCOUNT_TYPE_UNKNOWN = -1
    /**
     * Error code passed to showMinutesDeleteFailed when no dinger instance exists at delete time.
     */
    private const val DINGER_UNAVAILABLE_CODE = "-4"
    /**
     * Substituted when item.remainDays is null, so only an explicit 0 is read as "audio deleted".
     */
    private const val REMAIN_DAYS_NEVER_EXPIRES = -1
    private const val AUDIO_TYPE_MP3 = "mp3"
    private const val AUDIO_TYPE_WAV = "wav"
    private const val AUDIO_MIME_TYPE_MP3 = "audio/mpeg"
    private const val AUDIO_MIME_TYPE_WAV = "audio/wav"
    /**
     * A single worker thread, so device-file probes run one at a time in submission order and off
     * the main thread.
     */
    internal val AUDIO_EXPORT_PROBE_EXECUTOR = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper; background probe results and runMinutesActionOnMain post here so
     * that dialogs and toasts are only touched on the UI thread.
     */
    internal val MAIN_HANDLER = Handler(Looper.getMainLooper())

    /**
     * 音频导出格式展示项：格式类型、文案、图标、大小文案、MIME 类型，以及是否经 Dinger 导出。
     */
    data class MinutesExportAudioFormat(
        val type: String,
        @StringRes val labelRes: Int,
        @DrawableRes val iconRes: Int,
        val sizeText: String,
        val mimeType: String,
        val useDinger: Boolean
    )

    /**
     * 展示导出入口：按可用性组装音频、转写与纪要三类导出选项。
     */
    fun showExportEntry(
        context: Context,
        item: PortalTaskModel,
        selection: MinutesTranslateSelection = exportTranslateSelection(item)
    ) {
        // Wrapped only so that hasExportableAudio can inspect the item.
        val detail = MinutesDetail(item)
        // Without download rights the user only sees a toast and no options dialog opens.
        if (!MinutesRoleType.canDownload(item.policyId)) {
            QNToast.show(context, R.string.qwennote_detail_export_no_permission, 0)
            return
        }
        // Options keep a fixed order: audio, then transcript, then summary. Audio is added only
        // when the detail has exportable audio and the aggressive product form switch is off.
        // Transcript and summary are added unconditionally.
        val options = buildList {
            if (MinutesDetailModelsKt.hasExportableAudio(detail) && !QNSwitchConfigs.INSTANCE.isAggressiveProductForm) {
                add(
                    MinutesExportOptionItem(
                        iconRes = R.drawable.qwennote_ic_outlined_icon_common_voicetwo_l_outlined,
                        labelRes = R.string.qwennote_detail_export_audio,
                        action = { exportAudio(context, item) }
                    )
                )
            }
            // The translation selection travels with the action so the later export can request
            // translated output.
            add(
                MinutesExportOptionItem(
                    iconRes = R.drawable.qwennote_ic_voice_with_text,
                    labelRes = R.string.qwennote_detail_export_transcript_option,
                    action = ExportTranscriptAction(context, item, selection)
                )
            )
            add(
                MinutesExportOptionItem(
                    iconRes = R.drawable.qwennote_ic_outlined_icon_ai_aiwriting_l_outlined,
                    labelRes = R.string.qwennote_detail_export_summary_title,
                    action = ExportSummaryAction(context, item, selection)
                )
            )
        }
        // The dialog runs the action of whichever option the user taps.
        MinutesExportOptionsDialog.show(context, options)
    }

    /**
     * 删除纪要成功后通知列表刷新、提示并回调页面。
     */
    internal fun onMinutesDeleteSuccess(context: Context, onFinished: () -> Unit) {
        // Runs in order: a list-changed signal, then a success toast, then the caller's
        // onFinished.
        QNPaaS.notifyMinutesListChanged()
        QNToast.show(context, R.string.qwennote_common_deleted, 0, QNToastStyle.SUCCESS)
        onFinished()
    }

    /**
     * 确认后删除纪要。
     */
    fun delete(
        context: Context,
        item: PortalTaskModel,
        onFinished: () -> Unit = {}
    ) {
        // The delete runs only from the fatal-styled positive button, and cancel just closes the
        // dialog. A null title is shown as an empty string in the confirmation title.
        QNAlertDialog.builder(context)
            .setTitle(context.getString(R.string.qwennote_detail_delete_confirm_title, item.title.orEmpty()))
            .setMessage(R.string.qwennote_detail_delete_confirm_message)
            .setNegativeButton(R.string.qwennote_common_cancel)
            .setFatalPositiveButton(R.string.qwennote_common_delete) { _, _ ->
                performMinutesDelete(context, item, onFinished)
            }
            .show()
    }

    /** 执行删除请求。 */
    private fun performMinutesDelete(
        context: Context,
        item: PortalTaskModel,
        onFinished: () -> Unit
    ) {
        // A null uuid becomes "" and is still passed on to both shouldDeleteDingerFile and
        // deleteTask.
        val tmeetingId = item.uuid.orEmpty()
        // The Dinger path is taken only when shouldDeleteDingerFile agrees and the item yields a
        // valid identity; otherwise the server delete below runs instead.
        if (shouldDeleteDingerFile(tmeetingId)) {
            val identity = item.dingerFileIdentity()
            if (identity != null) {
                deleteDingerFile(context, item, identity, onFinished)
                return
            }
        }
        // Server-side delete keyed by uuid, taskId and businessType; PerformDeleteCallback
        // receives the outcome along with onFinished.
        RpcMinutesDetailGateway().deleteTask(
            tmeetingId,
            item.taskId,
            item.businessType,
            PerformDeleteCallback(context, onFinished)
        )
    }

    /** 通过 Dinger 永久删除设备文件。 */
    private fun deleteDingerFile(
        context: Context,
        item: PortalTaskModel,
        identity: DingerFileIdentity,
        onFinished: () -> Unit
    ) {
        // If dinger is missing, the delete fails with a toast instead of falling back to the
        // server delete.
        val dinger = QNSaaS.dinger
        if (dinger == null) {
            showMinutesDeleteFailed(context, QNError(DINGER_UNAVAILABLE_CODE, "dinger is unavailable"))
            return
        }
        // fileId and accountId default to empty strings, and accountType defaults to
        // ACCOUNT_TYPE_UNKNOWN when it is absent or unparsable.
        val hardwareFileInfoModel = item.hardwareFileInfoModel
        // A one-element batch with permanent deletion; DingerDeleteFileCallback reports the result
        // and carries onFinished.
        dinger.operateCloudFiles(
            operation = DingerFileOperation.DELETE_PERMANENTLY,
            files = listOf(
                DingerCloudMinutesFileTarget(
                    deviceId = identity.deviceId,
                    fid = identity.fid,
                    fileId = hardwareFileInfoModel?.fileId.orEmpty(),
                    accountType = hardwareFileInfoModel?.accountType?.toIntOrNull() ?: ACCOUNT_TYPE_UNKNOWN,
                    accountId = hardwareFileInfoModel?.accountId.orEmpty()
                )
            ),
            callback = DingerDeleteFileCallback(context, onFinished)
        )
    }

    /** 从纪要模型中提取 Dinger 文件操作所需的设备与文件标识。 */
    private fun PortalTaskModel.dingerFileIdentity(): DingerFileIdentity? {
        // No hardware info means the minutes have no device file, so the result is null.
        val info = hardwareFileInfoModel ?: return null
        // A null or non-positive deviceId becomes "", e.g. 0 gives "" and 123 gives "123".
        val deviceId = info.deviceId?.takeIf { it > 0L }?.toString().orEmpty()
        // fid is stored as a string and parsed to Long; "abc", "0" or "-5" all return null.
        val fid = info.fid?.toLongOrNull()?.takeIf { it > 0L } ?: return null
        // A blank deviceId rejects the identity, so any non-null result has a non-blank deviceId
        // and a positive fid.
        return DingerFileIdentity(deviceId = deviceId, fid = fid).takeIf { it.deviceId.isNotBlank() }
    }

    /**
     * 展示分享弹窗。
     */
    fun showSharePanel(
        context: Context,
        item: PortalTaskModel
    ) {
        // A null uuid is passed as "", and shareUrl is passed through as it is.
        MinutesShareDialog.show(
            context = context,
            minutesId = item.uuid.orEmpty(),
            shareUrl = item.shareUrl
        )
    }

    /**
     * 一次性拉取内容并复制到剪贴板。
     */
    fun copyContent(
        context: Context,
        item: PortalTaskModel,
        contentType: MinutesCopyContentType
    ) {
        // Same download permission gate as the export entry, with a copy-specific message.
        if (!MinutesRoleType.canDownload(item.policyId)) {
            QNToast.show(context, R.string.qwennote_detail_copy_no_permission, 0)
            return
        }
        // The loading toast appears right away because the clipboard write happens later, when
        // CopyContentCallback receives the content.
        QNToast.show(context, R.string.qwennote_detail_share_copy_loading, 0)
        MinutesContentCopyLoader(RpcMinutesDetailGateway()).load(
            item.uuid.orEmpty(),
            contentType,
            null,
            CopyContentCallback(context)
        )
    }

    /**
     * Does nothing if the clipboard service is unavailable or of another type. The label "minutes"
     * is only the clip's description, and the text goes in as plain text.
     */
    internal fun copyTextToClipboard(context: Context, text: String) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText("minutes", text))
    }

    /**
     * Opens the file export dialog for one content type, with the file type the current account
     * last used for that type preselected.
     */
    fun showExportContent(
        context: Context,
        item: PortalTaskModel,
        selection: MinutesTranslateSelection?,
        contentType: MinutesCopyContentType
    ) {
        if (!MinutesRoleType.canDownload(item.policyId)) {
            QNToast.show(context, R.string.qwennote_detail_export_no_permission, 0)
            return
        }
        val fileTypes = minutesExportFileTypes(contentType)
        // Translation is enabled only when a selection exists and translating() returns true, so a
        // null selection gives false.
        val dialog = MinutesExportDialog(
            context = context,
            contentType = contentType,
            translationEnabled = selection?.translating() == true,
            initialFileType = loadLastFileType(context, contentType, fileTypes),
            fileTypes = fileTypes,
            callback = ExportContentAction(context, contentType, item, selection)
        )
        dialog.show()
    }

    internal fun shareExportedFile(
        context: Context,
        file: File,
        mimeType: String
    ) {
        // The authority must match a declared FileProvider, otherwise getUriForFile throws
        // IllegalArgumentException.
        val authority = "${context.packageName}.$FILE_PROVIDER_SUFFIX"
        val uri = FileProvider.getUriForFile(context, authority, file)
        // Sends the content URI as EXTRA_STREAM; the read-grant flag lets the receiving app open
        // it without storage permission.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Chooser with no title; FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context
        // is not an Activity.
        val sharedIntent = Intent.createChooser(intent, null).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(sharedIntent)
    }

    internal fun exportAndShare(
        context: Context,
        item: PortalTaskModel,
        selection: MinutesTranslateSelection?,
        contentType: MinutesCopyContentType,
        option: MinutesExportConfig,
        exportDialog: MinutesExportDialog
    ) {
        // Summary files get the localized summary label as a prefix. For example, title "Q3 plan"
        // gives "Q3_plan" for a transcript and "<summary label>_Q3_plan" for a summary, followed
        // by the option's extension.
        val safeName = createSafeFileName(item.title.orEmpty())
        val baseName = if (contentType == MinutesCopyContentType.SUMMARY) {
            "${context.getString(R.string.qwennote_detail_summary)}_$safeName"
        } else {
            safeName
        }
        val fileName = "$baseName.${option.fileType.extension}"
        // The same title, content type and extension always map to the same path in the cache
        // export folder.
        val dir = File(context.cacheDir, EXPORT_DIR)
        val file = File(dir, fileName)
        // langType 0 means no translation, so targetLang is null. Any other value passes the
        // selection's language, which is also null when there is no selection.
        val translateLanguage = selection?.selectLan?.takeIf { option.langType != 0 }
        // Only langType 2 asks for bilingual output; for example, langType 1 gives translated-only
        // output.
        val bilingual = option.langType == 2
        // Progress updates go to the dialog through ExportProgressAction, and
        // ExportAndShareCallback receives the result together with the chosen option.
        MinutesExportFileLoader(RpcMinutesDetailGateway()).load(
            taskUuid = item.uuid.orEmpty(),
            type = contentType,
            exportFileType = option.fileType.serverValue,
            targetFile = file,
            speaker = option.exportSpeaker,
            timestamp = option.exportTime,
            targetLang = translateLanguage,
            supportBilingual = bilingual,
            onProgress = ExportProgressAction(exportDialog),
            callback = ExportAndShareCallback(exportDialog, context, option)
        )
    }

    /** 导出音频：有设备文件时先在后台探测可导出格式，否则回退到云端 MP3。 */
    fun exportAudio(context: Context, item: PortalTaskModel) {
        // Used for the remote audio URL and the cloud audio size.
        val detail = MinutesDetail(item)
        if (!MinutesRoleType.canDownload(item.policyId)) {
            QNToast.show(context, R.string.qwennote_detail_export_no_permission, 0)
            return
        }
        // A null remainDays becomes -1, so the cloud audio is treated as not expired.
        val remainDays = item.remainDays ?: REMAIN_DAYS_NEVER_EXPIRES
        val dinger = QNSaaS.dinger
        // Non-null only when the item has hardware info with a positive fid and a non-blank
        // deviceId.
        val identity = item.dingerFileIdentity()
            ?.takeIf { it.deviceId.isNotBlank() && it.fid > 0L }
        // Cloud audio counts only when it is not expired (remainDays != 0) and the remote URL is
        // non-blank; for example, remainDays 0 with a URL still gives false.
        val hasRemoteAudio = remainDays != 0 && MinutesDetailModelsKt.remoteAudioUrl(detail).isNotBlank()
        // Without dinger, only cloud MP3 export can be offered.
        if (dinger == null) {
            if (!hasRemoteAudio) {
                showAudioExportUnavailable(context, remainDays)
                return
            }
            showExportAudioDialog(context, item, listOf(cloudMp3Format(detail)), null)
            return
        }
        if (identity != null) {
            // Hardware fields are read on the calling thread before the hand-off, with the same
            // defaults as the delete path.
            val hardwareFileInfoModel = item.hardwareFileInfoModel
            val fileId = hardwareFileInfoModel?.fileId.orEmpty()
            val accountType = hardwareFileInfoModel?.accountType?.toIntOrNull() ?: ACCOUNT_TYPE_UNKNOWN
            val accountId = hardwareFileInfoModel?.accountId.orEmpty()
            // The file query runs on the probe executor, and ExportAudioCallback continues the
            // flow with the context needed for the cloud MP3 fallback.
            AUDIO_EXPORT_PROBE_EXECUTOR.execute {
                dinger.queryFileInfoWithCloudFallback(
                    identity.deviceId,
                    identity.fid,
                    fileId,
                    accountType,
                    accountId,
                    ExportAudioCallback(context, item, identity, detail, hasRemoteAudio)
                )
            }
            return
        }
        // No device identity: the same cloud MP3 fallback used when dinger is missing.
        if (!hasRemoteAudio) {
            showAudioExportUnavailable(context, remainDays)
            return
        }
        showExportAudioDialog(context, item, listOf(cloudMp3Format(detail)), null)
    }

    /** 在后台线程探测设备文件的可导出格式与大小，结果回到主线程展示。 */
    internal fun probeA1ExportFormats(
        context: Context,
        item: PortalTaskModel,
        identity: DingerFileIdentity,
        file: DingerManagedMinutesFile,
        detail: MinutesDetail,
        hasRemoteAudio: Boolean
    ) {
        // Runs on a background thread, so every UI step goes through MAIN_HANDLER.post. A missing
        // dinger falls back to cloud MP3, or to a not-found toast.
        val dinger = QNSaaS.dinger
        if (dinger == null) {
            MAIN_HANDLER.post {
                if (hasRemoteAudio) {
                    showExportAudioDialog(context, item, listOf(cloudMp3Format(detail)), null)
                } else {
                    QNToast.show(context, R.string.qwennote_detail_export_audio_file_not_found, 0)
                }
            }
            return
        }
        // Files that pass isCloudExportable get a cloud request built from their own cloud fields,
        // with deviceId and fid taken from the identity.
        val request = file.takeIf { DingerTransferKt.isCloudExportable(it) }?.let {
            DingerCloudExportRequest(
                identity.deviceId,
                identity.fid,
                it.fileId,
                it.accountType,
                it.accountId,
                it.durationMs,
                it.fileSize,
                it.isEncrypt
            )
        }
        if (request != null) {
            // For cloud export, sizes are estimated by dinger from the file's size and duration
            // rather than queried from the device.
            val sizes = dinger.cloudExportFileSizes(file.fileSize, file.durationMs, true, true)
            MAIN_HANDLER.post {
                // Passing the request makes the later export go through exportCloudFile instead of
                // the device export.
                showExportAudioDialog(context, item, a1ExportFormats(sizes, detail), identity, file.fileName, request)
            }
            return
        }
        // Device path: any exception from these blocking calls turns into null and is handled like
        // a missing dinger.
        val probe = runCatching {
            val exportable = dinger.isFileExportable(identity.deviceId, identity.fid)
            // Sizes are only queried when the file is exportable; otherwise the pair holds null.
            val sizes = if (exportable) dinger.exportFileSizes(identity.deviceId, identity.fid, true, true) else null
            exportable to sizes
        }.getOrNull()
        if (probe == null) {
            MAIN_HANDLER.post {
                if (hasRemoteAudio) {
                    showExportAudioDialog(context, item, listOf(cloudMp3Format(detail)), null)
                } else {
                    QNToast.show(context, R.string.qwennote_detail_export_audio_file_not_found, 0)
                }
            }
            return
        }
        val (exportable, sizes) = probe
        // Checked in order: device formats if exportable, otherwise cloud MP3 if available,
        // otherwise a not-found toast.
        MAIN_HANDLER.post {
            if (exportable) {
                showExportAudioDialog(context, item, a1ExportFormats(sizes, detail), identity, file.fileName)
            } else if (hasRemoteAudio) {
                showExportAudioDialog(context, item, listOf(cloudMp3Format(detail)), null)
            } else {
                QNToast.show(context, R.string.qwennote_detail_export_audio_file_not_found, 0)
            }
        }
    }

    /** 设备文件可导出的格式：MP3 总是提供，WAV 仅在有有效大小时提供。 */
    private fun a1ExportFormats(
        sizes: DingerFileExportSizes?,
        detail: MinutesDetail
    ): List<MinutesExportAudioFormat> = buildList {
        // Dinger's MP3 estimate is used when positive, otherwise the detail's audio size. For
        // example, null sizes or an mp3Bytes of 0 fall back to audioSizeBytes(detail).
        val mp3Bytes = sizes?.mp3Bytes?.takeIf { it > 0L } ?: MinutesDetailModelsKt.audioSizeBytes(detail)
        add(
            MinutesExportAudioFormat(
                AUDIO_TYPE_MP3,
                R.string.qwennote_detail_export_type_mp3,
                R.drawable.qwennote_ic_mp3,
                formatBytesToMB(mp3Bytes),
                AUDIO_MIME_TYPE_MP3,
                true
            )
        )
        // WAV is listed only when wavBytes is positive; both entries set useDinger to true.
        sizes?.wavBytes?.takeIf { it > 0L }?.let { wavBytes ->
            add(
                MinutesExportAudioFormat(
                    AUDIO_TYPE_WAV,
                    R.string.qwennote_detail_export_type_wav,
                    R.drawable.qwennote_ic_wav,
                    formatBytesToMB(wavBytes),
                    AUDIO_MIME_TYPE_WAV,
                    true
                )
            )
        }
    }

    /**
     * By default the size comes from the detail and useDinger is false, marking the format as not
     * exported through Dinger.
     */
    internal fun cloudMp3Format(
        detail: MinutesDetail,
        sizeBytes: Long = MinutesDetailModelsKt.audioSizeBytes(detail),
        useDinger: Boolean = false
    ): MinutesExportAudioFormat {
        return MinutesExportAudioFormat(
            AUDIO_TYPE_MP3,
            R.string.qwennote_detail_export_type_mp3,
            R.drawable.qwennote_ic_mp3,
            formatBytesToMB(sizeBytes),
            AUDIO_MIME_TYPE_MP3,
            useDinger
        )
    }

    private fun formatBytesToMB(bytes: Long): String {
        // A zero or negative byte count is shown as "-".
        if (bytes <= 0L) {
            return "-"
        }
        val size = bytes.toDouble()
        val mb = size / 1048576.0
        // Sizes under 1 MiB are shown in KB, e.g. 512000 bytes gives "500.0 KB" and 3145728 gives
        // "3.0 MB". String.format uses the default locale, so the decimal separator can differ.
        if (mb < 1.0) {
            return String.format("%.1f KB", size / 1024.0)
        }
        return String.format("%.1f MB", mb)
    }

    /** 剩余天数为 0 表示音频已删除，否则视为不支持导出。 */
    private fun showAudioExportUnavailable(context: Context, remainDays: Int) {
        // remainDays 0 shows the deleted message; -1 or any other value shows the not-supported
        // message.
        QNToast.show(
            context,
            if (remainDays == 0) {
                R.string.qwennote_detail_export_audio_deleted
            } else {
                R.string.qwennote_detail_export_audio_not_support
            },
            0
        )
    }

    internal fun showExportAudioDialog(
        context: Context,
        item: PortalTaskModel,
        formats: List<MinutesExportAudioFormat>,
        identity: DingerFileIdentity?,
        fileName: String? = null,
        request: DingerCloudExportRequest? = null
    ) {
        // Shared by the export and cancel actions: exportHandle holds the running cloud download,
        // and dingerExporting marks a Dinger export in progress.
        val exportHandle = AtomicReference<MinutesAudioExportHandle?>()
        val dingerExporting = AtomicBoolean(false)
        // identity is null for cloud-only format lists; fileName and request come along only on
        // the device-probe paths.
        MinutesExportAudioDialog(
            context,
            formats,
            ShowExportAudioDialogAction(identity, context, item, fileName, dingerExporting, request, exportHandle),
            AudioExportCancelAction(exportHandle, dingerExporting)
        ).show()
    }

    internal fun exportAudioAndShare(
        context: Context,
        item: PortalTaskModel,
        dialog: MinutesExportAudioDialog,
        exportHandle: AtomicReference<MinutesAudioExportHandle?>
    ) {
        val detail = MinutesDetail(item)
        val safeName = createSafeFileName(item.title.orEmpty())
        // Cloud audio is always saved as "<safe title>.mp3" in the cache export folder.
        val file = File(File(context.cacheDir, EXPORT_DIR), "$safeName.mp3")
        val loader = MinutesAudioExportLoader(RpcMinutesDetailGateway())
        // The handle returned by load is stored in the same reference the cancel action reads, and
        // the callback receives that reference too.
        exportHandle.set(
            loader.load(
                item.uuid.orEmpty(),
                MinutesDetailModelsKt.remoteAudioUrl(detail),
                file,
                AudioProgressAction(dialog),
                ExportAudioAndShareCallback(exportHandle, dialog, context)
            )
        )
    }

    /** 通过 Dinger 导出设备或云端文件；有云端导出请求时优先走云端。 */
    internal fun exportDingerAudioAndShare(
        context: Context,
        item: PortalTaskModel,
        identity: DingerFileIdentity,
        fileName: String?,
        format: MinutesExportAudioFormat,
        dialog: MinutesExportAudioDialog,
        exporting: AtomicBoolean,
        request: DingerCloudExportRequest? = null
    ) {
        val dinger = QNSaaS.dinger
        // With no dinger, the dialog is dismissed and a failure toast is shown.
        if (dinger == null) {
            dialog.dismiss()
            QNToast.show(context, R.string.qwennote_detail_export_fail, 0)
            return
        }
        // The listener gets the application context, which outlives the dialog's context.
        val appContext = context.applicationContext
        // A non-blank device file name is preferred over the title; for example, fileName "" or
        // null uses the title instead.
        val safeName = createSafeFileName(fileName?.takeIf { it.isNotBlank() } ?: item.title.orEmpty())
        // Set before the export starts, so a cancel that arrives meanwhile sees it; the listener
        // receives the same flag.
        exporting.set(true)
        val listener = DingerExportListener(dialog, exporting, appContext, safeName, format)
        // A cloud export request takes priority over exporting from the device.
        if (request != null) {
            dinger.exportCloudFile(request, format.type, listener)
            return
        }
        dinger.exportFile(identity.deviceId, identity.fid, format.type, listener)
    }

    internal fun showMinutesDeleteFailed(context: Context, error: QNError) {
        // The message comes from StringHelper.getErrorTips, given the error and the generic
        // delete-failed text.
        QNToast.show(
            context,
            StringHelper.getErrorTips(
                error,
                context.getString(R.string.qwennote_common_delete_failed)
            ),
            0
        )
    }

    internal fun saveLastFileType(
        context: Context,
        contentType: MinutesCopyContentType,
        option: MinutesExportFileType
    ) {
        // Stores serverValue under a key specific to content type and account; apply() writes to
        // disk asynchronously.
        exportPrefs(context)
            .edit()
            .putString(lastFileTypeKey(contentType), option.serverValue)
            .apply()
    }

    internal fun runMinutesActionOnMain(action: () -> Unit) {
        // Runs inline when already on the main thread; otherwise it is posted and runs after the
        // caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            MAIN_HANDLER.post { action() }
        }
    }

    /** 打开标签管理页。 */
    fun editTags(context: Context, item: PortalTaskModel) {
        val detailId = item.uuid.orEmpty()
        // A blank uuid makes the call a silent no-op; the two page openers below follow the same
        // rule.
        if (detailId.isBlank()) {
            return
        }
        QNWebViewModule.open(context, QNWebUrls.getLabelEditUrl(detailId))
    }

    /** 打开重新转写页。 */
    fun openRetranscribe(context: Context, item: PortalTaskModel) {
        val detailId = item.uuid.orEmpty()
        if (detailId.isBlank()) {
            return
        }
        QNWebViewModule.open(context, QNWebUrls.getRetranscribeUrl(detailId))
    }

    /** 打开说话人重命名页。 */
    fun renameSpeaker(context: Context, item: PortalTaskModel) {
        val detailId = item.uuid.orEmpty()
        if (detailId.isBlank()) {
            return
        }
        QNWebViewModule.open(context, QNWebUrls.getRenameSpeakerUrl(detailId))
    }

    /** 有编辑权限时打开重新生成纪要页。 */
    fun showRegenerateSummary(context: Context, item: PortalTaskModel) {
        // Needs edit rights, not just the download rights used by export.
        if (!MinutesRoleType.canEdit(item.policyId)) {
            QNToast.show(context, R.string.qwennote_detail_no_edit_permission, 0)
            return
        }
        val detailId = item.uuid.orEmpty()
        if (detailId.isBlank()) {
            return
        }
        QNWebViewModule.open(context, QNWebUrls.getRecreateSummaryUrl(detailId))
    }

    /** 展示翻译语言选择弹窗；转写中或纪要生成中不可操作。 */
    fun showTranslateDialog(fragment: Fragment, viewModel: MinutesDetailViewModel) {
        // A detached fragment has no context, so nothing happens.
        val context = fragment.context ?: return
        // While transcribing, the dialog is blocked with the search-unavailable message.
        if (viewModel.itemViewModel.isTranscribing) {
            QNToast.show(context, R.string.qwennote_detail_search_unavailable, 0)
            return
        }
        // Checked here and again in each dialog callback, because the state can change while the
        // dialog is open.
        if (!viewModel.canUpdateTranslation()) {
            QNToast.show(context, R.string.qwennote_detail_translate_summary_generating, 0)
            return
        }
        // A null selection value falls back to a default MinutesTranslateSelection.
        val currentSelection = viewModel.translateSelection.value ?: MinutesTranslateSelection()
        // The callbacks handle, in order: choosing a language, retranslating, and closing the
        // translation.
        MinutesTranslateLanguageDialog.show(
            context,
            currentSelection,
            { selected: MinutesTranslateSelection ->
                updateTranslationOrShowUnavailable(fragment, viewModel) {
                    viewModel.updateTranslateSelection(selected.selectLan, selected.bilingual)
                }
            },
            {
                updateTranslationOrShowUnavailable(fragment, viewModel) {
                    viewModel.retranslate()
                }
            },
            {
                updateTranslationOrShowUnavailable(fragment, viewModel) {
                    viewModel.closeTranslation()
                }
            }
        )
    }

    private fun updateTranslationOrShowUnavailable(
        fragment: Fragment,
        viewModel: MinutesDetailViewModel,
        action: () -> Unit
    ) {
        // Re-checks canUpdateTranslation when the user picks an option, and does nothing if the
        // fragment has detached since.
        val context = fragment.context ?: return
        if (viewModel.canUpdateTranslation()) {
            action()
            return
        }
        QNToast.show(context, R.string.qwennote_detail_translate_summary_generating, 0)
    }

    /** 切换收藏状态。 */
    fun toggleCollected(context: Context, item: PortalTaskModel) {
        val detailId = item.uuid.orEmpty()
        if (detailId.isBlank()) {
            return
        }
        // A null value counts as not collected: null or false requests true, and true requests
        // false.
        val collected = item.collected != true
        // The requested state is passed to CollectResultCallback along with the item.
        RpcMinutesDetailGateway().setCollected(
            detailId,
            collected,
            CollectResultCallback(item, collected, context)
        )
    }

    private fun createSafeFileName(title: String): String {
        // Each run of backslash, slash, colon, *, ?, quote, <, >, | or whitespace becomes one
        // underscore. Trailing underscores are trimmed, the result is cut to 200 characters, and a
        // blank result becomes "export". For example, "Plan: Q3 / v2 " gives "Plan_Q3_v2", and
        // "???" gives "export".
        return title
            .replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_")
            .trimEnd('_')
            .take(MAX_FILE_NAME_LENGTH)
            .ifBlank { "export" }
    }

    private fun lastFileTypeKey(contentType: MinutesCopyContentType): String {
        // The key joins the content type's serverValue and the current account id, so each account
        // keeps its own last choice.
        return "last_export_file_type_${contentType.serverValue}_${AccountService.getInstance().currentAccountId()}"
    }

    private fun exportPrefs(context: Context): SharedPreferences {
        // Uses the application context so the same preferences file is reached from any caller's
        // context.
        return context.applicationContext.getSharedPreferences(EXPORT_PREFS, Context.MODE_PRIVATE)
    }

    private fun loadLastFileType(
        context: Context,
        contentType: MinutesCopyContentType,
        fileTypes: List<MinutesExportFileType>
    ): MinutesExportFileType {
        val saved = exportPrefs(context).getString(lastFileTypeKey(contentType), null)
        // A saved value is used only if it is still among the allowed types; otherwise, or if
        // nothing was saved, the content type's default is used.
        return fileTypes.firstOrNull { it.serverValue == saved } ?: defaultMinutesExportFileType(contentType)
    }

    private fun exportTranslateSelection(
        item: PortalTaskModel
    ): MinutesTranslateSelection {
        // Defaults to language "zh" and bilingual false when the item has no translation settings.
        return MinutesTranslateSelection(
            selectLan = item.translateLanguage ?: "zh",
            bilingual = item.translateEnableBilingual ?: false
        )
    }
}
