/*
 * Carries a language request whose four fields are set through decode. Each position 1 to 4 is
 * cast to the matching field type and stored, and other positions are ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesLanguageRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String sourceLang;

    /**
     * These Boolean flags stay null, not false, until decoded, so readers must handle three
     * states.
     */
    @FieldIndex(2)
    public Boolean needReturnSource;

    @FieldIndex(3)
    public String taskUuid;

    @FieldIndex(4)
    public Boolean enableUseNewLanguageList;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.sourceLang = (String) args;
                break;
            case 2:
                this.needReturnSource = (Boolean) args;
                break;
            case 3:
                this.taskUuid = (String) args;
                break;
            case 4:
                this.enableUseNewLanguageList = (Boolean) args;
                break;
            default:
                break;
        }
    }
}
