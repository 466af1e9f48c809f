package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

/**
 * States of the voice panel while recording.
 */
public enum VoicePanelState {
    VOICE_INPUTTING, TRANSCRIBE, CANCEL, LOCKING, LOCK, LOCK_COMPLETE, TRANSCRIBE_INCOMPLETE, TRANSCRIBE_COMPLETE,
    POLISH_LOADING, INPUTTING_CARD_LOADING, LOCK_CARD_LOADING
}
