/*
 * Shows the empty-state view instead of the bullet rows and reports the NONE type. The switch
 * happens once, in onInit, during construction.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NoneBulletView extends BaseBulletView {

    public NoneBulletView(@NonNull Context context) {
        super(context);
    }

    public NoneBulletView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoneBulletView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        getMEmptyView().setVisibility(View.VISIBLE);
        // GONE removes the rows from layout, so only the empty view takes space.
        getMLayoutBullet().setVisibility(View.GONE);
    }

    @Override
    @NonNull
    public BulletTypeEnum getBulletType() {
        return BulletTypeEnum.NONE;
    }
}
