/*
 * Forwards a click on a grid page's VIP guide to the footer's vipGuideListener, falling back to
 * the generic button listener with type VipGuide. With neither set, the click is dropped.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

class VipGuideClickListener implements View.OnClickListener {
    private final EmotionPagerAdapter adapter;

    VipGuideClickListener(EmotionPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.footerView.vipGuideListener != null) {
            adapter.footerView.vipGuideListener.onClick(view);
        } else if (adapter.footerView.emotionButtonListener != null) {
            adapter.footerView.emotionButtonListener.onEmotionButtonClick(
                    EmotionFooterView.EmotionButtonTypeEnum.VipGuide, view);
        }
    }
}
