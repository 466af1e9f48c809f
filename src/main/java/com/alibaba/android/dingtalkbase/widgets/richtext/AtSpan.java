/*
 * Click span for @-mentions: a tap does nothing here, and the covered text is drawn in the paint's
 * link color with no underline.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import android.annotation.NonNull;

/**
 * AtSpan, @人使用的span，使用链接颜色且不显示下划线
 *
 */
class AtSpan extends ClickableSpan{

    public AtSpan() {
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
