/*
 * Reveals text typewriter-style. It remembers how many leading characters are already shown, and
 * when new text arrives, animates only the part past that count. A ValueAnimator drives the
 * frames, each pushing prefix plus a growing slice of the suffix to the callback and updating the
 * shown count. reset cancels any animation, shows the last text in full and zeroes the count, so
 * the next setText animates from the start.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import kotlin.math.min

internal class TypewriterEffect(private val view: StringCallback2) {

    private var text: CharSequence? = null
    private var moReminderAnimator: ValueAnimator? = null
    /**
     * Count of leading characters already shown; it sets where the next setText starts animating.
     */
    private var visibleLength: Int = 0

    private var prefix: String? = null
    private var suffix: String? = null

    fun reset() {
        moReminderAnimator?.cancel()
        moReminderAnimator = null

        text?.run { showText(this) }
        prefix = null
        suffix = null
        // Zeroed after showText set it to the full length, so the next text is animated in whole.
        visibleLength = 0

    }

    fun setText(text: CharSequence?) {
        this.text = text
        val textStr = text?.toString() ?: ""
        // The split goes by length only, not content: with 5 characters shown, "Hello world" keeps
        // "Hello" and animates " world".
        val (prefixPart, suffixPart) = splitAtVisible(textStr)
        if (suffixPart.isNotEmpty()) {
            animateSuffix(prefixPart, suffixPart)
        } else {
            // Text no longer than what is shown appears at once, and visibleLength is left
            // unchanged.
            view.onText(text ?: "")
        }
    }

    private fun showText(text: CharSequence) {
        view.onText(text)
        visibleLength = text.length
    }

    private fun splitAtVisible(text: String): Pair<String, String> {
        // Clamped to the new text's length, so shorter text never makes substring run past its
        // end.
        val visibleLength = min(this.visibleLength, text.length)
        if (visibleLength <= 0) {
            return Pair("", text)
        }
        return Pair(text.take(visibleLength), text.substring(visibleLength, text.length))
    }

    private fun animateSuffix(prefix: String, suffix: String) {
        if (suffix.isEmpty()) {
            showText(prefix + suffix)
            return
        }
        this.prefix = prefix
        this.suffix = suffix
        // The previous animation is cancelled so two animators never write to the view at once.
        moReminderAnimator?.cancel()
        moReminderAnimator = ValueAnimator.ofInt(0, suffix.length).apply {
            // Duration is 50 ms per character but counts at most 4 characters. So 10 characters
            // take 200 ms and 3 take 150 ms.
            val count = if (suffix.length > MAX_CHARS_PER_FRAME) MAX_CHARS_PER_FRAME else suffix.length
            duration = CHAR_DELAY_MS * count
            interpolator = LinearInterpolator()
            addUpdateListener {
                TypewriterEffect.applyAnimatedFrame(prefix, suffix, this@TypewriterEffect, it)
            }
            start()
        }
    }

  companion object {
    private const val MAX_CHARS_PER_FRAME = 4
    private const val CHAR_DELAY_MS = 50L

    private fun applyAnimatedFrame(prefix: String, suffix: String, processor: TypewriterEffect, animator: ValueAnimator) {
      val length = animator.animatedValue as Int
      // A frame at 0 adds nothing, so it is skipped.
      if (length > 0) {
          val updated = prefix + suffix.subSequence(0, length)
          processor.view.onText(updated)
          processor.visibleLength = updated.length
      }
    }
  }
}
