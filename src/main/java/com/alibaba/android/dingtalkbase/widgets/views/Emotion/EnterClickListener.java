/*
 * Forwards a click on the Enter button of a type 1 list page to the footer's enterClickListener,
 * falling back to the generic button listener with type Enter. The footer fields are read on every
 * click.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

class EnterClickListener implements View.OnClickListener {
    private final EmotionPagerAdapter adapter;

    EnterClickListener(EmotionPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.footerView.enterClickListener != null) {
            adapter.footerView.enterClickListener.onClick(v);
        } else if (adapter.footerView.emotionButtonListener != null) {
            adapter.footerView.emotionButtonListener.onEmotionButtonClick(
                    EmotionFooterView.EmotionButtonTypeEnum.Enter, v);
        }
    }
}
