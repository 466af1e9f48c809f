/*
 * Holds a voice input panel's state and its elapsed duration, and reports changes to the single
 * callback given at construction. setState and setDuration notify only when the value really
 * changes, while resetToInputting always notifies. The input listener is only stored and returned.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.annotation.NonNull;
import unnamed.VoiceInputListener;

public class VoicePanelController {
    public final VoicePanelCallback callback;
    public int duration = 0;
    public VoiceInputListener inputListener;
    public VoicePanelState state;

    public interface VoicePanelCallback {
        void onDurationChanged();

        void onStateChanged();
    }

    public VoicePanelController(@NonNull VoicePanelCallback voicePanelCallback) {
        this.state = VoicePanelState.VOICE_INPUTTING;
        this.callback = voicePanelCallback;
    }

    public VoicePanelState getState() {
        return this.state;
    }

    /**
     * Treats duration as seconds and pads the seconds to two digits: 125 gives 2 and 5, so "2:05",
     * and 60 gives "1:00".
     */
    public String formatDuration() {
        int i = this.duration / 60;
        int i2 = this.duration % 60;
        return i + ":" + (i2 < 10 ? "0" : "") + i2;
    }

    public VoiceInputListener getInputListener() {
        return this.inputListener;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Four states count as active; any other value of state counts as inactive.
     */
    public boolean isActiveState() {
        return this.state == VoicePanelState.VOICE_INPUTTING || this.state == VoicePanelState.CANCEL || this.state == VoicePanelState.TRANSCRIBE || this.state == VoicePanelState.LOCK;
    }

    /**
     * Duration listeners always hear about the reset. State listeners hear nothing if the state
     * was already VOICE_INPUTTING, because setState skips a value that has not changed.
     */
    public void reset() {
        this.duration = 0;
        this.callback.onDurationChanged();
        setState(VoicePanelState.VOICE_INPUTTING);
    }

    /**
     * Unlike reset, this fires onStateChanged even when the state is already VOICE_INPUTTING.
     */
    public void resetToInputting() {
        this.duration = 0;
        this.callback.onDurationChanged();
        this.state = VoicePanelState.VOICE_INPUTTING;
        this.callback.onStateChanged();
    }

    public void setInputListener(VoiceInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setState(VoicePanelState voicePanelState) {
        if (this.state != voicePanelState) {
            this.state = voicePanelState;
            this.callback.onStateChanged();
        }
    }

    public void setDuration(int i) {
        if (i == this.duration) {
            return;
        }
        this.duration = i;
        this.callback.onDurationChanged();
    }
}
