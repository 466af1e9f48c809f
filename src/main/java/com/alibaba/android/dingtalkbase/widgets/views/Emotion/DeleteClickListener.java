/*
 * Forwards a click on the delete button of a type 1 emotion list page to the footer's delete
 * listener; the click does nothing while that listener is null.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

 class DeleteClickListener implements View.OnClickListener {
    private final EmotionPagerAdapter adapter;

    DeleteClickListener(EmotionPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.footerView.dynamicEmotionDeleteListener != null) {
            adapter.footerView.dynamicEmotionDeleteListener.onDelete();
        }
    }
}
