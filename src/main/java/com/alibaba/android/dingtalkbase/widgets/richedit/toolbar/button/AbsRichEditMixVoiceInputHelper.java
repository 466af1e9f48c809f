/*
 * Holds the state shared between a rich-edit toolbar and a mixed voice-input session: an enabled
 * flag, an optional view model, click listener and callback, plus an active flag. start() sets
 * active and calls the callback's onStart; stop(cancel) clears active, always reports recording
 * off, and resets only when cancelled. Subclasses supply the reactions to reset, network state,
 * recording and volume changes. Several setters are aliases that write the same field, so
 * whichever call comes last wins.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button;

import android.view.View;

import com.alibaba.android.dingtalkbase.net.NetState;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputViewModel;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.VoiceCallbackHolder;

public abstract class AbsRichEditMixVoiceInputHelper {

    /**
     * Read through both getEnabled and isEnabled; writing it, directly or via setEnabled, notifies
     * nothing.
     */
    public boolean enabled;

    public @Nullable VoiceInputViewModel viewModel;
    public @Nullable View.OnClickListener clickListener;
    /**
     * When null, start() still marks the session active but nobody hears onStart.
     */
    public @Nullable VoiceCallbackHolder.Callback callback;

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final @Nullable VoiceInputViewModel getViewModel() {
        return viewModel;
    }

    public final void setViewModel(@Nullable VoiceInputViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final @Nullable View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final @Nullable VoiceCallbackHolder.Callback getCallback() {
        return callback;
    }

    public final void setCallback(@Nullable VoiceCallbackHolder.Callback callback) {
        this.callback = callback;
    }

    /** Whether a voice-mix session runs (between start and stop). */
    public boolean active;

    public final boolean isActive() {
        return active;
    }

    /**
     * Starts a session: the helper counts as active and the callback hears onStart (the toolbar
     * then shows the voice view).
     */
    public final void start() {
        active = true;
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Ends the session: recording stops; a cancelled one is also reset.
     */
    public final void stop(boolean cancel) {
        // Cleared before the subclass hooks run, so isActive() already returns false inside
        // onRecordingChanged and onVoiceInputReset.
        active = false;
        // Sent on every stop, even when start was never called, so subclasses must accept a
        // redundant false.
        onRecordingChanged(false);
        if (cancel) {
            // Runs after the recording-off notice, so a subclass sees recording end before its
            // state is cleared.
            onVoiceInputReset();
        }
    }

    public abstract void onVoiceInputReset();

    public abstract void onNetStateChanged(@NonNull NetState state);

    public abstract void onRecordingChanged(boolean recording);

    public abstract void onVolumeChanged(int offsetY);

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes the same field as setClickListener.
     */
    public final void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Writes the same field as setCallback; a later call to either replaces the earlier listener.
     */
    public final void setListener(@Nullable VoiceCallbackHolder.Callback callback) {
        this.callback = callback;
    }

    public final void setVoiceInputViewModel(@Nullable VoiceInputViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
