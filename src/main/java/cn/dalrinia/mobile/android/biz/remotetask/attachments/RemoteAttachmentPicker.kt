/*
 * Lets a fragment collect attachment URIs for one RemoteAttachmentSelection through a source menu
 * with file, photo and camera items. show() keeps the selection in menuSelection while the menu is
 * open. File and photo go through launchPicker, which moves it to pendingSelection, sets launching
 * and starts a launcher registered when the object is built. The result callback reads the picked
 * URIs and delivers them with the type chosen at launch, while camera hands the selection to
 * fileSource. detach() releases whatever selection is open, and close() must come last because it
 * unregisters the launcher.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu
import com.alibaba.dalrinia.core.ChatAttachmentType
import unnamed.CameraAttachmentController

internal class RemoteAttachmentPicker(
    private val fragment: Fragment,
) : AutoCloseable {
    private val fileSource = CameraAttachmentController(fragment)
    private val sourceMenu = AttachmentSourceMenu()
    /**
     * Selection awaiting an activity result; while non-null, both show() and launchPicker() return
     * without doing anything.
     */
    private var pendingSelection: RemoteAttachmentSelection? = null
    /**
     * Selection owned by the open menu; it is released with an empty list when replaced, detached
     * or dismissed without a choice.
     */
    private var menuSelection: RemoteAttachmentSelection? = null
    /**
     * Set by every menu item so the wrapped onDismissed does not release a selection that was
     * already handed to the picker or camera.
     */
    private var menuChosen = false
    private var closed = false
    private var launching = false
    /**
     * Written by launchPicker and read by the result callback: ALBUM for photo, LOCAL for file.
     */
    private var attachmentType: ChatAttachmentType = ChatAttachmentType.LOCAL
    private val pickerLauncher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            launching = false
            val selection = pendingSelection
            pendingSelection = null
            if (closed || selection == null) {
                return@registerForActivityResult
            }
            // A cancelled picker delivers an empty list, which consumes the selection without
            // calling its onDeliver.
            if (result.resultCode != Activity.RESULT_OK) {
                selection.deliver(emptyList())
                return@registerForActivityResult
            }
            try {
                val data = result.data
                val clipData = data?.clipData
                // Multiple picks arrive as clip data, a single pick as the intent's data.
                val uris = if (clipData != null) {
                    (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
                } else {
                    listOfNotNull(data?.data)
                }
                selection.deliver(uris.toList(), attachmentType)
            } catch (_: Exception) {
                selection.cancel()
            }
        }

    fun detach() {
        fileSource.dismissDialog()
        // deliver(emptyList()) consumes each selection; if both slots hold the same selection, the
        // second call is ignored because it is already consumed.
        pendingSelection?.deliver(emptyList())
        pendingSelection = null
        menuSelection?.deliver(emptyList())
        menuSelection = null
        sourceMenu.dismiss(animated = false)
    }

    /**
     * Document-picker intent used directly for files and as the fallback for photos, with multiple
     * selection and persistable read grants.
     */
    fun buildOpenDocumentIntent(imagesOnly: Boolean): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (imagesOnly) "image/*" else "*/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

    fun show(
        selection: RemoteAttachmentSelection,
        host: AttachmentSourceMenu.AnchorHost,
    ) {
        // These early returns leave the given selection untouched, neither delivered nor
        // cancelled.
        if (closed || fileSource.isCaptureReady || launching || pendingSelection != null || !selection.isDeliverable) return
        menuSelection?.deliver(emptyList())
        sourceMenu.dismiss(animated = false)
        // Without a context the selection is cancelled rather than emptied, so the caller's
        // onCancel runs.
        if (fragment.context == null) {
            selection.cancel()
            return
        }
        menuSelection = selection
        menuChosen = false
        val delegate = host
        // Releases the menu's selection when the menu closes without a source being chosen.
        val wrappedHost = object : AttachmentSourceMenu.AnchorHost by delegate {
            override fun onDismissed(animated: Boolean, reason: Int) {
                // Only a non-animated dismissal with no choice releases; after an animated one,
                // menuSelection stays until the next show() or detach().
                if (!animated && !menuChosen) {
                    menuSelection?.deliver(emptyList())
                    menuSelection = null
                }
                delegate.onDismissed(animated, reason)
            }
        }
        try {
            sourceMenu.show(
                host = wrappedHost,
                items = listOf(
                    AttachmentSourceMenu.MenuItem(
                        labelRes = R.string.chat_attachment_source_file,
                        icon = QWDesignAsset.QW_ICON_FOLDER_ADD_LEFT,
                    ) {
                        // Set before launching so that, if the menu reports a dismissal after the
                        // tap, the selection is kept.
                        menuChosen = true
                        launchPicker(selection, imagesOnly = false)
                    },
                    AttachmentSourceMenu.MenuItem(
                        labelRes = R.string.chat_attachment_source_photo,
                        icon = QWDesignAsset.QW_ICON_ATTACHMENT_PHOTO,
                    ) {
                        menuChosen = true
                        launchPicker(selection, imagesOnly = true)
                    },
                    AttachmentSourceMenu.MenuItem(
                        labelRes = R.string.chat_attachment_source_camera,
                        icon = QWDesignAsset.QW_ICON_ATTACHMENT_CAMERA,
                    ) {
                        menuChosen = true
                        fileSource.startCapture(selection)
                    },
                ),
            )
        } catch (_: Exception) {
            // If the menu cannot be shown, the slot is cleared and the caller is told through
            // cancel().
            menuSelection = null
            selection.cancel()
        }
    }

    private fun launchPicker(
        selection: RemoteAttachmentSelection,
        imagesOnly: Boolean,
    ) {
        // The same guards as show, so a second tap while launching does nothing.
        if (closed || launching || pendingSelection != null || !selection.isDeliverable) return
        pendingSelection = selection
        attachmentType = if (imagesOnly) ChatAttachmentType.ALBUM else ChatAttachmentType.LOCAL
        launching = true
        val context = fragment.context
        try {
            // From Android 13 photos use the system photo picker, capped at the smaller of
            // maxCount and the platform limit. For example, maxCount 200 with a limit of 100 gives
            // 100, and a non-positive limit leaves maxCount.
            val intent = if (imagesOnly && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val maximum = MediaStore.getPickImagesMaxLimit()
                    .takeIf { it > 0 }
                    ?.toUInt()
                    ?.let { minOf(selection.maxCount, it) }
                    ?: selection.maxCount
                Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                    type = "image/*"
                    // With a maximum of 0 or 1 the extra is left out; larger values are clamped to
                    // the Int range.
                    if (maximum > 1u) {
                        putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maximum.coerceAtMost(Int.MAX_VALUE.toUInt()).toInt())
                    }
                }
            } else {
                buildOpenDocumentIntent(imagesOnly)
            }
            // If there is no context or no activity handles the intent, the document picker is
            // launched instead.
            if (context != null && intent.resolveActivity(context.packageManager) != null) {
                pickerLauncher.launch(intent)
            } else {
                pickerLauncher.launch(buildOpenDocumentIntent(imagesOnly))
            }
        } catch (_: Exception) {
            // A second launch attempt uses the document picker; if that also throws, the state is
            // reset so later picks are possible.
            try {
                pickerLauncher.launch(buildOpenDocumentIntent(imagesOnly))
            } catch (_: Exception) {
                launching = false
                pendingSelection = null
                selection.cancel()
            }
        }
    }

    override fun close() {
        // Safe to call more than once. closed is set before detach() so that late results are
        // dropped.
        if (closed) return
        // Closed is set before detach() so that late results are dropped.
        closed = true
        detach()
        fileSource.close()
        pickerLauncher.unregister()
    }
}
