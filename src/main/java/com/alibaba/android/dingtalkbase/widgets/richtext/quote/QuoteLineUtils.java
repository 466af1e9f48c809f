/*
 * Builds the views of a quoted block in a rich-text layout. addQuoteView places the quote content
 * inside a ConstraintLayout, then appends that layout to an outer LinearLayout with top and bottom
 * margins. addQuoteLine adds a colored vertical bar to the same kind of ConstraintLayout, pinned
 * to its left, top and bottom. The two margin getters read the same dimension resources that
 * addQuoteView uses. They drop to 0 only when a quote is both first and last.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.quote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextUtils;

import unnamed.QuoteElement;

public final class QuoteLineUtils {

    /**
     * 将引用内容添加到引用容器中，再将引用容器添加到container中
     *
     * @param container     最外层容器，为一个linearLayout，展示所有文字内容
     * @param quoteContent  展示具体引用内容的容器，为一个constraintLayout
     * @param quoteView     引用内容view
     * @param currentOffset 引用竖线的offset
     * @param leftMargin    引用内容的左偏移
     * @param isFirst       为true时才按isLast和outerFirst去掉上下margin
     * @param isLast        为true时去掉上margin
     * @param outerFirst    为true时去掉下margin
     */
    public static void addQuoteView(LinearLayout container, ConstraintLayout quoteContent, LinearLayout quoteView, int currentOffset, int leftMargin,
            boolean isFirst, boolean isLast, boolean outerFirst) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // The content starts after the bar offset plus its own indent. For example, an offset of 8
        // and a leftMargin of 12 put it 20 px from the left edge.
        params.leftMargin = currentOffset + leftMargin; //左偏移
        quoteContent.addView(quoteView, params);

        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //先都加上margin，再按条件去掉
        wrapParams.topMargin = container.getResources().getDimensionPixelOffset(R.dimen.rich_text_quote_margin_top);
        wrapParams.bottomMargin = container.getResources().getDimensionPixelOffset(R.dimen.rich_text_quote_margin_bottom);

        // Margins are removed only for the first quote: isLast clears the top margin and
        // outerFirst clears the bottom one. When isFirst is false, both resource margins stay.
        if (isFirst) {
            if (isLast) {
                wrapParams.topMargin = 0;
            }
            if (outerFirst) {
                wrapParams.bottomMargin = 0;
            }
        }
        container.addView(quoteContent, wrapParams);
    }

    /**
     * 根据容器，竖线宽度和分段信息，绘制引用分段竖线
     *
     * @param container 包含当前竖线的容器，为一个constraintLayout，展示引用的具体内容
     * @param lineWidth 引用竖线的宽度
     * @param segment   分段信息
     */
    public static void addQuoteLine(ConstraintLayout container, int lineWidth, QuoteElement segment) {
        // 先生成一个view，然后设置background，
        View quoteLine = new View(container.getContext());
        // 边框色，解析失败时使用默认线色
        int lightBgColorInt = RichTextUtils.parseColorOrDefault(container.getContext(), segment.getStyle().getBorderLightColor(),
            segment.getStyle().getBorderDarkColor(), R.color.ui_common_line_hard_color);

        // The drawable is recolored only if the resource inflates to a GradientDrawable; any other
        // drawable keeps its own color.
        quoteLine.setBackgroundResource(R.drawable.rich_text_quote_line_bg_dw);
        Drawable background = quoteLine.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(lightBgColorInt);
        }

        // A height of 0, with top and bottom both tied to the parent, makes the bar stretch to the
        // full height of the quote content.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(lineWidth, 0);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        container.addView(quoteLine, params);
    }

    /**
     * @param isLast 是否为未闭合的最后一个
     * @param isFirst 是否为第一个(未闭合)
     */
    public static int getQuoteMarginBottom(Context context, boolean isFirst, boolean isLast) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.rich_text_quote_margin_bottom);
        // Unlike addQuoteView, this method needs both flags to be true before the bottom margin
        // drops to 0.
        if (isFirst && isLast) {
            return 0;
        }
        return margin;
    }

    /**
     * @param isLast 是否为未闭合的最后一个
     * @param isFirst 是否为第一个(未闭合)
     */
    public static int getQuoteMarginTop(Context context, boolean isFirst, boolean isLast) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.rich_text_quote_margin_top);
        if (isFirst && isLast) {
            return 0;
        }
        return margin;
    }
}
