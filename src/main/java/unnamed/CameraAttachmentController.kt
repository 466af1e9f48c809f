/*
 * Runs the camera side of a fragment's remote attachment flow. It asks for the CAMERA permission,
 * takes a picture into a target uri, and hands both results to a RemoteCameraCapture. That capture
 * is built with this controller as its FrameSource. Through that interface, start requests the
 * permission, readNext creates the target, and setListener launches the camera for that target's
 * uri. stop and release tell the user about failures with a toast or a settings dialog. close ends
 * everything once, and the closed flag makes later calls do nothing.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentSelection
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteCameraCapture
import java.io.IOException

class CameraAttachmentController(private val fragment: Fragment) : FrameSource, AutoCloseable {
    private val capture: RemoteCameraCapture = RemoteCameraCapture(this)
    /**
     * Both launchers are registered while the controller is being built, so it has to be created
     * early in the fragment's lifecycle. Their results go straight to the capture object's
     * callbacks.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        capture::onPermissionResult
    )
    private val pictureLauncher: ActivityResultLauncher<Uri> = fragment.registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        capture::onCameraResult
    )
    /**
     * Holds the permission dialog that is showing, or null; release and dismissDialog keep it to
     * at most one.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set only by close; after that, startCapture, stop, release and the settings button do
     * nothing.
     */
    private var closed: Boolean = false

    val isCaptureReady: Boolean
        get() = capture.isAwaiting

    internal fun startCapture(selection: RemoteAttachmentSelection) {
        if (closed) {
            return
        }
        capture.beginCapture(selection)
    }

    override fun start() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * True only while the fragment is attached and the CAMERA permission is granted, so a detached
     * fragment reads as not ready.
     */
    override fun isReady(): Boolean {
            val context: Context? = fragment.context
            val granted: Boolean = (
                context != null) && (
                ColorStateListLoader.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                )
            return granted
        }

    /**
     * Returns true when the attached fragment's device reports any camera, and false when the
     * fragment is detached or the device reports no camera.
     */
    override fun isClosed(): Boolean {
        val context: Context? = fragment.context
        return (context != null && (context.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?: false))
    }

    /**
     * requireContext throws IllegalStateException if the fragment is detached.
     */
    @Throws(IOException::class)
    override fun readNext(): CaptureTarget {
        return CaptureTarget.create(fragment.requireContext())
    }

    override fun stop() {
        if (closed) {
            return
        }
        val unavailableContext: Context? = fragment.context
        if (unavailableContext != null) {
            Toast.makeText(unavailableContext, R.string.chat_camera_unavailable, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setListener(frame: CaptureTarget) {
        pictureLauncher.launch(frame.uri)
    }

    override fun release() {
        val context: Context? = fragment.context
        if (context == null || closed || !fragment.isAdded) {
            return
        }
        // The old dialog is dismissed before the new one is stored, so its dismiss listener still
        // sees it as current and clears the field.
        dialog?.dismiss()
        try {
            val created: AlertDialog.Builder = AlertDialog.Builder(context)
            created.setTitle(R.string.privacy_permission_camera)
            created.setMessage(R.string.chat_camera_permission_denied)
            created.setNegativeButton(R.string.common_cancel, null)
            // Inside this listener, `closed` still means the field, because the local dialog with
            // that name is declared further down.
            created.setPositiveButton(
                R.string.chat_camera_open_settings
            ) { _, _ ->
                if (closed || !fragment.isAdded) {
                    return@setPositiveButton
                }
                try {
                    fragment.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null)
                        )
                    )
                } catch (e: Exception) {
                    // If no activity can open the settings screen, the unavailable toast is shown
                    // instead.
                    stop()
                }
            }
            val closed: AlertDialog = created.create()
            dialog = closed
            // The identity check keeps an older dialog, dismissed late, from clearing a newer one.
            closed.setOnDismissListener { _ ->
                if (dialog == closed) {
                    dialog = null
                }
            }
            closed.show()
        } catch (e: Exception) {
            // On any failure no dialog is kept, and the failure is only logged.
            dialog = null
            Log.instance.error("remote camera permission prompt unavailable", "remote")
        }
    }

    override fun close() {
        if (closed) {
            return
        }
        // The flag is set before cleanup, so a second close returns at once.
        closed = true
        dismissDialog()
        capture.close()
        // Once unregistered, the launchers deliver no more results to capture.
        permissionLauncher.unregister()
        pictureLauncher.unregister()
    }

    fun dismissDialog() {
        // Any pending capture is cancelled together with the dialog, whether close or a direct
        // caller triggers it.
        capture.cancelPending()
        val activeDialog: AlertDialog? = dialog
        if (activeDialog != null) {
            activeDialog.dismiss()
        }
        dialog = null
    }
}
