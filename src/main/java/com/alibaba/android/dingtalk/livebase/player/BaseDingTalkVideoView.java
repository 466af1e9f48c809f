/*
 * FrameLayout base for a video view whose intent handling, full-screen setter and release are
 * empty hooks. isFullScreen returns false here. A subclass that overrides setFullScreen therefore
 * also needs to override isFullScreen for the state to be reported.
 */
package com.alibaba.android.dingtalk.livebase.player;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class BaseDingTalkVideoView extends FrameLayout {
    /**
     * The constructors chain down to the three-argument form, with null attributes and default
     * style 0.
     */
    public BaseDingTalkVideoView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseDingTalkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDingTalkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void handleIntent(Intent intent) {
    }

    public boolean isFullScreen() {
        return false;
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void release() {
    }
}
