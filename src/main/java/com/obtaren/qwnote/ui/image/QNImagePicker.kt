/*
 * Lets a screen get one image Uri, either picked from the gallery through a GetContent launcher or
 * taken with the camera through TakePicture into a temporary cache file shared via a FileProvider.
 * Both launchers are registered while the object is constructed, so an instance has to be built
 * while its Fragment or Activity can still register for results. showDialog and showPopup offer
 * both sources, or go straight to the camera permission step when cameraOnly is set. Between
 * camera launch and result, the pending file and Uri are held in fields. A successful capture
 * passes the Uri to onImagePicked and any other outcome deletes the file, while failures go to
 * onError.
 */
package com.obtaren.qwnote.ui.image

import android.Manifest
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.ui.dialog.QNActionSheetDialog
import com.obtaren.qwnote.ui.dialog.QNActionSheetItem
import com.obtaren.qwnote.ui.permission.QNPermissionCallback
import com.obtaren.qwnote.ui.permission.QNPermissionHelper
import com.obtaren.qwnote.ui.popup.QNActionPopupItem
import com.obtaren.qwnote.ui.popup.QNActionPopupItemStyle
import com.obtaren.qwnote.ui.popup.QNActionPopupPlacement
import com.obtaren.qwnote.ui.popup.showQwenNoteActionPopup
import java.io.File
import java.io.IOException

/**
 * The public constructors differ only in how they get a Context and ask for the camera permission;
 * requestCameraPermission returns false when no request could be started.
 */
