/*
 * Describes one marked speaker: a display name, a normalised name, a last-used time and an audio
 * preview object, each stored by decode under its field index. GetMarkedSpeakerListResponseModel
 * holds these objects as the elements of its list.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MarkedSpeakerInfoModel implements IntPayloadDecoder {

    /**
     * 显示的名字
     */
    @FieldIndex(1)
    public String displayName;

    /**
     * 标准人声名称
     */
    @FieldIndex(2)
    public String normalizedName;

    /**
     * 最后一次使用的时间
     */
    @FieldIndex(3)
    public Long lastUsedTime;

    /**
     * 音频
     */
    @FieldIndex(4)
    public SpeakerAudioPreviewModel speakerAudio;

    @Override
    public void decode(int index, Object payload) {
        // lastUsedTime must be a Long and speakerAudio a SpeakerAudioPreviewModel instance, or the
        // cast throws. Any other index is ignored.
        switch (index) {
            case 1:
                this.displayName = (String) payload;
                break;
            case 2:
                this.normalizedName = (String) payload;
                break;
            case 3:
                this.lastUsedTime = (Long) payload;
                break;
            case 4:
                this.speakerAudio = (SpeakerAudioPreviewModel) payload;
                break;
        }
    }
}
