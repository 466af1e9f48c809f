/*
 * Puts text into a TextView and links each ImageSpan whose drawable is a CallbackHolder to one
 * DrawableCallback, which is stored in the view's tag under R.id.drawable_callback_tag.
 * setDrawableText first unbinds that callback from the old text's holders. If the new text has no
 * such holder, it sets the text as is. Otherwise it sets a spannable buffer, binds either every
 * holder or only the one with the smallest interval, and attaches a span watcher tagged under
 * R.id.span_watcher_tag. The callback and watcher are reused across calls on the same view.
 */
package com.alibaba.android.dingtalkbase.utils.drawabletext.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.wukong.im.gray.GrayUtils;

import unnamed.CallbackHolder;
import unnamed.DrawableCallback;
import unnamed.DrawableCallbackSpanWatcher;

public class DrawableTextUtil {
    public static final String TAG = "DrawableTextUtil";

    /**
     * Binding more holders than this sets the callback's over-threshold flag; with 5, six holders
     * set it true and five leave it false.
     */
    public static int countThreshold = 5;

    public static void setDrawableText(TextView tv, CharSequence text) {
        setDrawableText(tv, text, false);
    }

    public static void setDrawableText(TextView tv, CharSequence text, boolean autoPlaying) {
        if (tv == null) {
            return;
        }

        // Stays empty if getText throws ClassCastException, which is traced; the unbind below then
        // returns early because a String is not Spannable.
        CharSequence oldText = "";
        try {
            oldText = tv.getText();

        } catch (ClassCastException e) {
            TraceUtils.trace("emotion", TAG, e.getMessage());
        }

        int tag = R.id.drawable_callback_tag;
        Object obj = tv.getTag(tag);
        DrawableCallback callback = null;
        if (obj instanceof DrawableCallback) {
            callback = (DrawableCallback) obj;
            // Runs on every call, even when the new text has no dynamic drawables, so holders in
            // the previous text are released from this callback.
            unbindDrawableCallbacks(oldText, callback);
        }

        // Plain path: no callback is created and no watcher is attached, but a callback already in
        // the tag stays there.
        if (!containsDynamicDrawable(text)) {
            tv.setText(text);
            return;
        }

        if (callback == null) {
            callback = new DrawableCallback(tv);
            tv.setTag(tag, callback);
        }

        // The SPANNABLE buffer type makes getText return a Spannable, so binding and the watcher
        // work on the text the view actually holds.
        tv.setText(text, TextView.BufferType.SPANNABLE);

        CharSequence newText = tv.getText();
        if (autoPlaying) {
            bindDrawableCallbacks(newText, callback);
        } else {
            bindMinIntervalDrawable(newText, callback);
        }

        attachSpanWatcher(tv, newText, callback);

        tv.invalidate();
    }

    /**
     * Binds only the CallbackHolder with the smallest getInterval. A holder becomes the pick when
     * none is picked yet (delayMillis 0) or when its interval is strictly smaller, so ties keep
     * the first one seen. For example, intervals 100, 50, 50 pick the second span in a forward
     * scan and the third in a reverse scan. Expects Spannable text, as produced by
     * setDrawableText.
     */
    public static void bindMinIntervalDrawable(CharSequence text, DrawableCallback callback) {
        if (callback == null) {
            return;
        }

        Spannable spannable = (Spannable) text;
        ImageSpan[] spans = spannable.getSpans(0, text.length(), ImageSpan.class);
        if (spans == null || spans.length <= 0) {
            return;
        }
        CallbackHolder resultHolder = null;
        long delayMillis = 0;
        // Scan direction matters only for equal intervals, where the reverse scan lets the later
        // span win.
        if (GrayUtils.isTopicGroupEnabled()) { // 倒序
            for (int index = spans.length - 1; index >= 0; index--) {
                ImageSpan span = spans[index];
                if (span == null) {
                    continue;
                }

                Drawable drawable = span.getDrawable();
                if (drawable instanceof CallbackHolder) {
                    if (delayMillis == 0 || delayMillis > ((CallbackHolder) drawable).getInterval()) {
                        resultHolder = (CallbackHolder) drawable;
                        delayMillis = resultHolder.getInterval();
                    }
                }
            }
        } else {
            for (ImageSpan span : spans) {
                if (span == null) {
                    continue;
                }

                Drawable drawable = span.getDrawable();
                if (drawable instanceof CallbackHolder) {
                    if (delayMillis == 0 || delayMillis > ((CallbackHolder) drawable).getInterval()) {
                        resultHolder = (CallbackHolder) drawable;
                        delayMillis = resultHolder.getInterval();
                    }
                }
            }
        }
        if (resultHolder != null) {
            resultHolder.bindCallback(callback);
        }
    }

