/*
 * Card view whose every constructor turns off compatibility padding and corner-overlap prevention,
 * so the card adds no inner padding for its shadow or rounded corners.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class DtCardView extends CardView{

    public DtCardView(Context context) {
        super(context);
        setupCard();
    }

    private void setupCard() {
        setUseCompatPadding(false);
        setPreventCornerOverlap(false);
    }

    public DtCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupCard();
    }

    public DtCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupCard();
    }

}
