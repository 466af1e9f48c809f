/*
 * A text view that recovers from an IndexOutOfBoundsException thrown while measuring spanned text,
 * and that lets callers veto one click or route link-span clicks. onMeasure retries a failed
 * measure through measureWithSpans. Plain text is remeasured as a String, while spanned text is
 * copied and padSpans inserts spaces beside spans until a measure succeeds; restoreSpans then
 * removes those spaces one by one, keeping each removal only if measuring still works. If no
 * padding helps, the spans are dropped and plain text is measured; clicks pass through an internal
 * listener that honors suppressNextClick, and passThroughTouch hides touch results from parents.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LinkSpan;

public class SelrovelSpanFixTextView extends EmojiconTextView {

    /**
     * Result of padSpans. needsPadding false with null lists means padding never made a measure
     * succeed. Otherwise the lists record, in span order, which spans got a space before them and
     * which got one after.
     */
    public static class SpanPadding {

        public final boolean            needsPadding;
        public final List<Object>       leadingSpans;
        public final List<Object>       trailingSpans;

        public SpanPadding(boolean needsPadding, List<Object> leadingSpans,
                            List<Object> trailingSpans){
            this.needsPadding = needsPadding;
            this.leadingSpans = leadingSpans;
            this.trailingSpans = trailingSpans;
        }

        public static SpanPadding of(List<Object> leadingSpans, List<Object> trailingSpans) {
            return new SpanPadding(true, leadingSpans, trailingSpans);
        }

        public static SpanPadding empty() {
            return new SpanPadding(false, null, null);
        }
    }

    public interface UrlSpanClickListener {

        /**
         * click onRimetUrlSpan
         * 
         * @param span
         * @return boolean whether command consumed
         */
        public boolean onUrlSpanClick(LinkSpan span);
    }

    public static final String          TAG                = "SelrovelSpanFixTextView";
    /**
     * User listener; the framework only holds internalClickListener, which forwards to this one.
     */
    public OnClickListener              clickListener;
    public OnClickListener              internalClickListener;
    /**
     * When true, onTouchEvent reports every event as unhandled so it reaches the parent, while
     * this view still processes it.
     */
    public boolean                      passThroughTouch;
    /**
     * Set by suppressNextClick and cleared by the next click, which is then dropped instead of
     * forwarded.
     */
    public boolean                      suppressClick      = false;
    /**
     * True only while super.onTouchEvent runs, so code reached synchronously from it can tell that
     * a touch is in progress.
     */
    public boolean                      inTouchEvent;
    public UrlSpanClickListener         urlSpanClickListener;

    public SelrovelSpanFixTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        initClickListener();
    }

    public SelrovelSpanFixTextView(Context context){
        super(context);
        initClickListener();
    }

    public SelrovelSpanFixTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initClickListener();
    }

    private void initClickListener() {
        internalClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (suppressClick) {
                    suppressClick = false;
                } else if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
    }

    /**
     * Null text and out-of-range positions count as needing a space: a span starting at 0 checks
     * position -1, and a span ending at the text's end checks the text's length, so both get
     * padded. Only an existing space at the neighboring position avoids an insertion.
     */
    public final boolean needsSpacing(CharSequence text, int position) {
        if (text == null)
            return true;
        if (position < 0 || position >= text.length())
            return true;
        return text.charAt(position) != ' ';
    }

    /**
     * 遍历所有Span，检查并填充不合理的空格，填充一个空格就进行一次测算，直到不再抛出异常
     */
    public final SpanPadding padSpans(SpannableStringBuilder spannable, int widthMeasureSpec,
                                 int heightMeasureSpec) {
        // Every span type is visited, in the order getSpans returns them.
        Object[] spanObjs = spannable.getSpans(0, spannable.length(), Object.class);
        List<Object> leadingSpans = new ArrayList<Object>(spanObjs.length);
        List<Object> trailingSpans = new ArrayList<Object>(spanObjs.length);
        for (Object span : spanObjs) {
            final int start = spannable.getSpanStart(span);
            if (needsSpacing(spannable, start - 1)) {
                spannable.insert(start, " ");
                leadingSpans.add(span);
            }
            final int end = spannable.getSpanEnd(span);
            if (needsSpacing(spannable, end)) {
                spannable.insert(end, " ");
                trailingSpans.add(span);
            }
            // Returns as soon as one measure succeeds, so only the spans visited so far are
            // padded. When the measure still fails, that span keeps its spaces and the next span
            // is tried.
            try {
                measureWithText(spannable, widthMeasureSpec, heightMeasureSpec);
                return SpanPadding.of(leadingSpans, trailingSpans);
            } catch (IndexOutOfBoundsException ioobe) {
                // There is still some length wrongs
            }
        }
        // Reached when no measure succeeded or the text has no spans; the spaces inserted into
        // this copy are abandoned.
        return SpanPadding.empty();
    }

    public boolean isInTouchEvent() {
        return inTouchEvent;
    }

    /**
     * TextView与Spanned同时发生IndexOutOfBoundsException时进行测量
     */
    public final void measureWithSpans(int widthMeasureSpec, int heightMeasureSpec) {
        final CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            measurePlain(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Works on a copy, so padding never edits the CharSequence the view was given; the copy is
        // what measureWithText installs.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        fixSpansAndMeasure(spannable, widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Returns false when no listener is registered, meaning the click was not consumed.
     */
    public boolean dispatchUrlSpanClick(LinkSpan span){
        if(this.urlSpanClickListener != null){
            return urlSpanClickListener.onUrlSpanClick(span);
        }else{
            return false;
        }
    }

    public final void fixSpansAndMeasure(SpannableStringBuilder spannable, int widthMeasureSpec,
                                    int heightMeasureSpec) {
        // Pre-measure to remember it's measure settings
        SpanPadding spanPadding = padSpans(spannable, widthMeasureSpec, heightMeasureSpec);
        // Falling back to measurePlain installs the text as a String, so every span, links
        // included, is lost for this text.
        if (!spanPadding.needsPadding) {
            measurePlain(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        restoreSpans(widthMeasureSpec, heightMeasureSpec, spannable, spanPadding);
    }

    /**
     * 开启一次setText、测量，直到不再抛出异常，一次去一个空格
     */
    public final void restoreSpans(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder spannable,
                              SpanPadding spanPadding) {
        // Each trailing space is removed and stays removed only if the remeasure succeeds;
        // otherwise it is reinserted at the same index and the next span is tried.
        for (Object o : spanPadding.trailingSpans) {
            final int ends = spannable.getSpanEnd(o);
            spannable.delete(ends, ends + 1); // delete the " " we added
            try {
                measureWithText(spannable, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException ignored) {
                spannable.insert(ends, " ");
            }
        }
        // We first remove the trailing spaces, into there end positions
        // and only then remove the leading spaces to not mess up the trailing position
        boolean setTextNeeded = true;
        for (Object o : spanPadding.leadingSpans) {
            final int starts = spannable.getSpanStart(o) - 1; // -1 cause we added an " " in padSpans
            spannable.delete(starts, starts + 1); // delete the " " we added
            setTextNeeded = true;
            try {
                measureWithText(spannable, widthMeasureSpec, heightMeasureSpec);
                setTextNeeded = false;
            } catch (IndexOutOfBoundsException ioobe) {
                spannable.insert(starts, " ");
            }
        }

        // After the loops the view holds the last text measureWithText installed. When the last
        // leading removal failed and its space was put back, or there were no leading spans, that
        // installed text is not the current spannable, so it is set again without remeasuring.
        if (setTextNeeded) {
            setText(spannable);
        }
    }

    /**
     * 给TextView setText，然后进行测量
     */
    public final void measureWithText(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
        setText(text);
        // Calls the superclass measure directly, not this class's onMeasure, so a failure
        // propagates to the caller instead of starting another repair.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 测量文本，用于在文本是普通文本时进行测算
     */
    public final void measurePlain(int widthMeasureSpec, int heightMeasureSpec) {
        // toString strips all spans before measuring.
        measureWithText(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }

    public void setPassThroughTouch(boolean passThroughTouch) {
        this.passThroughTouch = passThroughTouch;
    }
    
    public void setRimetUrlSpanClickListener(UrlSpanClickListener urlSpanClickListener){
        this.urlSpanClickListener = urlSpanClickListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any IndexOutOfBoundsException from the normal measure starts the repair path; other
        // exceptions propagate.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            measureWithSpans(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() != null && getText() != null) {
            try {
                // The movement method sees the event first. The cast fails for text that is not
                // Spannable, and that failure, like any other exception here, is ignored. The
                // normal handling below runs in every case, so one tap can reach both the movement
                // method and the click listener.
                getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
            } catch (Exception ex) {
                // ignore
            }
        }
        inTouchEvent = true;
        boolean v = super.onTouchEvent(event);
        inTouchEvent = false;
        // Returns false whenever passThroughTouch is set, even if the event was handled.
        return !passThroughTouch && v;
    }

    /**
     * 为TextView设置点击事件监听器，将 必须会触发 的 内部Click事件转化为用户设置的事件
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        // The internal listener is installed even when l is null, which still makes the view
        // clickable; with a null user listener, clicks simply go nowhere.
        super.setOnClickListener(this.internalClickListener);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // Any Throwable from the platform setText is caught and traced with its message, so
            // callers never see the failure.
            super.setText(text, type);
        } catch (Throwable e) {
            DingtalkBaseTraceUtils.traceDefault(TAG, "setText exception:" + e.getMessage());
        }
    }

    /**
     * 代表下一次的Click事件为需要屏蔽的Click事件
     */
    public void suppressNextClick() {
        suppressClick = true;
    }

}
