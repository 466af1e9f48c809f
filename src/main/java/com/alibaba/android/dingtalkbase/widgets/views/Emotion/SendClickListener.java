/*
 * Forwards a click on the Send button of a type 1 list page to the footer's sendClickListener,
 * falling back to the generic button listener with type Send. The footer fields are read on every
 * click.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

 class SendClickListener implements View.OnClickListener {
    private final EmotionPagerAdapter adapter;

    SendClickListener(EmotionPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.footerView.sendClickListener != null) {
            adapter.footerView.sendClickListener.onClick(v);
        } else if (adapter.footerView.emotionButtonListener != null) {
            adapter.footerView.emotionButtonListener.onEmotionButtonClick(
                    EmotionFooterView.EmotionButtonTypeEnum.Send, v);
        }
    }
}
