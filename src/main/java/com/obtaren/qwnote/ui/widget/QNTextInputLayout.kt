package com.obtaren.qwnote.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.obtaren.qwnote.ui.R

/**
 * A text field on a rounded surface: an edit text that scrolls inside scrolling parents, and a
 * clear button shown while there is text (unless turned off).
 */
class QNTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val editText: EditText = NestedScrollableEditText(context)
    private val clearButton = ImageView(context)
    private val surface = GradientDrawable()
    private var clearButtonEnabled = true
    private var focusChangeListener: View.OnFocusChangeListener? = null

    val text: Editable?
        get() = editText.text

    init {
        val density = resources.displayMetrics.density
        surface.cornerRadius = 8 * density
        surface.setColor(context.getColor(R.color.qwennote_common_bg_color))
        background = surface
        editText.background = null
        val clearSize = (24 * density).toInt()
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.setPaddingRelative(
            (12 * density).toInt(),
            editText.paddingTop,
            clearSize + (16 * density).toInt(),
            editText.paddingBottom,
        )
        clearButton.setImageResource(R.drawable.qwennote_ic_close)
        clearButton.setOnClickListener { editText.text?.clear() }
        addView(
            clearButton,
            LayoutParams(clearSize, clearSize, Gravity.END or Gravity.CENTER_VERTICAL).apply {
                marginEnd = (8 * density).toInt()
            },
        )
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
            }
        })
        editText.setOnFocusChangeListener { view, hasFocus ->
            updateClearButton()
            focusChangeListener?.onFocusChange(view, hasFocus)
        }
        updateClearButton()
    }

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    fun setSelection(index: Int) {
        editText.setSelection(index)
    }

    fun setClearButtonEnabled(enabled: Boolean) {
        clearButtonEnabled = enabled
        updateClearButton()
    }

    fun setCursorColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable?.mutate()?.setTint(color)
        }
    }

    fun setSurfaceBackgroundColor(color: Int) {
        surface.setColor(color)
    }

    /** Called when the edit text gains or loses focus. */
    fun setOnInputFocusChangeListener(listener: View.OnFocusChangeListener?) {
        focusChangeListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        updateClearButton()
    }

    private fun updateClearButton() {
        val show = clearButtonEnabled && isEnabled && !editText.text.isNullOrEmpty()
        clearButton.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/**
 * Whether the edit text keeps a drag from its scrolling parent: before the direction is known it
 * does so when it can scroll either way, afterwards when it can scroll in the drag's direction.
 */
internal fun shouldDisallowInputParentIntercept(
    direction: Int,
    canScrollBackward: Boolean,
    canScrollForward: Boolean,
): Boolean = when (direction) {
    NestedScrollableEditText.SCROLL_FORWARD -> canScrollForward
    NestedScrollableEditText.SCROLL_BACKWARD -> canScrollBackward
    else -> canScrollBackward || canScrollForward
}
