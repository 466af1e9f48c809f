/*
 * A text view that paints span backgrounds and custom underlines beneath its text and manages
 * link-highlight spans. onDraw shifts the canvas to the text origin, then has a lazily made
 * SpanRenderer draw backgrounds and a lazily made CustomUnderlineRenderHelper draw underlines. It
 * restores the canvas and lets the parent draw the text on top. The highlight methods edit
 * ChatLinkHighlightSpan spans in the shown text and invalidate, and a long click clears them
 * first.
 */
package com.alibaba.android.dingtalkbase.roundbg;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.SelrovelSpanFixTextView;
import com.alibaba.android.dingtalkbase.widgets.richtext.ChatLinkHighlightSpan;

import android.annotation.NonNull;
import unnamed.SpanRenderer;

public class RoundedBgTextView extends SelrovelSpanFixTextView {

    /**
     * Created on the first draw of spanned text and reused afterwards.
     */
    public SpanRenderer bgRenderer;

    /**
     * Created on the first draw of Spannable text and reused afterwards.
     */
    public CustomUnderlineRenderHelper underlineHelper;

    public RoundedBgTextView(Context context) {
        super(context);
    }

    public RoundedBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearLinkHighlights() {
        CharSequence text = this.getText();
        if (text instanceof Spannable) {
            removeLinkHighlights((Spannable) text);
        }
    }

    /**
     * Removes every ChatLinkHighlightSpan and invalidates only when at least one was removed, so a
     * view with no highlight is not redrawn.
     */
    public void removeLinkHighlights(final Spannable text) {
        if (text == null) {
            return;
        }

        final int off = text.length();
        final ChatLinkHighlightSpan[] spans = text.getSpans(0, off, ChatLinkHighlightSpan.class);
        if (spans.length > 0) {
            for (ChatLinkHighlightSpan span : spans) {
                text.removeSpan(span);
            }

            invalidate();
        }
    }

    public void addLinkHighlight(Spannable text, int spanStart, int spanEnd) {
        if (text == null) {
            return;
        }
        // Any existing highlight overlapping the range blocks a new one, so repeated calls do not
        // stack spans.
        final ChatLinkHighlightSpan[] spans = text.getSpans(spanStart, spanEnd, ChatLinkHighlightSpan.class);
        if (spans.length == 0) {
            text.setSpan(new ChatLinkHighlightSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            invalidate();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        CharSequence text = this.getText();
        Layout layout = this.getLayout();
        if (text instanceof Spanned && layout != null) {
            // Total padding includes the space taken by compound drawables, so positions from the
            // Layout line up with where the text is drawn.
            float tx = this.getTotalPaddingLeft();
            float ty = this.getTotalPaddingTop();
            // Restoring in finally undoes the translation even if a renderer throws, so
            // super.onDraw always gets the untranslated canvas.
            int state = canvas.save();
            canvas.translate(tx, ty);
            try {
                // draw bgs
                SpanRenderer bgRenderer = this.bgRenderer;
                if (bgRenderer == null) {
                    this.bgRenderer = bgRenderer = new SpanRenderer();
                }
                bgRenderer.draw(canvas, (Spanned) text, layout, getTextSize());

                // draw custom underlines if need
                if (text instanceof Spannable) {
                    CustomUnderlineRenderHelper underlineHelper = this.underlineHelper;
                    if (underlineHelper == null) {
                        this.underlineHelper = underlineHelper = new CustomUnderlineRenderHelper();
                    }
                    underlineHelper.drawUnderlines(canvas, layout, (Spannable) text);
                }

            } finally {
                canvas.restoreToCount(state);
            }
        }

        // Runs after the custom drawing so the glyphs sit on top of the backgrounds and
        // underlines.
        super.onDraw(canvas);
    }

    @Override
    public boolean performLongClick() {
        // Highlights are dropped before the long-click handling runs.
        clearLinkHighlights();
        return super.performLongClick();
    }
}
