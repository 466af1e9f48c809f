/*
 * Export request naming a task uuid, Boolean speaker and timestamp options, a file type, a target
 * language, a bilingual flag and a content type. decode writes each of these from its field index.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesExportLocalRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String taskUuid;

    @FieldIndex(2)
    public Boolean speaker;

    @FieldIndex(3)
    public Boolean timestamp;

    @FieldIndex(4)
    public String exportFileType;

    @FieldIndex(5)
    public String targetLang;

    @FieldIndex(6)
    public Boolean supportBilingual;

    @FieldIndex(7)
    public String exportContentType;

    @Override
    public void decode(int index, Object value) {
        // An option whose index is never decoded stays null rather than false. exportFileType,
        // targetLang and exportContentType are plain Strings that are not checked here.
        switch (index) {
            case 1:
                this.taskUuid = (String) value;
                break;
            case 2:
                this.speaker = (Boolean) value;
                break;
            case 3:
                this.timestamp = (Boolean) value;
                break;
            case 4:
                this.exportFileType = (String) value;
                break;
            case 5:
                this.targetLang = (String) value;
                break;
            case 6:
                this.supportBilingual = (Boolean) value;
                break;
            case 7:
                this.exportContentType = (String) value;
                break;
        }
    }
}
