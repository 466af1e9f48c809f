/*
 * Loads the image for one InlineImageSpan and shows it as an ImageSpan over that span's text
 * range. Remote locations load straight into the rounded-image binding, barn paths are first
 * resolved by the ImageRequestLoader, and empty ones load nothing. The binding's callbacks attach
 * or remove the drawable, and a change in the TextView's width attaches it again so it is
 * rescaled.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWRoundedImageBinding
import com.alibaba.dalrinia.core.LocationSource
import unnamed.ImageRequestLoader
import unnamed.InlineImageSpan
import unnamed.closeQuietly

/** Manages one inline image inside a TextView. */
class InlineImageResource(
    private val textView: TextView,
    private val source: InlineImageSpan,
    loader: ImageRequestLoader,
) : AutoCloseable {
    private val imageView = ImageView(textView.context)
    /**
     * The floor of 1 keeps later divisions and bounds positive, and this value also caps the drawn
     * height in attachDrawable.
     */
    private val screenWidth = textView.resources.displayMetrics.widthPixels.coerceAtLeast(1)
    private val binding = QWRoundedImageBinding(
        imageView = imageView,
        width = screenWidth,
        height = screenWidth,
        onEmpty = ::removeDrawable,
        onLoaded = { imageView.getDrawable()?.let(::attachDrawable) },
        onCleared = ::removeDrawable,
    )
    private val layoutListener = View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
        if (!closed && right - left != oldRight - oldLeft) imageView.getDrawable()?.let(::attachDrawable)
    }
    private var loadHandle: AutoCloseable? = null
    private var imageSpan: ImageSpan? = null
    private var closed = false

    init {
        textView.addOnLayoutChangeListener(layoutListener)
        when (val location = source.location) {
            is LocationSource.RemoteLocation -> binding.load(ImageSource.Remote(location.url))
            is LocationSource.BarnLocation -> loadHandle = loader.loadByUri(location.barnPath) { imageSource ->
                if (closed) return@loadByUri
                // The closed check drops a result that arrives after close, and a null source is
                // passed to notifyIfEmpty instead of being loaded.
                if (imageSource == null) binding.notifyIfEmpty() else binding.load(imageSource)
            }
            is LocationSource.EmptyLocation -> Unit
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        textView.removeOnLayoutChangeListener(layoutListener)
        loadHandle?.closeQuietly()
        loadHandle = null
        removeDrawable()
        binding.close()
    }

    fun getAvailableWidth(): Int = (textView.compoundPaddingLeft + textView.compoundPaddingRight).let { padding ->
        val viewWidth = if (textView.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT || textView.width <= 0) {
            screenWidth
        } else {
            textView.width - padding
        }
        val maxWidth = textView.maxWidth.takeIf { it > 0 } ?: screenWidth
        // Example: screen 1080, view width 900, padding 40 and no maxWidth give min(1080, 1080,
        // 860) = 860.
        minOf(screenWidth, maxWidth, viewWidth).coerceAtLeast(1)
    }

    fun attachDrawable(drawable: Drawable) {
        if (closed) return
        val spanned = textView.text as? Spanned ?: return
        val start = spanned.getSpanStart(source)
        val end = spanned.getSpanEnd(source)
        if (start < 0 || end <= start) return
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        // Example: a 2000x1000 drawable with 860 available and a 1080 screen gives scale min(1,
        // 0.43, 1.08) = 0.43 and bounds 860x430. The scale never exceeds 1, so small images are
        // not enlarged.
        val scale = minOf(
            1.0,
            getAvailableWidth().toDouble() / width,
            screenWidth.toDouble() / height,
        )
        // Bounds go on a fresh mutated copy when a constant state exists, so the drawable held by
        // the ImageView keeps its own size.
        val target = drawable.constantState?.newDrawable(textView.resources)?.mutate() ?: drawable
        target.setBounds(0, 0, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1))
        val newSpan = ImageSpan(target, ImageSpan.ALIGN_BASELINE)
        // The text is copied and reassigned so the TextView lays out again, and the previous
        // ImageSpan is removed first so only one span covers the range.
        val text = SpannableString(spanned).apply {
            imageSpan?.let(::removeSpan)
            setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        imageSpan = newSpan
        textView.text = text
    }

    fun removeDrawable() {
        val previous = imageSpan ?: return
        // Cleared even when the text is no longer Spanned, so the old span is not tracked after
        // this call.
        imageSpan = null
        val spanned = textView.text as? Spanned ?: return
        textView.text = SpannableString(spanned).apply { removeSpan(previous) }
    }
}
