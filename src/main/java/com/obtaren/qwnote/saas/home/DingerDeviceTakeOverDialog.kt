/*
 * Shows a bottom sheet about another phone already connected to a device, offering ignore and
 * take-over actions. The device is named from the synchronously fetched bound devices, the other
 * phone from its name and app type. The message carries a tappable span that closes the sheet and
 * opens trusted device management. Ignore passes the prompt back to the Dinger, and confirm closes
 * the sheet before asking the Dinger to take over the connection. A take-over failure is logged
 * and shown as a toast on the main thread.
 */
package com.obtaren.qwnote.saas.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.dinger.BoundDevice
import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.dinger.DingerConnectedPhone
import com.obtaren.qwnote.dinger.DingerConnectionTakeoverPrompt
import com.obtaren.qwnote.dinger.DingerIds
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.toast.QNToast

object DingerDeviceTakeOverDialog {
    private const val TRACE_MODULE = "qwen_note_saas"
    private const val TRACE_TAG = "DingerDeviceTakeOverDialog"

    @JvmStatic
    @JvmOverloads
    fun show(
        context: Context,
        dinger: Dinger,
        takeover: DingerConnectionTakeoverPrompt,
        onOpenTrustedDeviceManagement: () -> Unit = {}
    ): Dialog {
        val device = takeover.connectedPhone
        val contentView = FrameLayout(context)
        val body = LayoutInflater.from(context).inflate(
            R.layout.dinger_switch_device_dialog,
            contentView,
            false
        )
        // The dialog exists before the message is built, so the link's lambda can capture it and
        // dismiss it.
        val dialog = QNBottomSheetDialog(context)
            .setBody(body)
            .setSurfaceColor(context.getColor(com.obtaren.qwnote.ui.R.color.qwennote_common_fg_z1_color))
            .setFloatingSurface(true)
        // This one nickname is reused in the title, the message and any failure toast.
        val deviceNickname = resolveDeviceNickname(dinger.getBoundDevicesSync(), device)
        body.findViewById<TextView>(R.id.dinger_switch_device_title).text =
            context.getString(R.string.qwennote_dinger_switch_device_title, deviceNickname)
        val connectedTargetDisplayName = resolveConnectedTargetDisplayName(
            device.phoneName,
            device.appType,
            context.getString(R.string.qwennote_dinger_app_name_dingtalk),
            context.getString(R.string.qwennote_dinger_app_name_qwennote),
            context.getString(R.string.qwennote_dinger_app_name_dalrinia)
        )
        // LinkMovementMethod is what routes taps to the ClickableSpan, and a transparent highlight
        // color stops the tapped text from showing a tinted press box.
        body.findViewById<TextView>(R.id.dinger_switch_device_message).apply {
            text = createMessage(
                context = context,
                deviceNickname = deviceNickname,
                deviceSn = device.deviceSn,
                connectedTargetDisplayName = connectedTargetDisplayName,
                onOpenTrustedDeviceManagement = {
                    dialog.dismiss()
                    onOpenTrustedDeviceManagement()
                }
            )
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        body.findViewById<View>(R.id.dinger_switch_device_close).setOnClickListener { onClose(dialog) }
        // Ignore tells the Dinger to ignore the prompt before the sheet closes; close only
        // dismisses the sheet.
        body.findViewById<View>(R.id.dinger_switch_device_ignore).setOnClickListener { onIgnore(dinger, takeover, dialog) }
        body.findViewById<View>(R.id.dinger_switch_device_confirm).setOnClickListener { onConfirm(dialog, context, dinger, device, deviceNickname) }
        dialog.show()
        return dialog
    }

    private fun createMessage(
        context: Context,
        deviceNickname: String,
        deviceSn: String,
        connectedTargetDisplayName: String,
        onOpenTrustedDeviceManagement: () -> Unit
    ): SpannableString {
        // Only the serial's tail is shown, e.g. " SN00001234 " trims to "SN00001234" and keeps
        // "1234"; a serial of four or fewer characters stays whole.
        val deviceSnSuffix = deviceSn.trim().takeLast(DEVICE_SN_SUFFIX_LENGTH)
        val openManagementText = context.getString(R.string.qwennote_dinger_switch_device_open_management)
        val fullMessage = context.getString(
            R.string.qwennote_dinger_switch_device_message,
            deviceNickname,
            deviceSnSuffix,
            connectedTargetDisplayName,
            openManagementText
        )
        return SpannableString(fullMessage).also {
            it.setForegroundColor(
                target = connectedTargetDisplayName,
                color = context.getColor(com.obtaren.qwnote.ui.R.color.qwennote_common_level1_base_color)
            )
            // The span is placed on the first occurrence, which is wrong if the nickname or target
            // text happens to contain the same words; when the formatted string lacks the text
            // entirely, no link is added.
            val clickIndex = fullMessage.indexOf(openManagementText)
            if (clickIndex >= 0) {
                it.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onOpenTrustedDeviceManagement()
                        }

                        // This replaces the default link look, using the accent color with no
                        // underline.
                        override fun updateDrawState(textPaint: TextPaint) {
                            textPaint.color =
                                context.getColor(com.obtaren.qwnote.ui.R.color.qwennote_common_accent1_normal)
                            textPaint.isUnderlineText = false
                        }
                    },
                    clickIndex,
                    clickIndex + openManagementText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun onClose(dialog: QNBottomSheetDialog) {
        dialog.dismiss()
    }

    private fun onIgnore(
        dinger: Dinger,
        takeover: DingerConnectionTakeoverPrompt,
        dialog: QNBottomSheetDialog
    ) {
        dinger.ignoreConnectionTakeover(takeover)
        dialog.dismiss()
    }

    private fun onConfirm(
        dialog: QNBottomSheetDialog,
        context: Context,
        dinger: Dinger,
        device: DingerConnectedPhone,
        deviceNickname: String
    ) {
        // The sheet closes before the request, so it is gone whatever the outcome; the nickname is
        // passed along only for the failure toast.
        dialog.dismiss()
        requestConnectionTakeOver(
            context = context,
            dinger = dinger,
            deviceId = device.deviceId,
            deviceNickname = deviceNickname
        )
    }

    private fun requestConnectionTakeOver(
        context: Context,
        dinger: Dinger,
        deviceId: String,
        deviceNickname: String
    ) {
        dinger.requestConnectionTakeover(
            deviceId,
            object : Callback<Unit> {
                // Success needs no handling here.
                override fun onSuccess(data: Unit) = Unit

                override fun onException(code: String, message: String) {
                    QNTrace.e(
                        TRACE_MODULE,
                        TRACE_TAG,
                        "[requestConnectionTakeOver] failed deviceId=$deviceId code=$code msg=$message"
                    )
                    // Nothing fixes the thread this callback runs on, so the toast is posted to
                    // the main looper.
                    Handler(Looper.getMainLooper()).post {
                        showTakeOverFailedToast(context, deviceNickname)
                    }
                }
            }
        )
    }

    private fun showTakeOverFailedToast(
        context: Context,
        deviceNickname: String
    ) {
        // The application context is used so the toast does not depend on the dismissed dialog's
        // context.
        QNToast.show(
            context.applicationContext,
            context.getString(
                R.string.qwennote_dinger_switch_device_take_over_failed,
                deviceNickname
            ),
            0
        )
    }

    private fun SpannableString.setForegroundColor(target: String, color: Int) {
        val start = indexOf(target)
        // Without the empty check, indexOf("") would return 0 and a zero-length span would be set.
        if (target.isNotEmpty() && start >= 0) {
            setSpan(
                ForegroundColorSpan(color),
                start,
                start + target.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private const val DEVICE_SN_SUFFIX_LENGTH = 4

    /**
     * The bound device the prompt is about (matched by device id, else by serial) gives its alias,
     * then its shown name; without either the serial, then the device id, names it.
     */
    private fun resolveDeviceNickname(boundDevices: List<BoundDevice>, device: DingerConnectedPhone): String {
        // A blank serial skips the serial match, so it cannot pair with a bound device whose
        // serial is blank. For example, with alias " " and shownName "Desk", the result is "Desk".
        val bound = boundDevices.firstOrNull { DingerIds.matches(it.devId, device.deviceId) }
            ?: boundDevices.firstOrNull { device.deviceSn.isNotBlank() && DingerIds.matchesSn(device.deviceSn, it.sn) }
        return bound?.alias?.takeIf { it.isNotBlank() }
            ?: bound?.shownName?.takeIf { it.isNotBlank() }
            ?: device.deviceSn.takeIf { it.isNotBlank() }
            ?: device.deviceId
    }

    /**
     * The other phone is named with the app it connected through when its appType names one of
     * the three apps ("Pixel 8 (DingTalk)"); an unknown type leaves the phone name alone, and a
     * blank phone name leaves only the app's name.
     */
    private fun resolveConnectedTargetDisplayName(
        phoneName: String,
        appType: String,
        dingTalkName: String,
        qwenNoteName: String,
        dalriNiaName: String,
    ): String {
        // The order of checks matters: "qwennote" contains both "qwen" and "note" but reaches the
        // second branch first. "DingTalk_Android" lowercases and maps to the DingTalk name, and
        // "notebook" maps to the QwenNote name.
        val type = appType.lowercase()
        val appName = when {
            type.contains("dingtalk") -> dingTalkName
            type.contains("qwennote") || type.contains("note") -> qwenNoteName
            type.contains("dalrinia") || type.contains("qwen") -> dalriNiaName
            else -> null
        }
        // For example, "Pixel 8" with an unknown type stays "Pixel 8", and a blank phone name with
        // an unknown type comes back blank.
        return when {
            appName == null -> phoneName
            phoneName.isBlank() -> appName
            else -> "$phoneName ($appName)"
        }
    }
}
