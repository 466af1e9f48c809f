/*
 * Decides whether a point hits something clickable in a view tree, and maps a point in a TextView
 * to a character offset. isClickableAt descends through ViewGroups into the first child whose
 * bounds contain the point, converting the point into that child's coordinates. A TextView leaf
 * counts as clickable only where a ClickableSpan or ViewClickListener span covers the offset, and
 * any other leaf uses isClickable(). ChatTextLinkMovementMethod uses getOffsetAt to locate spans
 * during touches.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import android.annotation.NonNull;
import unnamed.ViewClickListener;

/**
 * 解析点击事件，检查某点是否可以点击
 */
public class ClickableCheckUtils {

    public static final String TAG = "ClickableCheckUtils";
    /**
     * Caps how deep hitTestRecursive descends; beyond it the point counts as not clickable.
     */
    public static final int MAX_RECURSION_DEPTH = 100;
    /**
     * Extra width in px, from 8 dp, that a tap may fall past the end of the text and still count
     * as on it.
     */
    public static final long HORIZONTAL_SLOP = AndTools.dp2px(null, 8f);

    /**
     * 当前点是否可以点击
     */
    public static boolean isClickableAt(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            return hitTestRecursive(0, view, x, y);
        } else if (view instanceof TextView) {
            return isClickableTextAt((TextView) view, x, y);
        } else {
            return false;
        }
    }

    public static int getOffsetAt(TextView view, int x, int y) {
        if (view == null) {
            return -1;
        }

        // Converts view coordinates into layout coordinates by removing padding and adding scroll.
        // For example, x = 50 with 10 px left padding and no scroll gives 40.
        x -= view.getTotalPaddingLeft();
        y -= view.getTotalPaddingTop();

        x += view.getScrollX();
        y += view.getScrollY();

        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // The layout clamps a far-right x to the end of the text, so the blank check applies only
        // when the offset is the text length. For example, with a line width of 200 and a slop of
        // 24 px, x = 230 returns -1 and x = 220 returns the offset.
        if (off == view.length()) {
            float right = layout.getLineWidth(line);
            if (x > right + HORIZONTAL_SLOP) {
                return -1; //点击不在范围内，右侧会存在许多空白，这些空白不应该被处理
            }
        }

        return off;
    }

    public static boolean hitTestRecursive(int recursionDepth, View view, int x, int y) {
        // Past the limit the point is reported as not clickable and a trace is logged.
        if (recursionDepth > MAX_RECURSION_DEPTH) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "Reached recursion limit: " + recursionDepth);
            return false;
        }

        if (!(view instanceof ViewGroup)) {
            return isClickableViewAt(view, x, y);
        }

        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();

        // Children are checked in index order with inclusive edges, and the first child containing
        // the point decides the result; the point is shifted by the child's left and top edges.
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();

            if (x >= left && x <= right && y >= top && y <= bottom) {
                return hitTestRecursive(
                        recursionDepth + 1,
                        child,
                        x - left,
                        y - top);
            }
        }
        // A point inside the group but outside every child is not clickable, whatever the group's
        // own clickable flag.
        return false;
    }

    /**
     * 当前点击span是否有点击事件
     */
    public static boolean isClickableTextAt(@NonNull TextView view, int x, int y) {
        int offset = getOffsetAt(view, x, y);
        if (offset < 0) {
            return false;
        }
        //不是span则没有点击
        CharSequence text = view.getText();
        // Plain, unstyled text has no spans, so nothing in it can be clicked.
        if (!(text instanceof Spanned)) {
            return false;
        }
        Spanned buffer = (Spanned) text;
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length > 0) {
            return true;
        }
        ViewClickListener[] listeners = buffer.getSpans(offset, offset, ViewClickListener.class);
        if (listeners.length > 0) {
            return true;
        }

        return false;
    }

    public static boolean isClickableViewAt(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        // TextViews are judged by their spans, not by their own clickable flag.
        if (view instanceof TextView) {
            return isClickableTextAt((TextView) view, x, y);
        } else {
            return view.isClickable();
        }
    }
}
