/* Stand-in for the speech recognition SDK: the enums the app names. */
package com.alibaba.idst.nui;

public final class Constants {
    private Constants() {
    }

    public enum LogLevel { LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE }

    public enum VadMode { TYPE_P2T, TYPE_VAD, TYPE_KWS, TYPE_KWS_VAD }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    public enum NuiVprEvent { VPR_EVENT_NONE }

    public enum NuiEvent {
        EVENT_SENTENCE_START, EVENT_SENTENCE_END, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT,
        EVENT_TRANSCRIBER_COMPLETE, EVENT_ASR_ERROR, EVENT_DIALOG_ERROR, EVENT_MIC_ERROR
    }
}
