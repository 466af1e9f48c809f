/*
 * Forwards a click on the AI graffiti entry of an emotion grid page to the footer's
 * aiGraffitiListener. When that listener is null, it goes to the generic button listener with type
 * AiGraffiti. With neither set, the click is dropped.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

class AiGraffitiClickListener implements View.OnClickListener {
    private final EmotionPagerAdapter adapter;

    AiGraffitiClickListener(EmotionPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View view) {
        // The footer fields are read at click time, so listeners set after the page was built
        // still apply.
        if (adapter.footerView.aiGraffitiListener != null) {
            adapter.footerView.aiGraffitiListener.onClick(view);
        } else if (adapter.footerView.emotionButtonListener != null) {
            adapter.footerView.emotionButtonListener.onEmotionButtonClick(
                    EmotionFooterView.EmotionButtonTypeEnum.AiGraffiti, view);
        }
    }
}
