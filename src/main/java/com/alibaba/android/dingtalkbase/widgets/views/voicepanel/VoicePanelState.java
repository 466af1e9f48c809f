package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

/**
 * States of the voice panel while recording.
 */
public enum VoicePanelState {
    VOICE_INPUTTING, TRANSCRIBE, CANCEL, LOCKING, LOCK
}
