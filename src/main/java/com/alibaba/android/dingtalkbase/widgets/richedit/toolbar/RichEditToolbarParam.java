/*
 * Mutable holder of toolbar settings. Every field is public, and each getter or setter reads or
 * writes that same field directly, with no checks, copies or change notification. By default
 * showEmotion and showBullet are true, enabled is false, title is the empty string and every other
 * field is null. A reader must therefore handle null for anything the caller did not set.
 * Assigning a field directly has the same effect as calling its setter.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import java.util.List;

import unnamed.VoiceMixInputListener;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RichEditButtonListener;
import unnamed.RichTextSpanProvider;
import unnamed.RichEditButtonSelectedListener;

public final class RichEditToolbarParam {
    
    /**
     * Declared with a wildcard element type so that a list of any EmotionTabModel subtype can be
     * stored; getEmotionTabs casts it back to the base element type.
     */
    @Nullable
    public List<? extends EmotionTabModel> emotionTabs;
    
    @Nullable
    public RichTextSpanProvider emotionHandler;
    
    /**
     * False until it is set, because the field has no initializer.
     */
    public boolean enabled;
    
    @Nullable
    public View.OnClickListener clickListener;
    
    @Nullable
    public View.OnClickListener moreClickListener;
    
    @Nullable
    public View.OnTouchListener touchListener;
    
    /**
     * Stored independently of buttonConfigs; neither list is derived from the other here.
     */
    @Nullable
    public List<? extends RichEditButtonTypeEnum> buttonTypes;
    
    @Nullable
    public List<RichEditButtonConfig> buttonConfigs;
    
    @Nullable
    public RichEditButtonListener buttonCallback;
    
    @Nullable
    public RichEditButtonSelectedListener viewProvider;
    
    @Nullable
    public List<? extends View> customViews;
    
    @Nullable
    public View.OnClickListener secondaryClickListener;
    
    @Nullable
    public Drawable background;
    
    @Nullable
    public VoiceMixInputListener menuHelper;
    
    /**
     * On by default, so hiding emotions needs an explicit false.
     */
    public boolean showEmotion = true;
    
    public boolean showBullet = true;
    
    /**
     * Starts empty rather than null, but setTitle stores whatever it is given, so a null can still
     * get in despite the annotation.
     */
    @NonNull
    public String title = "";
    
    @Nullable
    public final List<EmotionTabModel> getEmotionTabs() {
        // The cast does not copy: the same list object passed to setEmotionTabs comes back, so the
        // caller and every reader share it.
        return (List<EmotionTabModel>) emotionTabs;
    }
    
    public final void setEmotionTabs(@Nullable List<? extends EmotionTabModel> emotionTabs) {
        // Stores the reference only, so later changes to the caller's list show through the
        // getter.
        this.emotionTabs = emotionTabs;
    }
    
    @Nullable
    public final RichTextSpanProvider getEmotionHandler() {
        return emotionHandler;
    }
    
    public final void setEmotionHandler(@Nullable RichTextSpanProvider targetSpanProvider) {
        this.emotionHandler = targetSpanProvider;
    }
    
    public final boolean isShowEmotion() {
        return showEmotion;
    }
    
    public final void setShowEmotion(boolean isShowEmotion) {
        this.showEmotion = isShowEmotion;
    }
    
    public final boolean isShowBullet() {
        return showBullet;
    }
    
    public final void setShowBullet(boolean isShowBullet) {
        this.showBullet = isShowBullet;
    }
    
    @Nullable
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }
    
    public final void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Nullable
    public final RichEditButtonListener getButtonCallback() {
        return buttonCallback;
    }
    
    public final void setButtonCallback(@Nullable RichEditButtonListener buttonCallback) {
        this.buttonCallback = buttonCallback;
    }
    
    @Nullable
    public final List<RichEditButtonTypeEnum> getButtonTypes() {
        // Same cast as getEmotionTabs; the stored list itself is returned.
        return (List<RichEditButtonTypeEnum>) buttonTypes;
    }
    
    public final void setButtonTypes(@Nullable List<? extends RichEditButtonTypeEnum> functions) {
        this.buttonTypes = functions;
    }
    
    @Nullable
    public final List<RichEditButtonConfig> getButtonConfigs() {
        return buttonConfigs;
    }
    
    public final void setButtonConfigs(@Nullable List<RichEditButtonConfig> buttonConfigs) {
        this.buttonConfigs = buttonConfigs;
    }
    
    @Nullable
    public final List<View> getCustomViews() {
        // Same cast; the views list stays shared with whoever set it.
        return (List<View>) customViews;
    }
    
    public final void setCustomViews(@Nullable List<? extends View> customViews) {
        this.customViews = customViews;
    }
    
    @Nullable
    public final RichEditButtonSelectedListener getViewProvider() {
        return viewProvider;
    }
    
    public final void setViewProvider(@Nullable RichEditButtonSelectedListener viewProvider) {
        this.viewProvider = viewProvider;
    }
    
    @Nullable
    public final View.OnClickListener getMoreClickListener() {
        return moreClickListener;
    }
    
    /**
     * Writes moreClickListener, which is separate from clickListener and secondaryClickListener
     * despite the parameter name.
     */
    public final void setMoreClickListener(@Nullable View.OnClickListener clickListener) {
        this.moreClickListener = clickListener;
    }
    
    @Nullable
    public final View.OnClickListener getSecondaryClickListener() {
        return secondaryClickListener;
    }
    
    public final void setSecondaryClickListener(@Nullable View.OnClickListener clickListener) {
        this.secondaryClickListener = clickListener;
    }
    
    @Nullable
    public final View.OnTouchListener getTouchListener() {
        return touchListener;
    }
    
    public final void setTouchListener(@Nullable View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
    
    @Nullable
    public final Drawable getBackground() {
        return background;
    }
    
    public final void setBackground(@Nullable Drawable background) {
        this.background = background;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    @NonNull
    public final String getTitle() {
        return title;
    }
    
    public final void setTitle(@NonNull String title) {
        this.title = title;
    }

    @Nullable
    public final VoiceMixInputListener getMenuHelper() {
        return menuHelper;
    }

    public final void setMenuHelper(@Nullable VoiceMixInputListener menuHelper) {
        this.menuHelper = menuHelper;
    }
}
