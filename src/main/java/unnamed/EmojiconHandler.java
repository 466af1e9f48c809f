/*
 * Replaces emoji code points in a Spannable with image spans so the text shows Android drawables.
 * Both span-adding methods first strip existing ResourceDrawableSpans. They then walk the text one
 * code point at a time, resolve a drawable id through getEmojiResourceId and attach a
 * VerticalImageSpan or ResourceDrawableSpan over exactly that code point. Ids come from the static
 * emojiResources table first. Failing that, they come from a method found by reflection, cached in
 * static fields on first use. A base code point followed by a skinToneModifiers entry gets no
 * span.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.util.SparseIntArray;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;
import com.alibaba.doraemon.Doraemon;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public final class EmojiconHandler {
    /**
     * Code point to drawable id, filled in the static block; SparseIntArray.get returns 0 for an
     * absent key, which getEmojiResourceId treats as a miss.
     */
    public static final SparseIntArray emojiResources = new SparseIntArray();
    /**
     * Filled in the static block; the span loops check the code point after the current one
     * against this set.
     */
    public static final Set<Integer> skinToneModifiers = new HashSet<>();
    /**
     * Class and Method cached by lookupEmojiResource; getEmojiResourceMethod stays null if either
     * reflective step fails.
     */
    public static Class emojiClass;
    public static Method getEmojiResourceMethod;
    /**
     * Set to true before Class.forName runs, so a failing class or method lookup is attempted only
     * once and never retried.
     */
    public static volatile boolean reflectionInitialized = false;
    /**
     * Same as addEmojiSpansWithOptions with no span cap and ResourceDrawableSpan images only.
     */
    public static void addEmojiSpans(final Context context, final Spannable spannable, final int size) {
        addEmojiSpansWithOptions(context, spannable, size, false, false);
    }

    /**
     * Same as addEmojiSpansWithOptions with the given cap and ResourceDrawableSpan images only.
     */
    public static void addEmojiSpansLimited(final Context context, final Spannable spannable, final int size, final boolean limitCount) {
        addEmojiSpansWithOptions(context, spannable, size, limitCount, false);
    }

    /**
     * size is the edge length of the square each image is drawn in. A null spannable is ignored.
     */
    @Deprecated
    public static void addEmojiSpansWithOptions(final Context context, final Spannable spannable, final int size, final boolean limitCount, final boolean useDrawable) {
        if (spannable == null) {
            return;
        }
        final int length = spannable.length();
        // Removing earlier ResourceDrawableSpans first keeps a repeated call from stacking a
        // second span on the same range.
        final ResourceDrawableSpan[] drawableSpans = spannable.getSpans(0, length, ResourceDrawableSpan.class);
        for (final ResourceDrawableSpan span : drawableSpans) {
            spannable.removeSpan(span);
        }
        int spanCount = 0;
        int j;
        // With limitCount the loop keeps going while spanCount <= 30, so up to 31 spans are added:
        // after the 31st, spanCount is 31 and the loop ends.
        for (int i = 0; i < length && (!limitCount || spanCount <= 30); i = j) {
            // Reading by code point and advancing by Character.charCount keeps surrogate pairs
            // whole; 128197 takes two chars, so its span covers i to i + 2.
            final int codePoint = Character.codePointAt((CharSequence)spannable, i);
            j = i + Character.charCount(codePoint);
            // The last code point has nothing after it, so it is never suppressed by a modifier.
            if (j < length) {
                final int nextCodePoint = Character.codePointAt((CharSequence)spannable, j);
                // a following skin tone modifier leaves this code point without an emoji span
                if (EmojiconHandler.skinToneModifiers.contains(nextCodePoint)) {
                    continue;
                }
            }
            // Code points up to 255 never map to an image, which skips the lookup for Latin-1
            // text.
            final int emojiResourceId = (codePoint > 255) ? getEmojiResourceId(codePoint) : 0;
            if (emojiResourceId <= 0) {
                continue;
            }
            DynamicDrawableSpan span2 = null;
            // The Drawable path runs only when useDrawable is set; a null drawable or any
            // Throwable leaves span2 null and falls back to ResourceDrawableSpan below.
            if (useDrawable) {
                try {
                    final Drawable drawable = context.getDrawable(emojiResourceId);
                    if (drawable != null) {
                        // Square bounds of size by size pixels, anchored at the top-left.
                        drawable.setBounds(0, 0, size, size);
                        span2 = new VerticalImageSpan(drawable, 0);
                    }
                }
                catch (Throwable t) {
                    TraceUtils.trace("dingtalkbase", (String)null, StringUtils.concat2("[EmojiconHandler] addEmojis error:", t.getMessage()));
                }
            }
            if (span2 == null) {
                span2 = new ResourceDrawableSpan(context, emojiResourceId, size);
            }
            // Text typed at either edge is not
            // absorbed into the emoji span.
            spannable.setSpan((Object)span2, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ++spanCount;
        }
    }

    /**
     * Works like addEmojiSpansWithOptions, but the view supplies the Context, text size and
     * typeface. Where metric-affecting spans cover a code point, the image size comes from the
     * resulting text height. fixedSize is used elsewhere.
     */
    public static void addEmojiSpansToView(final EmojiconTextView textView, final Spannable spannable, final int fixedSize, final boolean limitCount, final boolean useDrawable) {
        if (spannable == null) {
            return;
        }
        final int length = spannable.length();
        final ResourceDrawableSpan[] drawableSpans = spannable.getSpans(0, length, ResourceDrawableSpan.class);
        for (final ResourceDrawableSpan span : drawableSpans) {
            spannable.removeSpan(span);
        }
        // One TextPaint serves every code point. It is set from the view only when the first
        // metric span is met, and it is never reset afterwards. Later updateMeasureState calls
        // therefore start from whatever state earlier spans left on it.
        final TextPaint textPaint = new TextPaint();
        final float textSize = textView.getTextSize();
        final Typeface typeface = textView.getTypeface();
        boolean paintInitialized = false;
        int spanCount = 0;
        int j;
        for (int i = 0; i < length && (!limitCount || spanCount <= 30); i = j) {
            final int codePoint = Character.codePointAt((CharSequence)spannable, i);
            j = i + Character.charCount(codePoint);
            if (j < length) {
                final int nextCodePoint = Character.codePointAt((CharSequence)spannable, j);
                if (EmojiconHandler.skinToneModifiers.contains(nextCodePoint)) {
                    continue;
                }
            }
            // Same 255 cutoff as the other span loop; the height below is still worked out when
            // this gives 0.
            final int emojiResourceId = (codePoint > 255) ? getEmojiResourceId(codePoint) : 0;
            int measuredHeight;
            // When metric-affecting spans cover this code point, the image height comes from the
            // view's text size and typeface, adjusted by those spans. ReplacementSpans are skipped.
            // fixedSize applies when no such span covers it.
            final MetricAffectingSpan[] metricSpans = spannable.getSpans(i, j, MetricAffectingSpan.class);
            if (metricSpans != null && metricSpans.length > 0) {
                if (!paintInitialized) {
                    textPaint.setTextSize(textSize);
                    textPaint.setTypeface(typeface);
                    paintInitialized = true;
                }
                for (int k = 0; k < metricSpans.length; ++k) {
                    final MetricAffectingSpan span2 = metricSpans[k];
                    if (!(span2 instanceof ReplacementSpan)) {
                        span2.updateMeasureState(textPaint);
                    }
                }
                final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Descent minus ascent, where ascent is negative: ascent -28 and descent 7 give a
                // 35 pixel image.
                measuredHeight = (int)(fontMetrics.descent - fontMetrics.ascent);
            }
            else {
                measuredHeight = fixedSize;
            }
            if (emojiResourceId <= 0) {
                continue;
            }
            DynamicDrawableSpan span3 = null;
            if (useDrawable) {
                try {
                    final Drawable drawable = textView.getContext().getDrawable(emojiResourceId);
                    if (drawable != null) {
                        // Square bounds sized to the measured text height, or fixedSize when no
                        // metric span applied.
                        drawable.setBounds(0, 0, measuredHeight, measuredHeight);
                        span3 = new VerticalImageSpan(drawable, 0);
                    }
                }
                catch (Throwable t) {
                    TraceUtils.trace("dingtalkbase", (String)null, StringUtils.concat2("[EmojiconHandler] addEmojis error:", t.getMessage()));
                }
            }
            if (span3 == null) {
                span3 = new ResourceDrawableSpan(textView.getContext(), emojiResourceId, measuredHeight);
            }
            spannable.setSpan((Object)span3, i, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ++spanCount;
        }
    }

    /**
     * Returns the font's descent minus ascent, truncated to int. textSize and typeface are used
     * only when paint is null; a given paint is measured as it stands.
     */
    public static int measureTextHeight(Paint paint, final float textSize, final Typeface typeface) {
        if (paint == null) {
            paint = new Paint();
            paint.setTextSize(textSize);
            paint.setTypeface(typeface);
        }
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int)(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * The table wins. Other code points reach the reflective lookup only if TextUtils2.isEmoji
     * accepts them. 0 means no image.
     */
    public static int getEmojiResourceId(final int codePoint) {
        final int index = EmojiconHandler.emojiResources.get(codePoint);
        if (index != 0) {
            return index;
        }
        // isValidCodePoint guards Character.toChars, which throws for values outside the Unicode
        // range.
        if (Character.isValidCodePoint(codePoint) && TextUtils2.isEmoji(new String(Character.toChars(codePoint)))) {
            return lookupEmojiResource(codePoint);
        }
        return 0;
    }

    /**
     * Looks only at the first code point and skips the TextUtils2.isEmoji check. A null or empty string
     * gives 0.
     */
    public static int getFirstEmojiResourceId(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return 0;
        }
        final int codePoint = s.codePointAt(0);
        final int n = EmojiconHandler.emojiResources.get(codePoint);
        if (n != 0) {
            return n;
        }
        return lookupEmojiResource(codePoint);
    }

    /**
     * Character.toChars throws IllegalArgumentException for an invalid code point. When
     * Doraemon.getRunningMode() is 1 the exception is rethrown; otherwise it is traced and null is
     * returned.
     */
    public static String toEmojiText(final int n) {
        try {
            return new String(Character.toChars(n));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (Doraemon.getRunningMode() == 1) {
                throw ex;
            }
            TraceUtils.trace("dingtalkbase", (String)null, StringUtils.concat2("[EmojiconHandler] getEmojiText exception:", ex.toString()));
            return null;
        }
    }

    /**
     * Calls a static getEmojiResource(int) on a class loaded by name, caching the Class and Method
     * on the first call. Any Throwable, whether from a missing class, a missing method or a failed
     * invoke, yields 0. If the first setup fails, the method stays null and every later call
     * returns 0.
     */
    public static int lookupEmojiResource(final int n) {
        try {
            if (!EmojiconHandler.reflectionInitialized && EmojiconHandler.emojiClass == null) {
                EmojiconHandler.reflectionInitialized = true;
                EmojiconHandler.emojiClass = Class.forName("com.alibaba.android.rimet.emoj.EmojIcons");
                EmojiconHandler.getEmojiResourceMethod = EmojiconHandler.emojiClass.getMethod("getEmojiResource", Integer.TYPE);
            }
            if (EmojiconHandler.getEmojiResourceMethod != null) {
                // The Object result is unboxed to int; a null result throws inside the try and
                // ends up as 0.
                return (int)EmojiconHandler.getEmojiResourceMethod.invoke(null, n);
            }
            return 0;
        }
        catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    /**
     * Forces the one-time reflective setup through a lookup on a fixed code point if it has not
     * run yet. The answer depends only on whether the method was found, not on that lookup's
     * result.
     */
    public static boolean isEmojiSupported() {
        if (!EmojiconHandler.reflectionInitialized) {
            lookupEmojiResource(126980);
        }
        return EmojiconHandler.getEmojiResourceMethod != null;
    }

    static {
        // The five skin tone modifier code points consulted by both span loops.
        EmojiconHandler.skinToneModifiers.add(127995);
        EmojiconHandler.skinToneModifiers.add(127996);
        EmojiconHandler.skinToneModifiers.add(127997);
        EmojiconHandler.skinToneModifiers.add(127998);
        EmojiconHandler.skinToneModifiers.add(127999);
        // Direct table entries for three code points; any other code point depends on the isEmoji
        // check and the reflective lookup.
        EmojiconHandler.emojiResources.put(128197, R.drawable.emoji_1f4c5);
        EmojiconHandler.emojiResources.put(127796, R.drawable.emoji_1f334);
        EmojiconHandler.emojiResources.put(128172, R.drawable.emoji_1f4ac);
    }
}
