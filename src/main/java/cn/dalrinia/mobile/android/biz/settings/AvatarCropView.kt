/*
 * Shows a confirmation bar over a preview of the picked image's centre square, and turns that
 * square into upload bytes on confirm. The square is decoded once, when the view is built. If
 * decoding fails the square is null, the preview is empty and confirm stays disabled. Confirm
 * scales the square to a fixed size, JPEG-encodes it and passes the bytes to onConfirm; the caller
 * then drives setUploading to lock confirm and show the spinner.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import java.io.ByteArrayOutputStream
import kotlin.math.min

/**
 * The avatar confirmation page: the picked image with its centre square (what the avatar shows),
 * cancel returns to the profile, confirm hands the square, scaled to [OUTPUT_SIZE_PX] and JPEG
 * encoded, to the upload. While uploading, confirm is disabled and a spinner shows.
 */
internal class AvatarCropView(
    context: Context,
    uri: Uri,
    private val onCancel: () -> Unit,
    private val onConfirm: (ByteArray) -> Unit,
) : LinearLayout(context) {
    /**
     * Decoded on the constructing thread, reading the image from the content resolver twice.
     */
    private val square: Bitmap? = decodeCenterSquare(context, uri)
    private val confirmButton = TextView(context)
    private val progress = ProgressBar(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.qw_bg_normal))
        val bar = LinearLayout(context).apply { orientation = HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
        bar.addView(TextView(context).apply {
            setText(R.string.common_cancel)
            setOnClickListener { onCancel() }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        confirmButton.setText(R.string.common_confirm)
        confirmButton.setOnClickListener { confirm() }
        bar.addView(confirmButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val preview = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmap(square)
        }
        addView(FrameLayout(context).apply { addView(preview) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Sets the starting state: spinner hidden, confirm enabled only when a square was decoded.
        setUploading(false)
    }

    fun setUploading(uploading: Boolean) {
        confirmButton.isEnabled = !uploading && square != null
        progress.visibility = if (uploading) VISIBLE else GONE
    }

    private fun confirm() {
        val bitmap = square ?: return
        // A square of any side is scaled with filtering, so 1500 by 1500 becomes 512 by 512.
        val scaled = Bitmap.createScaledBitmap(bitmap, OUTPUT_SIZE_PX, OUTPUT_SIZE_PX, true)
        val bytes = ByteArrayOutputStream().use { out ->
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            out.toByteArray()
        }
        onConfirm(bytes)
    }

    private companion object {
        const val OUTPUT_SIZE_PX = 512
        const val JPEG_QUALITY = 90

        /** The image's centre square, decoded at no more than twice the output size; null when unreadable. */
        fun decodeCenterSquare(context: Context, uri: Uri): Bitmap? = runCatching {
            // This first pass only reads the dimensions into bounds and decodes no pixels. Any
            // exception while opening or decoding makes the whole function return null.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            // Doubles the sample while halving again keeps the short side at 1024 or more. A
            // 4000x3000 image stops at 2 and decodes at about 2000x1500; an 800-pixel short side
            // keeps 1.
            while (min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= OUTPUT_SIZE_PX * 2) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return@runCatching null
            val side = min(bitmap.width, bitmap.height)
            // Crops the middle: a 2000x1500 bitmap gives side 1500, taken from x 250, y 0.
            Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        }.getOrNull()
    }
}
