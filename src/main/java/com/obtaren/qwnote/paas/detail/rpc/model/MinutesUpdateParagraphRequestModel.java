/*
 * Carries a paragraph update request: index 1 sets the list of MinutesModifyParagraphModel items
 * and index 2 the task id string, and any other index is ignored. The list cast is unchecked, so
 * element types aren't verified at decode time.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesUpdateParagraphRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MinutesModifyParagraphModel> modifyParagraphs;
    @FieldIndex(2)
    public String taskUuid;

    public MinutesUpdateParagraphRequestModel() {
    }


    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.modifyParagraphs = (List<MinutesModifyParagraphModel>) o;
                break;
            case 2:
                this.taskUuid =  (String) o;
                break;
        }
    }
}
