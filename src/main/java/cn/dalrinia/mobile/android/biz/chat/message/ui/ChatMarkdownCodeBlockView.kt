/*
 * A chat code block card: a header row with the language title, an optional action label and a
 * copy button, and below it a horizontally scrolling row with a line-number gutter beside
 * syntax-highlighted monospaced code. bind splits the code on '\n', sends the highlighted text to
 * the code view and the same line list to the gutter. The gutter records each line's start offset
 * and first-word range, then draws its numbers against the code view's Layout rather than its own.
 * A layout change in the code view drops the gutter's cached offsets. copyToken ties the delayed
 * reset of the copy label to the latest copy, bind or clear.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import kotlin.math.ceil

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon
import unnamed.CodeSyntaxHighlighter
import unnamed.QWCodeSyntaxColors

internal class ChatMarkdownCodeBlockView(
  context: Context,
) : LinearLayout(context) {
  /**
   * Used again through bind and clear. setAction works apart from bind, and only clear hides the
   * action and drops its callback.
   */
  private val titleView = TextView(context)
  private val copyLabelView = TextView(context)
  private val actionLabelView = TextView(context)
  private val codeView = ChatMarkdownSelectableTextView(context)
  private val lineNumbersView = CodeLineNumbersView(context, codeView)
  private var code = ""
  /**
   * A generation counter raised by every bind, clear and copy. A pending label reset only applies
   * while the counter still equals the value it captured.
   */
  private var copyToken = 0
  private var actionCallback: (() -> Unit)? = null

  init {
    orientation = VERTICAL
    setPadding(0, dp(8), 0, 0)
    background =
      GradientDrawable().apply {
        setColor(resolveColor(R.color.qw_surface_card))
        cornerRadius = dp(16).toFloat()
        // At least 1px: at density 1.5, 0.5dp is 0.75, which truncates to 0, so the stroke becomes
        // 1.
        val strokeWidth = kotlin.math.max(1, dpFloat(0.5f).toInt())
        setStroke(strokeWidth, resolveColor(R.color.qwdt_color_border_light))
      }
    clipToOutline = true

    addView(createHeaderRow(), LayoutParams(LayoutParams.MATCH_PARENT, dp(40)))
    addView(createCodeContainer(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    // The gutter's cached baseline offsets belong to one code layout, so any relayout of the code
    // view forces them to be measured again on the next draw.
    codeView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      lineNumbersView.invalidateLayout()
    }
  }

  fun bind(
    language: String?,
    code: String,
  ) {
    // Makes any pending "copied" label reset stale, so it cannot overwrite the label for the new
    // content.
    copyToken += 1
    this.code = code
    titleView.text = language.orEmpty()
    copyLabelView.setText(R.string.chat_message_menu_copy)
    // A trailing newline yields an extra empty entry: "a\nb\n" gives 3 lines and 3 numbers. Empty
    // code gives one entry, so the gutter shows "1".
    val lines = code.split('\n')
    codeView.text = highlight(code, language, lines.size)
    lineNumbersView.bind(lines)
    contentDescription =
      buildString {
        if (!language.isNullOrBlank()) {
          append(language)
          append(", ")
        }
        append(code)
      }
  }

  fun clear() {
    copyToken += 1
    code = ""
    titleView.text = null
    actionCallback = null
    actionLabelView.visibility = View.GONE
    lineNumbersView.clear()
    codeView.text = null
    copyLabelView.setText(R.string.chat_message_menu_copy)
    contentDescription = null
  }

  private fun createHeaderRow(): LinearLayout =
    LinearLayout(context).apply {
      orientation = HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      setPadding(dp(16), 0, dp(16), 0)
      titleView.setTextColor(resolveColor(R.color.qw_text_tertiary))
      titleView.textSize = 14f
      titleView.maxLines = 1
      addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
      actionLabelView.setTextColor(resolveColor(R.color.qw_text_tertiary))
      actionLabelView.textSize = 14f
      actionLabelView.includeFontPadding = false
      actionLabelView.gravity = Gravity.CENTER
      actionLabelView.isClickable = true
      actionLabelView.isFocusable = true
      actionLabelView.minimumHeight = dp(44)
      actionLabelView.setPadding(dp(4), 0, dp(12), 0)
      // The label is exposed to accessibility services, because it is the only clickable element for the action.
      actionLabelView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
      actionLabelView.visibility = View.GONE
      // The callback is read at click time, so a later setAction replaces it without
      // re-registering the listener.
      actionLabelView.setOnClickListener { actionCallback?.invoke() }
      addView(actionLabelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
      // The container carries the click and the description, while its icon and label are hidden
      // from accessibility so the button is announced once.
      addView(
        LinearLayout(context).apply {
          orientation = HORIZONTAL
          gravity = Gravity.CENTER
          isClickable = true
          isFocusable = true
          minimumHeight = dp(44)
          minimumWidth = dp(72)
          contentDescription = context.getString(R.string.chat_message_menu_copy)
          addView(
            QWIcon(context).apply {
              setDesignAsset(QWDesignAsset.QW_ICON_TOOL_COPY)
              imageTintList = ColorStateList.valueOf(resolveColor(R.color.qw_text_tertiary))
              importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            },
            LayoutParams(dp(16), dp(16)),
          )
          copyLabelView.setTextColor(resolveColor(R.color.qw_text_tertiary))
          copyLabelView.textSize = 14f
          copyLabelView.includeFontPadding = false
          copyLabelView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
          addView(
            copyLabelView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
              marginStart = dp(4)
            },
          )
          setOnClickListener { copyCode() }
        },
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT),
      )
    }

  private fun createCodeContainer(): HorizontalScrollView =
    HorizontalScrollView(context).apply {
      isHorizontalScrollBarEnabled = false
      overScrollMode = View.OVER_SCROLL_NEVER
      addView(
        LinearLayout(context).apply {
          orientation = HORIZONTAL
          // Stops LinearLayout from shifting either child to match baselines. The gutter positions
          // its numbers itself in onDraw.
          isBaselineAligned = false
          setPadding(0, dp(4), dp(12), dp(10))
          lineNumbersView.apply {
            styleCodeText(resolveColor(R.color.qw_text_tertiary))
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setPadding(0, 0, 0, 0)
            minimumWidth = dp(30)
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
          }
          addView(
            lineNumbersView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT),
          )
          codeView.styleCodeText(resolveColor(R.color.qw_text_primary))
          addView(
            codeView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
          )
        },
      )
    }

  /**
   * Arrays are indexed by source line (split on '\n'), not by layout line.
   */
  private class CodeLineNumbersView(
    context: Context,
    private val sourceView: TextView,
  ) : TextView(context) {
    /**
     * Character offset at which each source line starts in the code string.
     */
    private var lineStarts = IntArray(0)
    /**
     * contentStarts/contentEnds bound the first whitespace-delimited word of each line, which is
     * used to center its number.
     */
    private var contentStarts = IntArray(0)
    private var contentEnds = IntArray(0)
    /**
     * Cached vertical shift per line; NaN means not measured yet.
     */
    private var baselines = FloatArray(0)
    /**
     * The code layout the cached shifts were measured against; null forces a refill.
     */
    private var layout: Layout? = null
    private val clipBounds = Rect()
    private val textBounds = Rect()
    private val labelBounds = Rect()
    private val spanPaint = TextPaint()

    fun bind(lines: List<String>) {
      lineStarts = IntArray(lines.size)
      contentStarts = IntArray(lines.size)
      contentEnds = IntArray(lines.size)
      baselines = FloatArray(lines.size) { Float.NaN }
      layout = null
      var offset = 0
      lines.forEachIndexed { index, line ->
        lineStarts[index] = offset
        // A blank or whitespace-only line gets an empty word range at its end. For "  val x",
        // contentStart is 2 and contentEnd is 5.
        val contentStart = line.indexOfFirst { !it.isWhitespace() }.takeIf { it >= 0 } ?: line.length
        var contentEnd = contentStart
        while (contentEnd < line.length && !line[contentEnd].isWhitespace()) {
          contentEnd += 1
        }
        contentStarts[index] = offset + contentStart
        contentEnds[index] = offset + contentEnd
        // +1 accounts for the '\n' removed by split, so offsets line up with the joined code
        // string.
        offset += line.length + 1
      }
      paint.set(sourceView.paint)
      val density = resources.displayMetrics.density
      // Wide enough for the widest number plus 12dp, never below 30dp. 120 lines measures "888".
      minimumWidth =
        maxOf(
          (30f * density).toInt(),
          ceil(paint.measureText("8".repeat(lines.size.toString().length)) + (12f * density)).toInt(),
        )
      // This text only sizes the view; onDraw never calls super, so it is not drawn.
      text = lines.indices.joinToString("\n") { (it + 1).toString() }
      invalidate()
    }

    fun clear() {
      lineStarts = IntArray(0)
      contentStarts = IntArray(0)
      contentEnds = IntArray(0)
      baselines = FloatArray(0)
      layout = null
      text = null
      invalidate()
    }

    fun invalidateLayout() {
      layout = null
      invalidate()
    }

    // Draws each number on the baseline of its source line instead of the view's own text.
    override fun onDraw(canvas: Canvas) {
      val sourceLayout = sourceView.layout ?: return
      // getClipBounds returns false for an empty clip, and nothing is drawn then.
      if (lineStarts.isEmpty() || !canvas.getClipBounds(clipBounds)) return
      if (layout !== sourceLayout) {
        baselines.fill(Float.NaN)
        layout = sourceLayout
      }
      // Top of the code text in the gutter's coordinates. Both views are children of the same row.
      val layoutTop = sourceView.top - top + sourceView.totalPaddingTop - sourceView.scrollY
      val firstVisibleLine = sourceLayout.getLineForVertical(clipBounds.top - layoutTop)
      val lastVisibleLine = sourceLayout.getLineForVertical(clipBounds.bottom - layoutTop)
      val firstVisibleOffset = sourceLayout.getLineStart(firstVisibleLine)
      // Turns a miss into its insertion point. With lineStarts [0,4,9] and offset 5, binarySearch
      // gives -3, which becomes index 2.
      val firstVisibleIndex = lineStarts.binarySearch(firstVisibleOffset).let { if (it >= 0) it else -it - 1 }

      paint.set(sourceLayout.paint)
      paint.color = currentTextColor
      for (index in firstVisibleIndex until lineStarts.size) {
        // Numbers are drawn from the first visible line down, stopping at the first line below the
        // clip.
        val line = sourceLayout.getLineForOffset(lineStarts[index])
        if (line > lastVisibleLine) break
        val label = (index + 1).toString()
        val baseline = layoutTop + sourceLayout.getLineBaseline(line)
        val rhythmOffset = measureBaselineOffset(index, line, label, sourceLayout)
        canvas.drawText(
          label,
          (width - paint.measureText(label)) / 2f,
          baseline + rhythmOffset,
          paint,
        )
      }
    }

    // Centers the label on the glyph bounds of the line's first word, kept within the line box.
    private fun measureBaselineOffset(
      lineIndex: Int,
      line: Int,
      label: String,
      layout: Layout,
    ): Float {
      // Returns the cached shift when this line was already measured for the current layout.
      baselines[lineIndex].takeIf { !it.isNaN() }?.let { return it }
      val source = layout.text
      val spanned = source as? Spanned
      var top = Int.MAX_VALUE
      var bottom = Int.MIN_VALUE
      var start = contentStarts[lineIndex]
      val end = contentEnds[lineIndex]
      while (start < end) {
        // Splits the word at metric-affecting span boundaries so each fragment is measured with
        // its own size. Plain text is measured as one fragment.
        val next = spanned?.nextSpanTransition(start, end, MetricAffectingSpan::class.java) ?: end
        // Reset for every fragment so the effects of an earlier span don't carry over.
        spanPaint.set(layout.paint)
        spanned?.getSpans(start, next, MetricAffectingSpan::class.java)?.forEach {
          it.updateDrawState(spanPaint)
        }
        val fragment = source.subSequence(start, next).toString()
        spanPaint.getTextBounds(fragment, 0, fragment.length, textBounds)
        // Fragments with no ink give empty bounds and don't widen the word's box.
        if (!textBounds.isEmpty) {
          val shift = spanPaint.baselineShift
          top = minOf(top, textBounds.top + shift)
          bottom = maxOf(bottom, textBounds.bottom + shift)
        }
        start = next
      }
      // No ink (blank or whitespace-only line): the number stays on the plain baseline, and that
      // result is cached too.
      if (top == Int.MAX_VALUE) {
        baselines[lineIndex] = 0f
        return 0f
      }
      paint.getTextBounds(label, 0, label.length, labelBounds)
      val labelCenter = (labelBounds.top + labelBounds.bottom) / 2f
      val baseline = layout.getLineBaseline(line)
      // These shifts would put the label's top on the line top or its bottom on the line bottom.
      // min/max keep coerceIn valid if the label is taller than the line.
      val minOffset = (layout.getLineTop(line) - baseline - labelBounds.top).toFloat()
      val maxOffset = (layout.getLineBottom(line) - baseline - labelBounds.bottom).toFloat()
      // Word bounds top -10 and bottom 0 give center -5; a label center of -4 gives -1, moving the
      // label up 1px.
      val value =
        (((top + bottom) / 2f) - labelCenter)
          .coerceIn(minOf(minOffset, maxOffset), maxOf(minOffset, maxOffset))
      baselines[lineIndex] = value
      return value
    }
  }

  private fun highlight(
    code: String,
    language: String?,
    lineCount: Int,
  ): CharSequence {
    val highlighted =
      CodeSyntaxHighlighter.INSTANCE.highlight(
        code,
        language,
        lineCount,
        QWCodeSyntaxColors(
          resolveColor(R.color.qw_text_tertiary),
          resolveColor(R.color.qwdt_color_palette_green_green_50),
          resolveColor(R.color.qwdt_color_palette_yellow_yellow_60),
          resolveColor(R.color.qwdt_color_palette_purple_purple_50),
        ),
      )
    // Empty code gets no span; the result of the highlighter is returned as is.
    if (code.isEmpty()) return highlighted
    // Applies the code paint's metrics to every line, so spans with other sizes or fallback glyphs
    // don't change line heights and the gutter rhythm stays even.
    return SpannableString(highlighted).also {
      it.setSpan(
        FontMetricsSpan(codeView.paint.fontMetricsInt),
        0,
        it.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE,
      )
    }
  }

  /**
   * Shared by the gutter and the code view so both use the same font metrics; only the code view
   * scrolls instead of wrapping.
   */
  private fun TextView.styleCodeText(color: Int) {
    typeface = Typeface.MONOSPACE
    textSize = 13f
    setTextColor(color)
    includeFontPadding = false
    setLineSpacing(0f, 1f)
    setHorizontallyScrolling(this === codeView)
    // Available from API 28; otherwise fallback fonts could make some lines taller.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) isFallbackLineSpacing = false
    setTextIsSelectable(false)
  }

  /**
   * Captures the metrics once. chooseHeight also sets top/bottom to ascent/descent, so glyphs that
   * reach past them don't grow the line.
   */
  private class FontMetricsSpan(
    fmi: Paint.FontMetricsInt,
  ) : LineHeightSpan {
    private val ascent = fmi.ascent
    private val descent = fmi.descent
    private val leading = fmi.leading

    override fun chooseHeight(
      text: CharSequence,
      start: Int,
      end: Int,
      spanStartV: Int,
      lineHeight: Int,
      fm: Paint.FontMetricsInt,
    ) {
      fm.ascent = ascent
      fm.descent = descent
      fm.top = ascent
      fm.bottom = descent
      fm.leading = leading
    }
  }

  fun setAction(
    visible: Boolean,
    labelResId: Int,
    onClick: () -> Unit,
  ) {
    // The callback is stored even when hidden; a GONE label cannot be clicked, so it only runs
    // after a visible setAction.
    actionCallback = onClick
    if (visible) {
      actionLabelView.setText(labelResId)
      actionLabelView.visibility = View.VISIBLE
    } else {
      actionLabelView.visibility = View.GONE
    }
  }

  private fun copyCode() {
    // Without a clipboard service nothing is copied and the label keeps its text.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(android.R.string.copy), code))
    // Two copies 1s apart: the first reset at 1.5s sees a newer token and does nothing, so
    // "copied" stays until 2.5s.
    val token = ++copyToken
    copyLabelView.setText(R.string.chat_message_toast_copied)
    postDelayed({ if (copyToken == token) copyLabelView.setText(R.string.chat_message_menu_copy) }, COPY_RESET_DELAY_MS)
  }

  private fun resolveColor(
    @ColorRes colorResId: Int,
  ): Int = context.getColor(colorResId)

  /**
   * Truncates: at density 2.75, dp(8) is 22.
   */
  private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

  private fun dpFloat(value: Float): Float = value * resources.displayMetrics.density

  private companion object {
    const val COPY_RESET_DELAY_MS = 1_500L
  }
}
