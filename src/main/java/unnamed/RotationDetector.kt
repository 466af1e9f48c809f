package unnamed

import android.media.ExifInterface
import android.os.Build
import java.io.FileInputStream

/**
 * Tells whether an image file carries an EXIF rotation (or mirroring) that a plain BitmapFactory /
 * BitmapRegionDecoder decode does not apply: such images are not region-decoded (the region
 * decoder's tiles would come out unrotated); QWImageRegionDecoder then decodes them whole, through
 * ImageDecoder when the caller prefers it. Reads the stream's file descriptor from its current
 * position (the caller rewinds it first).
 */
object RotationDetector {
    @JvmStatic
    fun detect(stream: FileInputStream, sdkInt: Int): Boolean {
        // Reading EXIF from a file descriptor needs API 24.
        if (sdkInt < Build.VERSION_CODES.N) return false
        val orientation = ExifInterface(stream.fd).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL,
        )
        return orientation != ExifInterface.ORIENTATION_NORMAL && orientation != ExifInterface.ORIENTATION_UNDEFINED
    }
}
