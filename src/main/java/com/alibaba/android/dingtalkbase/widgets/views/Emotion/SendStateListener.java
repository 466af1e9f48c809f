/*
 * Mirrors the input's send-enabled changes onto the list page's send button, but only when the
 * page was built with enter-to-send on; otherwise the changes are ignored.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import unnamed.InputStateListener;

class SendStateListener implements InputStateListener {
    private final EmotionListView listView;
    private final boolean enterToSend;
    private final EmotionPagerAdapter adapter;

    SendStateListener(EmotionPagerAdapter pagerAdapter, boolean z, EmotionListView emotionListView) {
        adapter = pagerAdapter;
        enterToSend = z;
        listView = emotionListView;
    }

    @Override
    public void onSendEnableChanged(boolean enable) {
        if (enterToSend) {
            listView.setSendEnable(enable);
        }
    }
}
