/*
 * Draws a circular avatar that shows either an image or placeholder text. Two image views sit
 * under a text view inside a frame that is clipped to its background outline. Remote loads go
 * through QNImageView.setRemoteImageUrl. The current URL and a failure flag decide whether a
 * repeated request is skipped, and each callback ignores results for a URL that is no longer
 * current. When the caller asks to keep the current image, the new one loads into the hidden
 * pending view, and the two views swap roles only on success. showAvatarImage is the single place
 * that sets the visibility of all three children.
 */
package com.obtaren.qwnote.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.obtaren.qwnote.ui.R
import kotlin.math.min
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader
import unnamed.ShapeDrawables
import com.obtaren.qwnote.ui.widget.QNAvatarViewKt.*
import com.obtaren.qwnote.ui.widget.QNImageViewKt.*

class QNAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * setAvatarPaletteIndex cycles through these color resources by index modulo the palette
         * size.
         */
        val AVATAR_PALETTE = intArrayOf(
            R.color.qwennote_avatar_palette_coral_color,
            R.color.qwennote_avatar_palette_amber_color,
            R.color.qwennote_avatar_palette_olive_color,
            R.color.qwennote_avatar_palette_green_color,
            R.color.qwennote_avatar_palette_mint_color,
            R.color.qwennote_avatar_palette_teal_color,
            R.color.qwennote_avatar_palette_cyan_color,
            R.color.qwennote_avatar_palette_blue_color,
            R.color.qwennote_avatar_palette_indigo_color,
            R.color.qwennote_avatar_palette_violet_color,
            R.color.qwennote_avatar_palette_magenta_color,
            R.color.qwennote_avatar_palette_rose_color,
        )
    }

    // Holds the color from init or setAvatarColor. It becomes the background only when a color is
    // given, never when a background drawable attribute is set.
    private val avatarBackground = ShapeDrawables.createShape(GradientDrawable.OVAL)
    // avatarImageView is the view that is shown, and pendingAvatarImageView is the hidden load
    // target. displayLoadedAvatar swaps the two, so neither field keeps the same instance for
    // good.
    private var avatarImageView: QNImageView = createAvatarImageView()
    private var pendingAvatarImageView: QNImageView = createAvatarImageView()
    private val placeholderTextView = AppCompatTextView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        includeFontPadding = false
        maxLines = 1
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    // URL of the latest remote request. A load callback whose URL no longer matches this value is
    // ignored.
    private var remoteAvatarUrl: String? = null
    // Set when the load for remoteAvatarUrl failed, so asking for the same URL again retries the
    // load instead of being skipped.
    private var remoteAvatarLoadFailed: Boolean = false
    // This is a var because the android:textSize attribute in init may replace the dimen default.
    private var defaultAvatarTextSizePx = resources.getDimension(R.dimen.qwennote_text_meta)
    private val compactAvatarTextSizePx = resources.getDimension(
        R.dimen.qwennote_avatar_compact_text_size,
    )

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.qwennote_AvatarView,
            defStyleAttr,
            0,
        )
        // Background precedence is the drawable attribute first, then the color attribute applied
        // to the oval, then the default drawable.
        val customBackground = typedArray.getDrawable(
            R.styleable.qwennote_AvatarView_qwennote_avatarBackgroundDrawable,
        )
        val hasCustomBackgroundColor = typedArray.hasValue(
            R.styleable.qwennote_AvatarView_qwennote_avatarBackgroundColor,
        )
        val backgroundColor = typedArray.getColor(
            R.styleable.qwennote_AvatarView_qwennote_avatarBackgroundColor,
            context.getColor(R.color.qwennote_avatar_coral_color),
        )
        val textColor = typedArray.getColor(
            R.styleable.qwennote_AvatarView_qwennote_avatarTextColor,
            context.getColor(R.color.qwennote_color_on_primary),
        )
        defaultAvatarTextSizePx = typedArray.getDimension(
            R.styleable.qwennote_AvatarView_android_textSize,
            defaultAvatarTextSizePx,
        )
        typedArray.recycle()

        avatarBackground.setColor(backgroundColor)
        background = customBackground ?: if (hasCustomBackgroundColor) {
            avatarBackground
        } else {
            DrawableLoader.getDrawable(context, R.drawable.qwennote_avatar_default_background)
        }
        // Taking the outline from the background and enabling clipToOutline clips the images and
        // text to the background's shape.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true

        placeholderTextView.setTextColor(textColor)
        placeholderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultAvatarTextSizePx)

        addView(avatarImageView)
        addView(pendingAvatarImageView)
        // The text view is added last, so the placeholder draws above both image views.
        addView(placeholderTextView)
    }

    // A 120×80 measurement is measured again as 80×80 with EXACTLY specs. Sizes that are already
    // square, or zero, keep the first pass.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keep the avatar square by re-measuring with the smaller side.
        val normalizedSize = min(measuredWidth, measuredHeight)
        if (normalizedSize <= 0 || (measuredWidth == normalizedSize && measuredHeight == normalizedSize)) {
            return
        }

        val normalizedMeasureSpec = MeasureSpec.makeMeasureSpec(normalizedSize, MeasureSpec.EXACTLY)
        super.onMeasure(normalizedMeasureSpec, normalizedMeasureSpec)
    }

    // A null name becomes an empty string for both the placeholder text and the content
    // description.
    fun setAvatar(name: CharSequence?, imageUrl: String?, preserveCurrentImageUntilLoaded: Boolean) {
        setAvatarInternal(
            normalizedName = name?.toString().orEmpty(),
            imageUrl = imageUrl,
            preserveCurrentImageUntilLoaded = preserveCurrentImageUntilLoaded,
        )
    }

    fun setAvatar(name: CharSequence?, imageUrl: String?) {
        setAvatar(name, imageUrl, preserveCurrentImageUntilLoaded = false)
    }

    fun setAvatar(name: CharSequence?) {
        setAvatar(name, null)
    }

    // Replaces any custom or default background with the recolored oval.
    fun setAvatarColor(@ColorInt color: Int) {
        avatarBackground.setColor(color)
        background = avatarBackground
    }

    // Clearing remoteAvatarUrl makes any pending remote callback fail its URL check, so a local
    // drawable is not overwritten later. A null drawable shows the placeholder instead.
    fun setAvatarImage(drawable: Drawable?) {
        remoteAvatarUrl = null
        remoteAvatarLoadFailed = false
        pendingAvatarImageView.clearRemoteImage()
        avatarImageView.clearRemoteImage()
        avatarImageView.setImageDrawable(drawable)
        showAvatarImage(drawable != null)
    }

    // Resources.ID_NULL means no image and clears it, rather than trying to load resource 0.
    fun setAvatarImageResource(@DrawableRes resId: Int) {
        setAvatarImage(
            if (resId == Resources.ID_NULL) null else DrawableLoader.getDrawable(context, resId),
        )
    }

    // Unlike setAvatar, this leaves the placeholder text and the content description unchanged.
    fun setAvatarImageUrl(imageUrl: String?) {
        val normalizedImageUrl = normalizeRemoteImageUrl(imageUrl)
        if (normalizedImageUrl == null) {
            clearRemoteAvatar()
            return
        }
        loadRemoteAvatar(normalizedImageUrl, preserveCurrentImageUntilLoaded = false)
    }

    fun clearAvatarImage() {
        setAvatarImage(null)
    }

    fun setAvatarPaletteIndex(index: Int) {
        val paletteCount = AVATAR_PALETTE.size
        // Negative values map to 0 and the rest wrap around, so with 12 colors index 13 picks
        // amber.
        val normalizedIndex = if (index < 0) 0 else index
        setAvatarColor(context.getColor(AVATAR_PALETTE[normalizedIndex % paletteCount]))
    }

    private fun setAvatarInternal(
        normalizedName: String,
        imageUrl: String?,
        preserveCurrentImageUntilLoaded: Boolean,
    ) {
        updateAvatarText(resolveAvatarPlaceholder(normalizedName))
        // Only the trimmed name is used as the content description; the placeholder text comes
        // from resolveAvatarPlaceholder.
        contentDescription = normalizedName.trim()
        val normalizedImageUrl = normalizeRemoteImageUrl(imageUrl)
        if (normalizedImageUrl == null) {
            clearRemoteAvatar()
        } else {
            loadRemoteAvatar(
                normalizedImageUrl = normalizedImageUrl,
                preserveCurrentImageUntilLoaded = preserveCurrentImageUntilLoaded,
            )
        }
    }

    private fun createAvatarImageView(): QNImageView {
        return QNImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            visibility = INVISIBLE
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    private fun loadRemoteAvatar(normalizedImageUrl: String, preserveCurrentImageUntilLoaded: Boolean) {
        // The same URL is skipped while it is loading or after it has loaded, but retried after a
        // failure.
        if (remoteAvatarUrl == normalizedImageUrl && !remoteAvatarLoadFailed) {
            return
        }

        // The current image counts only when its view is visible and actually holds a drawable.
        val currentImageVisible = avatarImageView.visibility == VISIBLE && avatarImageView.drawable != null
        val shouldPreserveCurrentImage = shouldPreserveCurrentAvatar(
            preserveCurrentImageUntilLoaded,
            currentImageVisible,
        )
        remoteAvatarUrl = normalizedImageUrl
        remoteAvatarLoadFailed = false
        // Without preservation the placeholder shows during the load; with preservation the
        // current image stays up.
        showAvatarImage(showImage = shouldPreserveCurrentImage)
        // Load into the hidden view while the current avatar stays visible, otherwise load in place.
        val targetImageView = if (shouldPreserveCurrentImage) {
            pendingAvatarImageView.also {
                it.clearRemoteImage()
                it.visibility = INVISIBLE
            }
        } else {
            pendingAvatarImageView.also {
                it.clearRemoteImage()
            }
            avatarImageView
        }
        targetImageView.setRemoteImageUrl(normalizedImageUrl) { loaded ->
            if (remoteAvatarUrl != normalizedImageUrl) return@setRemoteImageUrl
            remoteAvatarLoadFailed = !loaded
            if (loaded) {
                displayLoadedAvatar(targetImageView)
            } else {
                // On failure both views are cleared and the placeholder is shown, even if an older
                // image had been kept.
                clearAvatarImageViews()
                showAvatarImage(showImage = false)
            }
        }
    }

    private fun clearRemoteAvatar() {
        remoteAvatarUrl = null
        remoteAvatarLoadFailed = false
        clearAvatarImageViews()
        showAvatarImage(showImage = false)
    }

    private fun clearAvatarImageViews() {
        avatarImageView.clearRemoteImage()
        pendingAvatarImageView.clearRemoteImage()
    }

    private fun displayLoadedAvatar(loadedImageView: QNImageView) {
        // Loading in place needs no swap. A pending load shows the new view, clears the old one,
        // and then the old one becomes the next pending target.
        if (loadedImageView !== avatarImageView) {
            loadedImageView.visibility = VISIBLE
            avatarImageView.visibility = INVISIBLE
            avatarImageView.clearRemoteImage()
            val currentImageView = avatarImageView
            avatarImageView = loadedImageView
            pendingAvatarImageView = currentImageView
        }
        showAvatarImage(showImage = true)
    }

    private fun showAvatarImage(showImage: Boolean) {
        avatarImageView.visibility = if (showImage) VISIBLE else INVISIBLE
        // The pending view is always hidden here; displayLoadedAvatar swaps it into
        // avatarImageView before any image shows.
        pendingAvatarImageView.visibility = INVISIBLE
        placeholderTextView.visibility = if (showImage) GONE else VISIBLE
    }

    private fun updateAvatarText(displayName: String) {
        placeholderTextView.text = displayName
        // Code points are counted, so one emoji made of a surrogate pair keeps the default size,
        // while two or more characters use the compact size.
        val textSizePx = if (displayName.codePointCount(0, displayName.length) > 1) {
            compactAvatarTextSizePx
        } else {
            defaultAvatarTextSizePx
        }
        placeholderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
    }
}
