/*
 * Chat event for audio actions; its type is one of four values, each carrying a fixed code, 1 to
 * 4, returned by typeValue.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class AudioEvent extends ChatEvent<AudioEvent.AudioEventType> {

    public enum AudioEventType {
        PLAY_AUDIO(1),
        PAUSE_AUDIO(2),
        GET_AUDIO_PLAY_TIME(3),
        STOP_AUDIO(4);
        final int type;

        public final int typeValue() {
            return type;
        }
        AudioEventType(int type) {
            this.type = type;
        }
    }

}
