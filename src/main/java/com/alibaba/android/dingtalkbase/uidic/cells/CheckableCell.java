package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;

public abstract class CheckableCell extends BaseCell {
    public CheckableCell(Context context) {
        super(context);
    }

    public CheckableCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
