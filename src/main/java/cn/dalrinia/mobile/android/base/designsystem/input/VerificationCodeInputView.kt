/*
 * Shows a six-digit numeric code as six boxes, while a single EditText receives the actual typing.
 * Text typed by the user (through the text watcher) and text pushed in by setCode are both cut
 * down to at most six ASCII digits, shown in the digit views by updateDigits, and passed to the
 * completion gate. Only typed input hands the listeners from setCodeListeners to the gate. The
 * suppressTextChange flag marks writes the view makes itself, so the watcher ignores them. Box
 * widths are recomputed on every size change and whenever the wide-layout flag flips.
 */
package cn.dalrinia.mobile.android.base.designsystem.input

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.R
import unnamed.ViewSizing

/**
 * 隐藏的 EditText 持有数字输入，前面 6 个 TextView 逐格显示数字，
 * 并在下一个待输入的格子里用光标字符标出输入位置。
 */
class VerificationCodeInputView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  private val codeInput: EditText
  private val digitViews: List<TextView>
  /**
   * Receives every filtered code, but only the watcher's onInput call passes the listeners, so
   * setCode hands it a code without them.
   */
  private val completionGate = VerificationCodeCompletionGate()

  /**
   * Both listeners default to no-ops, so input that arrives before setCodeListeners is called
   * reaches empty lambdas.
   */
  private var onCodeChanged: (String) -> Unit = {}
  private var onCodeComplete: (String) -> Unit = {}

  /**
   * True while this view writes to codeInput itself; the watcher then returns early, so its own
   * setText is not filtered again or forwarded a second time.
   */
  private var suppressTextChange = false
  private var wideLayout = false
  /**
   * Enabled state from the previous setCode call; it starts as true, so the keyboard opens only on
   * a change from false to true and not on the first enabled call.
   */
  private var lastEnabled = true

  init {
    LayoutInflater.from(context).inflate(R.layout.view_verification_code_input, this, true)
    codeInput = findViewById(R.id.login_code_input)
    digitViews = listOf(
      findViewById(R.id.login_code_digit_1),
      findViewById(R.id.login_code_digit_2),
      findViewById(R.id.login_code_digit_3),
      findViewById(R.id.login_code_digit_4),
      findViewById(R.id.login_code_digit_5),
      findViewById(R.id.login_code_digit_6),
    )

    // Framework state saving is off for this view and the EditText, so after recreation the code
    // comes only from setCode.
    isSaveEnabled = false
    isSaveFromParentEnabled = false
    codeInput.isSaveEnabled = false
    // Focus changes move or hide the cursor glyph, because updateDigits draws it only while
    // codeInput is focused.
    codeInput.setOnFocusChangeListener { _, _ ->
      updateDigits(codeInput.text.toString())
    }
    codeInput.addTextChangedListener(CodeTextWatcher())

    updateDigits("")
  }

  /** 切换宽布局，并按当前宽度重新计算数字框宽度。 */
  fun setWideLayout(wide: Boolean) {
    // Before the first layout, width is 0; onSizeChanged recomputes the boxes once the real width
    // is known.
    if (wide == wideLayout) return
    wideLayout = wide
    layoutDigits(width)
  }

  fun setCode(code: String, enabled: Boolean) {
    // For example, "12-34 567" filters to "123456". The EditText is rewritten only when its text
    // differs, and the caret is placed at the end.
    val filtered = filterCode(code)
    if (codeInput.text.toString() != filtered) {
      suppressTextChange = true
      codeInput.setText(filtered)
      codeInput.setSelection(filtered.length)
      suppressTextChange = false
    }
    updateDigits(filtered)
    completionGate.setCode(filtered)

    codeInput.isEnabled = enabled
    // Opens the keyboard only on a change from disabled to enabled.
    if (enabled && !lastEnabled) showKeyboard()
    lastEnabled = enabled
  }

  fun setCodeListeners(onCodeChanged: (String) -> Unit, onCodeComplete: (String) -> Unit) {
    this.onCodeChanged = onCodeChanged
    this.onCodeComplete = onCodeComplete
  }

  fun clearFocusAndHideKeyboard(): Boolean {
    // Returns false without touching the keyboard when the input has no focus, so the caller can
    // tell whether anything was dismissed.
    if (!codeInput.hasFocus()) return false
    codeInput.clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(codeInput.windowToken, 0)
    return true
  }

  internal fun showKeyboard() {
    // Runs after the current message; the attach and enabled checks are made inside because either
    // may have changed by the time it runs.
    post {
      if (!isAttachedToWindow || !codeInput.isEnabled) return@post
      codeInput.requestFocus()
      val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
      imm?.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT)
    }
  }

  /**
   * Keeps the digits '0'..'9' in order, then the first six; "a1b2" becomes "12", and an empty or
   * digit-free string becomes empty.
   */
  private fun filterCode(value: String): String =
    value.filter { it in '0'..'9' }.take(CODE_LENGTH)

  /**
   * With "12" and focus, boxes 0 and 1 show the digits, box 2 shows the cursor, and boxes 3 to 5
   * are blank and transparent. With six digits, no box can match the cursor case.
   */
  private fun updateDigits(value: String) {
    val textColor = context.getColor(R.color.qw_text_primary)
    val cursorColor = context.getColor(R.color.qw_brand_40)
    digitViews.forEachIndexed { index, view ->
      when {
        index < value.length -> {
          view.text = value[index].toString()
          view.setTextColor(textColor)
        }
        index == value.length && codeInput.hasFocus() && codeInput.isEnabled -> {
          view.text = CURSOR_GLYPH
          view.setTextColor(cursorColor)
        }
        else -> {
          view.text = null
          view.setTextColor(Color.TRANSPARENT)
        }
      }
    }
  }

  /**
   * One width is computed for all six boxes. Params are reassigned only when the width changed,
   * because reassigning them asks for a new layout.
   */
  private fun layoutDigits(totalWidth: Int) {
    val boxWidth = ViewSizing.computeBoxWidth(
      wide = wideLayout,
      totalWidth = totalWidth,
      narrowBoxWidth = resources.getDimensionPixelSize(R.dimen.login_code_box_width),
      wideBoxSize = resources.getDimensionPixelSize(R.dimen.login_wide_code_box_size),
      fallbackSpacing = resources.getDimensionPixelSize(R.dimen.qw_spacing_component_md),
    )

    digitViews.forEach { view ->
      val lp = view.layoutParams as LinearLayout.LayoutParams
      if (lp.width != boxWidth) {
        lp.width = boxWidth
        view.layoutParams = lp
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    layoutDigits(w)
  }

  private inner class CodeTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
      if (suppressTextChange) return
      val raw = s?.toString().orEmpty()
      val filtered = filterCode(raw)
      // Text that is already clean is shown and forwarded as it is.
      if (raw == filtered) {
        updateDigits(filtered)
        completionGate.onInput(filtered, onCodeChanged, onCodeComplete)
        return
      }
      // Otherwise, for example when "12ab34" is pasted, the text is rewritten to "1234" with the
      // flag set so the nested callback returns, and the result is handled once here.
      suppressTextChange = true
      codeInput.setText(filtered)
      codeInput.setSelection(filtered.length)
      suppressTextChange = false
      updateDigits(filtered)
      completionGate.onInput(filtered, onCodeChanged, onCodeComplete)
    }
  }

  private companion object {
    const val CODE_LENGTH = 6
    // 光标字符（U+2502 box-drawing），标出当前输入位置。
    const val CURSOR_GLYPH = "│"
  }
}