class QNImagePicker private constructor(
    host: ActivityResultCaller,
    private val contextProvider: () -> Context,
    private val requestCameraPermission: (QNPermissionCallback) -> Boolean,
    private val onImagePicked: (Uri) -> Unit,
    private val onError: (QNImagePickerError) -> Unit = {},
    private val cameraOnly: Boolean,
) {

    // GetContent delivers null when the user backs out, which onGalleryResult ignores.
    private val galleryLauncher: ActivityResultLauncher<String> = host.registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ::onGalleryResult
    )

    private val cameraLauncher: ActivityResultLauncher<Uri> = host.registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        ::handleCameraResult
    )

    // Both fields are set just before the camera launch and cleared as soon as its result arrives,
    // so they are non-null only while a capture is outstanding.
    private var pendingCameraUri: Uri? = null
    private var pendingCameraFile: File? = null

    constructor(
        fragment: Fragment,
        onImagePicked: (Uri) -> Unit,
        onError: (QNImagePickerError) -> Unit = {},
    ) : this(fragment, cameraOnly = false, onImagePicked = onImagePicked, onError = onError)

    // The Context is read through requireContext each time it is needed, not captured here, so the
    // fragment only has to be attached when the picker is shown.
    constructor(
        fragment: Fragment,
        cameraOnly: Boolean,
        onImagePicked: (Uri) -> Unit,
        onError: (QNImagePickerError) -> Unit = {},
    ) : this(
        host = fragment,
        contextProvider = fragment::requireContext,
        requestCameraPermission = { callback ->
            QNPermissionHelper.requestPermission(
                fragment = fragment,
                permission = Manifest.permission.CAMERA,
                usageStringResId = R.string.qwennote_image_picker_camera_permission_usage,
                callback = callback,
            )
        },
        onImagePicked = onImagePicked,
        onError = onError,
        cameraOnly = cameraOnly,
    )

    constructor(
        activity: ComponentActivity,
        onImagePicked: (Uri) -> Unit,
        onError: (QNImagePickerError) -> Unit = {},
    ) : this(activity, cameraOnly = false, onImagePicked = onImagePicked, onError = onError)

    // If the activity is not a FragmentActivity the permission lambda returns false without
    // asking, and any camera attempt ends in CAMERA_PERMISSION_DENIED.
    constructor(
        activity: ComponentActivity,
        cameraOnly: Boolean,
        onImagePicked: (Uri) -> Unit,
        onError: (QNImagePickerError) -> Unit = {},
    ) : this(
        host = activity,
        contextProvider = { activity },
        requestCameraPermission = { callback ->
            val fragmentActivity = activity as? FragmentActivity
            fragmentActivity != null && QNPermissionHelper.requestPermission(
                activity = fragmentActivity,
                permission = Manifest.permission.CAMERA,
                usageStringResId = R.string.qwennote_image_picker_camera_permission_usage,
                callback = callback,
            )
        },
        onImagePicked = onImagePicked,
        onError = onError,
        cameraOnly = cameraOnly,
    )

    fun show() {
        showDialog()
    }

    fun showDialog() {
        // In camera-only mode no chooser is shown and the permission request starts at once.
        if (cameraOnly) {
            requestCameraPermissionOrLaunch()
            return
        }

        val context = contextProvider()
        QNActionSheetDialog(context)
            .setItemList(
                listOf(
                    QNActionSheetItem(
                        iconResId = R.drawable.qwennote_ic_camera_l_outlined,
                        labelResId = R.string.qwennote_image_picker_camera,
                        onClick = ::requestCameraPermissionOrLaunch,
                    ),
                    QNActionSheetItem(
                        iconResId = R.drawable.qwennote_ic_photoalbum_l_outlined,
                        labelResId = R.string.qwennote_image_picker_gallery,
                        onClick = { galleryLauncher.launch(IMAGE_MIME_TYPE) },
                    )
                )
            )
            .show()
    }

    fun showPopup(anchorView: View) {
        if (cameraOnly) {
            requestCameraPermissionOrLaunch()
            return
        }

        anchorView.showQwenNoteActionPopup(
            items = listOf(
                QNActionPopupItem(
                    iconResId = R.drawable.qwennote_ic_camera,
                    labelResId = R.string.qwennote_image_picker_camera,
                    onClick = ::requestCameraPermissionOrLaunch,
                ),
                QNActionPopupItem(
                    iconResId = R.drawable.qwennote_ic_image,
                    labelResId = R.string.qwennote_image_picker_gallery,
                    onClick = { galleryLauncher.launch(IMAGE_MIME_TYPE) }
                ),
            ),
            placement = QNActionPopupPlacement.BELOW_CENTER,
            itemStyle = QNActionPopupItemStyle.COMPACT,
        )
    }

    // A cancelled pick produces neither onImagePicked nor onError.
    private fun onGalleryResult(uri: Uri?) {
        if (uri != null) {
            onImagePicked(uri)
        }
    }

    private fun launchCamera() {
        val context = contextProvider()
        val cacheDirectory = File(context.cacheDir, CAMERA_CACHE_DIRECTORY)
        // exists is checked first because mkdirs returns false for a directory that is already
        // there, which would otherwise count as a failure.
        if (!cacheDirectory.exists() && !cacheDirectory.mkdirs()) {
            onError(QNImagePickerError.CANNOT_CREATE_TEMP_FILE)
            return
        }

        val imageFile = try {
            // createTempFile inserts a unique part between prefix and suffix, giving names like
            // qwennote_camera_<number>.jpg, so repeated captures never collide.
            File.createTempFile(
                /* prefix = */ CAMERA_FILE_PREFIX,
                /* suffix = */ CAMERA_FILE_SUFFIX,
                /* directory = */ cacheDirectory,
            )
        } catch (_: IOException) {
            onError(QNImagePickerError.CANNOT_CREATE_TEMP_FILE)
            return
        }

        // The authority is the package name plus the suffix, e.g.
        // com.example.app.qwennote.fileprovider, and a provider with this authority covering the
        // cache directory must exist or getUriForFile throws.
        val imageUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.$FILE_PROVIDER_SUFFIX",
            imageFile,
        )
        // The fields are filled before launching so handleCameraResult can find the file the
        // camera was asked to write.
        pendingCameraFile = imageFile
        pendingCameraUri = imageUri
        cameraLauncher.launch(imageUri)
    }

    private fun handleCameraResult(success: Boolean) {
        // Taking and clearing the pending values first means a later result can never reuse or
        // delete an earlier capture's file.
        val pendingUri = pendingCameraUri
        val pendingFile = pendingCameraFile
        pendingCameraUri = null
        pendingCameraFile = null

        if (success && pendingUri != null) {
            onImagePicked(pendingUri)
        } else {
            // Drop the unused temp file when capture was cancelled or failed
            pendingFile?.delete()
        }
    }

    private fun requestCameraPermissionOrLaunch() {
        // A denied grant and a request that could not be made both end in the same
        // CAMERA_PERMISSION_DENIED error; only a grant reaches launchCamera.
        val requested = requestCameraPermission { _, granted ->
            if (granted) {
                launchCamera()
            } else {
                onError(QNImagePickerError.CAMERA_PERMISSION_DENIED)
            }
        }
        if (!requested) {
            onError(QNImagePickerError.CAMERA_PERMISSION_DENIED)
        }
    }

    private companion object {
        /**
         * Wildcard MIME type so GetContent offers any image format.
         */
        const val IMAGE_MIME_TYPE = "image/*"

        const val CAMERA_CACHE_DIRECTORY = "qwennote_image_picker"

        const val CAMERA_FILE_PREFIX = "qwennote_camera_"

        const val CAMERA_FILE_SUFFIX = ".jpg"

        const val FILE_PROVIDER_SUFFIX = "qwennote.fileprovider"
    }
}
