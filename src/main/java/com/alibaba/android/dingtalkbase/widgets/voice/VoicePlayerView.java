/*
 * Thin subclass of BaseVoicePlayerView whose three constructors pass straight to the base class;
 * its only own behaviour is labelling the inherited seek bar when the view is ready.
 */
package com.alibaba.android.dingtalkbase.widgets.voice;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This class VoicePlayerView to play the voice
 */
public class VoicePlayerView extends BaseVoicePlayerView {

    public VoicePlayerView(Context context) {
        super(context);
    }

    /**
     * Gives the seek bar a fixed content description, the text that Android accessibility services
     * read out for it.
     */
    @Override
    public void onViewReady() {
        seekBar.setContentDescription("VoicePlayerView");
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
