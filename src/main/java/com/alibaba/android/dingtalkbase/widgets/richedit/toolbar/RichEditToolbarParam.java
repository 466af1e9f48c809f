package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;

import java.util.List;

import unnamed.VoiceMixInputListener;
import android.annotation.NonNull;
import unnamed.Nullable2;
import unnamed.RichEditButtonListener;
import unnamed.RichTextSpanProvider;
import unnamed.RichEditButtonSelectedListener;

/**
 * A mutable bundle of toolbar settings. Every field is public and also reachable through a getter
 * and setter that only read and write it, so both paths see the same value.
 */
public final class RichEditToolbarParam {
    
    @Nullable2
    public List<? extends EmotionTabModel> emotionTabs;
    
    @Nullable2
    public RichTextSpanProvider emotionHandler;
    
    public boolean enabled;
    
    @Nullable2
    public View.OnClickListener clickListener;
    
    @Nullable2
    public View.OnClickListener moreClickListener;
    
    @Nullable2
    public View.OnTouchListener touchListener;
    
    /**
     * buttonTypes and buttonConfigs are set independently. Nothing here keeps them consistent with
     * each other.
     */
    @Nullable2
    public List<? extends RichEditButtonTypeEnum> buttonTypes;
    
    @Nullable2
    public List<RichEditButtonConfig> buttonConfigs;
    
    @Nullable2
    public RichEditButtonListener buttonCallback;
    
    @Nullable2
    public RichEditButtonSelectedListener viewProvider;
    
    @Nullable2
    public List<? extends View> customViews;
    
    @Nullable2
    public View.OnClickListener secondaryClickListener;
    
    @Nullable2
    public Drawable background;
    
    @Nullable2
    public VoiceMixInputListener menuHelper;
    
    /**
     * The emotion and bullet sections are shown by default. enabled starts as false until it is
     * set.
     */
    public boolean showEmotion = true;
    
    public boolean showBullet = true;
    
    /**
     * Starts as the empty string, not null, and setTitle expects a non-null value.
     */
    @NonNull
    public String title = "";
    
    /**
     * Returns the stored list itself, cast without a copy. The field may hold a list of a narrower
     * subtype, so adding elements through this view can put other types into it. Treat the result
     * as read-only.
     */
    @Nullable2
    public final List<EmotionTabModel> getEmotionTabs() {
        return (List<EmotionTabModel>) emotionTabs;
    }
    
    /**
     * Keeps the caller's list, so later changes the caller makes show through here.
     */
    public final void setEmotionTabs(@Nullable2 List<? extends EmotionTabModel> emotionTabs) {
        this.emotionTabs = emotionTabs;
    }
    
    @Nullable2
    public final RichTextSpanProvider getEmotionHandler() {
        return emotionHandler;
    }
    
    public final void setEmotionHandler(@Nullable2 RichTextSpanProvider targetSpanProvider) {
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
    
    @Nullable2
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }
    
    public final void setClickListener(@Nullable2 View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Nullable2
    public final RichEditButtonListener getButtonCallback() {
        return buttonCallback;
    }
    
    public final void setButtonCallback(@Nullable2 RichEditButtonListener buttonCallback) {
        this.buttonCallback = buttonCallback;
    }
    
    /**
     * Same unchecked cast with no copy as getEmotionTabs. The list is shared with whoever set it.
     */
    @Nullable2
    public final List<RichEditButtonTypeEnum> getButtonTypes() {
        return (List<RichEditButtonTypeEnum>) buttonTypes;
    }
    
    public final void setButtonTypes(@Nullable2 List<? extends RichEditButtonTypeEnum> functions) {
        this.buttonTypes = functions;
    }
    
    @Nullable2
    public final List<RichEditButtonConfig> getButtonConfigs() {
        return buttonConfigs;
    }
    
    public final void setButtonConfigs(@Nullable2 List<RichEditButtonConfig> buttonConfigs) {
        this.buttonConfigs = buttonConfigs;
    }
    
    /**
     * Same unchecked cast with no copy. Adding a plain View can break a list declared for a View
     * subtype.
     */
    @Nullable2
    public final List<View> getCustomViews() {
        return (List<View>) customViews;
    }
    
    public final void setCustomViews(@Nullable2 List<? extends View> customViews) {
        this.customViews = customViews;
    }
    
    @Nullable2
    public final RichEditButtonSelectedListener getViewProvider() {
        return viewProvider;
    }
    
    public final void setViewProvider(@Nullable2 RichEditButtonSelectedListener viewProvider) {
        this.viewProvider = viewProvider;
    }
    
    @Nullable2
    public final View.OnClickListener getMoreClickListener() {
        return moreClickListener;
    }
    
    public final void setMoreClickListener(@Nullable2 View.OnClickListener clickListener) {
        this.moreClickListener = clickListener;
    }
    
    @Nullable2
    public final View.OnClickListener getSecondaryClickListener() {
        return secondaryClickListener;
    }
    
    public final void setSecondaryClickListener(@Nullable2 View.OnClickListener clickListener) {
        this.secondaryClickListener = clickListener;
    }
    
    @Nullable2
    public final View.OnTouchListener getTouchListener() {
        return touchListener;
    }
    
    public final void setTouchListener(@Nullable2 View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
    
    @Nullable2
    public final Drawable getBackground() {
        return background;
    }
    
    public final void setBackground(@Nullable2 Drawable background) {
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

    @Nullable2
    public final VoiceMixInputListener getMenuHelper() {
        return menuHelper;
    }

    public final void setMenuHelper(@Nullable2 VoiceMixInputListener menuHelper) {
        this.menuHelper = menuHelper;
    }
}
