/*
 * Pairs a speaker uid and nickname with that speaker's audio preview, a SpeakerAudioPreviewModel.
 * Items of this type make up the list in SpeakerAudioPreviewResponseModel.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SpeakerAudioPreviewItemModel implements IntPayloadDecoder {

    // 说话人uid
    @FieldIndex(1)
    public String speakerUid;

    // 音频信息
    @FieldIndex(3)
    public SpeakerAudioPreviewModel speakerAudio;

    // 昵称
    @FieldIndex(4)
    public String nickname;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                speakerUid = (String) o;
                break;
            // Id 2 has no case, so a value sent under it falls to default and is discarded. The
            // audio is taken only from id 3.
            case 3:
                speakerAudio = (SpeakerAudioPreviewModel) o;
                break;
            case 4:
                nickname = (String) o;
                break;
            default:
                break;
        }
    }
}
