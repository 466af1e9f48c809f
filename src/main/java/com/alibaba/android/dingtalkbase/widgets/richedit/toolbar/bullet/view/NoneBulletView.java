package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import unnamed.bn8;
import unnamed.yo8;

public final class NoneBulletView extends BaseBulletView {

    public NoneBulletView(@bn8 Context context) {
        super(context);
    }

    public NoneBulletView(@bn8 Context context, @yo8 AttributeSet attrs) {
        super(context, attrs);
    }

    public NoneBulletView(@bn8 Context context, @yo8 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows only the empty text. The bullet group is GONE, so it takes no layout space.
     */
    @Override
    public void onInit() {
        getMEmptyView().setVisibility(View.VISIBLE);
        getMLayoutBullet().setVisibility(View.GONE);
    }

    @Override
    @bn8
    public BulletTypeEnum getBulletType() {
        return BulletTypeEnum.NONE;
    }
}
