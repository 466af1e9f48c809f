/*
 * A single shared touch handler for TextViews that fires the clickable span, or the
 * ViewClickListener span, under the finger on a quick tap, and shows a pressed highlight on
 * RoundedBgTextView widgets. On ACTION_DOWN it maps the touch to a text offset with
 * ClickableCheckUtils.getOffsetAt, records downTime and asks the view to highlight the span's
 * range. On ACTION_UP it clicks only if the press was shorter than the long-press timeout, then
 * clears the highlight. downTime is one field shared by every widget using the instance. Clearing
 * keeps the highlight on screen until at least HIGHLIGHT_DELAY_MS after the press.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.graphics.Color;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView;

import unnamed.MainHandler;
import unnamed.ViewClickListener;

/**
 * 1.使用单例模式
 * 2.响应点击事件和点击之后的底色
 * 3.参考{@link LinkMovementMethod} 进行改写
 */
public class ChatTextLinkMovementMethod extends LinkMovementMethod {

    /**
     * Minimum time the pressed highlight stays visible, counted from ACTION_DOWN.
     */
    public static final long HIGHLIGHT_DELAY_MS = 150;
    /**
     * Double-checked locking: volatile keeps another thread from seeing a partly built instance
     * through the unsynchronized first check.
     */
    public volatile static ChatTextLinkMovementMethod instance;
    /**
     * Wall-clock time of the last ACTION_DOWN that landed on a span, read by ACTION_UP and by
     * clearHighlightDelayed.
     */
    public long downTime;

    public static ChatTextLinkMovementMethod getInstance() {
        if (instance == null) {
            synchronized (ChatTextLinkMovementMethod.class) {
                if (instance == null) {
                    instance = new ChatTextLinkMovementMethod();
                }
            }
        }
        return instance;
    }

    // based on android.text.method.LinkMovementMethod
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only the highlight that RoundedBgTextView draws should show, so the system selection
        // highlight is made invisible.
        if (widget instanceof RoundedBgTextView) {
            widget.setHighlightColor(Color.TRANSPARENT); // set the color to transparent to avoid system's effect.
        }
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {

            // A negative offset means the touch is past the blank space at the end of the text, so
            // the event is left unconsumed and super is not called.
            int offset = ClickableCheckUtils.getOffsetAt(widget, (int) event.getX(), (int) event.getY());
            if (offset < 0) {
                return false;
            }

            // 如果当前不存在任何可点击的span，那么直接进行事件的传递，一些span使用了{@link ViewClickListener}来实现点击事件
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            ViewClickListener[] listeners = buffer.getSpans(offset, offset, ViewClickListener.class);
            // With no span under the finger, any leftover highlight is cleared and the base class
            // still sees the event. Returning false lets the touch pass on to the parent.
            if (links.length == 0 && listeners.length == 0) {
                clearHighlight(widget, buffer);
                super.onTouchEvent(widget, buffer, event);
                return false;
            }

            int start;
            int end;
            // When both kinds cover the offset, the ClickableSpan wins, and only the first span of
            // each kind is used.
            if (links.length > 0) {
                start = buffer.getSpanStart(links[0]);
                end = buffer.getSpanEnd(links[0]);
            } else {
                start = buffer.getSpanStart(listeners[0]);
                end = buffer.getSpanEnd(listeners[0]);
            }

            if (action == MotionEvent.ACTION_DOWN) {//点击时
                downTime = System.currentTimeMillis();
                highlightSpan(widget, buffer, start, end);
            } else if (action == MotionEvent.ACTION_UP) {//手指抬起时
                // A press held past the long-press timeout fires no click, but the highlight is
                // still cleared below.
                if (System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()) {  //限定时间，不能属于长按事件
                    if (links.length > 0) {
                        links[0].onClick(widget);
                    } else {
                        listeners[0].onClick(widget);
                    }
                }
                clearHighlight(widget, buffer);
            }
            // DOWN and UP over a span are consumed, so the view keeps receiving the gesture.
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            //移出点击区域，跳出点击
            clearHighlight(widget, buffer);
        }
        // ACTION_MOVE and all other actions go to the base class unconsumed.
        super.onTouchEvent(widget, buffer, event);
        return false;
    }

    /**
     * Only RoundedBgTextView can show the highlight; for other TextViews this does nothing.
     */
    public final void highlightSpan(TextView widget, Spannable buffer, int start, int end) {
        if (widget instanceof RoundedBgTextView) {
            ((RoundedBgTextView) widget).addLinkHighlight(buffer, start, end);
        }
    }

    public final void clearHighlight(TextView widget, Spannable span) {
        if (widget instanceof RoundedBgTextView) {
            clearHighlightDelayed((RoundedBgTextView) widget, span);
        }
    }

    public final void clearHighlightDelayed(final RoundedBgTextView widget, final Spannable span) {
        final Runnable removeHighlight = new Runnable() {
            @Override
            public void run() {
                widget.removeLinkHighlights(span);
            }
        };
        // Time elapsed since the press. For example, an UP 40 ms after DOWN posts the removal 110
        // ms later, while an UP after 200 ms removes it at once.
        long delay = System.currentTimeMillis() - downTime;
        if (delay > HIGHLIGHT_DELAY_MS) {
            removeHighlight.run();
        } else {
            MainHandler.getHandler().postDelayed(removeHighlight, HIGHLIGHT_DELAY_MS - delay);
        }
    }
}
