package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import org.jetbrains.annotations.NotNull;

/**
 * A LineHeightSpan that sets a custom line height (in pixel) for the span
 * and a different height for the last line
 */
public final class FixedLineHeightSpan2 implements LineHeightSpan {

  public final int height;
  public final int lastLineHeight;

  public FixedLineHeightSpan2(int height, int lastLineHeight) {
    this.height = height;
    this.lastLineHeight = lastLineHeight;
  }

  @Override
  public void chooseHeight(@NotNull CharSequence text, int start, int end,
      int spanstartv, int lineHeight,
      @NotNull Paint.FontMetricsInt fm) {
    // Only the line ending at the end of the text counts as the last line.
    int height = end == text.length() ? lastLineHeight : this.height;
    final int originHeight = fm.descent - fm.ascent;
    int need = height - originHeight;
    if (need == 0) {
      return;
    }
    // The difference is split with the odd pixel below: need 5 adds 2 above and 3 below. Need -3
    // removes 1 above and 2 below.
    int ascent = need / 2;
    fm.ascent = fm.ascent - ascent;
    fm.descent = fm.descent + (need - ascent);
    // Top and bottom only widen here and never shrink.
    fm.top = Math.min(fm.top, fm.ascent);
    fm.bottom = Math.max(fm.bottom, fm.descent);
  }
}
