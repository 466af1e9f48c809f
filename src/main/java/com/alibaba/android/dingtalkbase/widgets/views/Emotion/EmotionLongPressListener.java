/*
 * Callback that receives the pressed view and its emotion model on a long press.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;

public interface EmotionLongPressListener {
    void onItemLongPress(View view, EmotionGridView.EmotionGridItemModel emotion);
}
