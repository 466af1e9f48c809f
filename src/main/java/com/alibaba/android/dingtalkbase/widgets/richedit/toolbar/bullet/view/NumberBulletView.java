/*
 * Labels the three rows with fixed numbers and reports the NUMBER type. The labels are set once in
 * onInit, which also hides each row's circle through setIdentifier.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NumberBulletView extends BaseBulletView {

    public NumberBulletView(@NonNull Context context) {
        super(context);
    }

    public NumberBulletView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberBulletView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        // The trailing space in each label separates the number from what follows it on the row.
        getMBulletItem1().setIdentifier("1. ");
        getMBulletItem2().setIdentifier("2. ");
        getMBulletItem3().setIdentifier("3. ");
    }

    @Override
    @NonNull
    public BulletTypeEnum getBulletType() {
        return BulletTypeEnum.NUMBER;
    }
}
