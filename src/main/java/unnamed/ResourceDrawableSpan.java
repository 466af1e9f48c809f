/*
 * Span that loads a drawable resource through the application context on first use and sizes it to
 * a square with sides of length size.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.utils.span.RimetDynamicDrawableSpan;

public class ResourceDrawableSpan extends RimetDynamicDrawableSpan {

  public final int drawableResId;

  public final Context appContext;

  public final int size;

  public Drawable drawable;

  public ResourceDrawableSpan(final Context context, final int drawable, final int size) {
    // The application context is stored rather than the given one, so the span does not keep an
    // activity alive.
    this.appContext = context.getApplicationContext();
    this.drawableResId = drawable;
    this.size = size;
  }

  /** {@inheritDoc} */
  @Override
  public Drawable getDrawable() {
    // Cached after the first successful load. If getDrawable throws, the field stays null, null is
    // returned, and the next call tries again.
    if (drawable == null) {
      try {
        drawable = appContext.getResources().getDrawable(drawableResId);
        drawable.setBounds(
            0,
            0,
            size,
            size);
      } catch (Exception e) {
        // ignore
      }
    }
    return drawable;
  }
}
