/*
 * Shows a circle on each of the three rows and reports the LIST type. Its setup runs once, from
 * the superclass constructor through onInit.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ListBulletView extends BaseBulletView {

    public ListBulletView(@NonNull Context context) {
        super(context);
    }

    public ListBulletView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListBulletView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        // showCircle hides each row's text, so only the circles are visible.
        getMBulletItem1().showCircle();
        getMBulletItem2().showCircle();
        getMBulletItem3().showCircle();
    }

    @Override
    @NonNull
    public BulletTypeEnum getBulletType() {
        return BulletTypeEnum.LIST;
    }
}
