package unnamed

import android.content.Context
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * The chat's album entry: picks up to a given number of images with the system photo picker, or,
 * where the device has none, through the content chooser (launched by the fallback, which reports
 * a failure to launch). The picked images go to [onPicked], at most as many as were asked for;
 * nothing picked gives an empty list.
 */
class ChatPhotoSelectionHost(
    fragment: Fragment,
    private val context: () -> Context,
    private val contentFallback: (String, (String) -> Unit) -> Unit,
    private val onPicked: (List<Uri>) -> Unit,
) {
    private var limit = 0

    private val photoPicker = fragment.registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
    ) { uris -> onPicked(uris.take(limit)) }

    private val contentPicker = fragment.registerForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
    ) { uris -> onPicked(uris.take(limit)) }

    fun launch(limit: Int) {
        if (limit <= 0) return
        this.limit = limit
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context())) {
            photoPicker.launch(
                PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build(),
            )
        } else {
            contentFallback("photo_picker_unavailable") { mimeType -> contentPicker.launch(mimeType) }
        }
    }
}
