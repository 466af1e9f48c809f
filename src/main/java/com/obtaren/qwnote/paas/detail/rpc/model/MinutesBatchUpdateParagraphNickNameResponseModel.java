/*
 * Response holding a status code, an updated MinutesSpeakerDisplayModel and a voiceprint settings
 * URL, each set by decode from its index.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesBatchUpdateParagraphNickNameResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer statusCode;

    @FieldIndex(2)
    public MinutesSpeakerDisplayModel newDisplayModel;

    /**
     * 跳转地址
     */
    @FieldIndex(3)
    public String voicePrintSettingUrl;

    @Override
    public void decode(int index, Object payload) {
        // A field whose index is never decoded stays null, and that includes newDisplayModel.
        switch (index) {
            case 1:
                this.statusCode = (Integer) payload;
                break;
            case 2:
                this.newDisplayModel = (MinutesSpeakerDisplayModel) payload;
                break;
            case 3:
                this.voicePrintSettingUrl = (String) payload;
                break;
        }
    }
}
