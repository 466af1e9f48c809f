/*
 * Lays out a TextView and a second "tag" view in one of three modes. onMeasure picks the mode and
 * onLayout places the children by it. If both fit in the width they sit side by side; if only the
 * text's last line has room the tag follows that line; otherwise the tag goes below the text.
 * onMeasure stores the last-line metrics and layoutMode that onLayout reads, so a layout pass
 * relies on the measure before it.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.ExceptionHelper3;

/**
 * this "tag" layout only support two child,
 * and the first child must instance of TextView
 */
public class TextViewTagLayout extends ViewGroup{

    public TextViewTagLayout(Context context) {
        super(context);
    }

    public TextViewTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gap in pixels between the end of the text and the tag. It is added to both the width test
     * and the tag's x.
     */
    public int tagSpacing = 2;
    /**
     * Both values come from the TextView's Layout and are used directly as this parent's
     * coordinates.
     */
    public int lastLineTop;
    public float lastLineRight;

    /**
     * Requires the TextView to have a Layout, which measuring it creates. Index lineCount - 1
     * picks the last line.
     */
    public final void updateLastLineMetrics(TextView textView){
        Layout layout = textView.getLayout();
        int lastLine = layout.getLineCount() - 1;
        lastLineTop = layout.getLineTop(lastLine);
        lastLineRight = layout.getLineRight(lastLine);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (layoutMode) {
            case MODE_SINGLE_LINE:
            case MODE_INLINE_TAIL:
                TextView textView = (TextView) getChildAt(0);
                View tipsLayout = getChildAt(1);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                int lastlineRightMax = (int)lastLineRight + tagSpacing;
                int layoutX = lastlineRightMax;
                int layoutY = lastLineTop;
                // The height from the last line's top to the text's bottom padding edge. With
                // bottom 100, padding 10 and lastLineTop 60 this gives 30, so a 20px tag is placed
                // at y = 60 + 5 = 65.
                int maxHeight = (textView.getBottom() - textView.getPaddingBottom()) - lastLineTop;
                // A tag as tall as that space or taller starts at lastLineTop instead of being
                // centered.
                if (tipsLayout.getMeasuredHeight() < maxHeight){
                    //Y = last line top + (last line height - tip layout height) / 2
                    layoutY = lastLineTop + (maxHeight  - tipsLayout.getMeasuredHeight()) / 2;
                }
                tipsLayout.layout(
                        layoutX, layoutY, layoutX + tipsLayout.getMeasuredWidth(), layoutY + tipsLayout.getMeasuredHeight());
                break;
            // Stacked: the tag starts at x = 0, right under the text's measured height.
            case MODE_STACKED:
                View textViewS = getChildAt(0);
                View tipsLayoutS = getChildAt(1);
                textViewS.layout(0, 0, textViewS.getMeasuredWidth(), textViewS.getMeasuredHeight());
                tipsLayoutS.layout(
                        0, textViewS.getMeasuredHeight(),
                        tipsLayoutS.getMeasuredWidth(), textViewS.getMeasuredHeight() + tipsLayoutS.getMeasuredHeight());
                break;
        }

    }

    public static final int MODE_SINGLE_LINE = 1;
    public static final int MODE_INLINE_TAIL = 2;
    public static final int MODE_STACKED = 3;
    public int layoutMode;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On a bad child setup it reports through ExceptionHelper3 and returns without calling
        // setMeasuredDimension.
        if (getChildCount() != 2){
            ExceptionHelper3.fail("TextViewTagLayout child count must is 2");
            return;
        }

        if (!(getChildAt(0) instanceof TextView)){
            ExceptionHelper3.fail("TextViewTagLayout first child view not a TextView");
            return;
        }

        int constraintWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        TextView textView = (TextView) getChildAt(0);
        updateLastLineMetrics(textView);
        View tipsLayout = getChildAt(1);

        // Width 300 with text 200, tag 80 and spacing 2 gives 282, which fits, so the width is 282
        // and the height is the taller child.
        if(textView.getMeasuredWidth() + tipsLayout.getMeasuredWidth() + tagSpacing <= constraintWidth){
            setMeasuredDimension(
                    textView.getMeasuredWidth() + tipsLayout.getMeasuredWidth() + tagSpacing,
                    Math.max(textView.getMeasuredHeight(), tipsLayout.getMeasuredHeight()));
            layoutMode = MODE_SINGLE_LINE;
        }else{
            // With the same widths, a last line ending at 250 needs 332 > 300 and stacks, adding
            // the heights. Ending at 150 needs 232, so the tag trails the last line and the height
            // covers lastLineTop plus the tag.
            if (lastLineRight + tagSpacing + tipsLayout.getMeasuredWidth() > constraintWidth){
                setMeasuredDimension(textView.getMeasuredWidth(),
                        textView.getMeasuredHeight() + tipsLayout.getMeasuredHeight());
                layoutMode = MODE_STACKED;
            }else{
                int layoutHeight = Math.max(textView.getMeasuredHeight(), lastLineTop + tipsLayout.getMeasuredHeight());
                setMeasuredDimension(textView.getMeasuredWidth(), layoutHeight);
                layoutMode = MODE_INLINE_TAIL;
            }
        }
    }
}
