/*
 * Defines the contract for an emotion panel that sits inside an input view. Callers first wire
 * listeners and sync delegates for the footer's buttons and tabs, dynamic emotion clicks and
 * deletes, and the recent, custom and VIP emotion lists. They then drive the panel by searching,
 * selecting a package, tab type or single emotion, and resetting it. The panel also exposes a
 * container for topic emotions, accepts preset views and reports whether it is visible.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.EmotionInputView;

public interface EmotionPanel {

    public void setInputPanel(EmotionInputView inputPanel);

    public void setEmotionButtonState(EmotionFooterView.EmotionButtonTypeEnum buttonType, boolean isSelected);

    public void setOnEmotionButtonClickListener(EmotionFooterView.OnEmotionButtonClickListener listener);

    public void setRecentEmotionSyncDelegate(EmotionFooterView.OnRecentEmotionSyncListener listener);

    public void setCustomEmotionSyncDelegate(EmotionFooterView.OnCustomEmotionSyncListener listener);

    public void setVipEmotionSyncDelegate(EmotionFooterView.OnVipEmotionSyncListener listener);

    public void setVisibilityListener(EmotionFooterView.OnVisibilityChangedListener listener);

    @Deprecated
    public void setLegacyEnterToSend(boolean enterToSend);

    public void setEnterToSend(boolean enterToSend);

    public void setBaseEmotionClickListener(EmotionGridView.EmotionClickListener emotionClickListener);

    public void setDynamicEmotionClickListener(EmotionFooterView.OnDynamicEmotionClickListener emotionClickListener);

    public void setEmotionDeleteClickListener(EmotionFooterView.OnDynamicEmotionDeleteListener emotionDeleteClickListener);

    public void setEmotionTabClickListener(EmotionFooterView.OnEmotionTabClickListener listener);

    public void searchEmotion(String query);

    public void setEmotionClickListener(EmotionGridView.EmotionClickListener emotionClickListener);

    /**
     * Selection can be moved by package id through two methods, by tab type, or by an emotion's
     * string id.
     */
    public void selectEmotionPackage(long emotionPackageId);

    public void setSelectionByPackageId(long emotionPackageId);

    public void setSelectionByTabType(long emotionTabType);

    public void setSelectionById(String emotionId);

    // Topic Emotion
    public ViewGroup getTopicEmotionContainer();
    public void setPresetEmotionView(List<View> viewList);

    public void reset();

    public boolean isPanelVisible();
}