    /**
     * True as soon as one ImageSpan carries a CallbackHolder drawable; text that is not Spannable,
     * null included, gives false.
     */
    public static boolean containsDynamicDrawable(CharSequence text) {
        if (!(text instanceof Spannable)) {
            return false;
        }

        Spannable spannable = (Spannable) text;
        ImageSpan[] spans = spannable.getSpans(0, text.length(), ImageSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }

        for (ImageSpan span : spans) {
            if (span == null) {
                continue;
            }

            if (span.getDrawable() instanceof CallbackHolder) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds every CallbackHolder drawable and counts them, then reports whether the count exceeds
     * countThreshold.
     */
    public static void bindDrawableCallbacks(CharSequence text, DrawableCallback callback) {
        if (callback == null) {
            return;
        }

        Spannable spannable = (Spannable) text;
        ImageSpan[] spans = spannable.getSpans(0, text.length(), ImageSpan.class);
        if (spans == null || spans.length <= 0) {
            return;
        }

        int matchCount = 0;

        for (ImageSpan span : spans) {
            if (span == null) {
                continue;
            }

            Drawable drawable = span.getDrawable();
            if (!(drawable instanceof CallbackHolder)) {
                continue;
            }

            ((CallbackHolder) drawable).bindCallback(callback);

            matchCount++;
        }

        // Strictly greater, so a count equal to countThreshold gives false.
        callback.setOverThreshold(matchCount > countThreshold);
    }

    /**
     * Undoes either bind path for all holders in the text; text that is not Spannable, or has no
     * spans, is a no-op.
     */
    public static void unbindDrawableCallbacks(CharSequence text, DrawableCallback callback) {
        if (callback == null) {
            return;
        }

        if (!(text instanceof Spannable)) {
            return;
        }

        Spannable spannable = (Spannable) text;
        ImageSpan[] spans = spannable.getSpans(0, text.length(), ImageSpan.class);
        if (spans == null || spans.length <= 0) {
            return;
        }

        for (ImageSpan span : spans) {
            if (span == null) {
                continue;
            }

            Drawable drawable = span.getDrawable();
            if (!(drawable instanceof CallbackHolder)) {
                continue;
            }

            ((CallbackHolder) drawable).unbindCallback(callback);
        }
    }

    /**
     * A watcher found in the tag is reused and keeps the callback it was built with; only a new
     * watcher captures the callback passed here.
     */
    public static void attachSpanWatcher(TextView tv, CharSequence text, DrawableCallback callback) {
        if (tv == null || callback == null || !(text instanceof Spannable)) {
            return;
        }

        int tag = R.id.span_watcher_tag;
        Object obj = tv.getTag(tag);

        DrawableCallbackSpanWatcher watcher;
        if (obj instanceof DrawableCallbackSpanWatcher) {
            watcher = (DrawableCallbackSpanWatcher) obj;

        } else {
            watcher = new DrawableCallbackSpanWatcher(callback);
            tv.setTag(tag, watcher);
        }

        Spannable spannable = (Spannable) text;

        // Spanning 0..length with INCLUSIVE_INCLUSIVE keeps the watcher covering text inserted at
        // either end. SPAN_PRIORITY gives it the highest span priority.
        spannable.setSpan(watcher, 0, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE | Spannable.SPAN_PRIORITY);
    }
}
