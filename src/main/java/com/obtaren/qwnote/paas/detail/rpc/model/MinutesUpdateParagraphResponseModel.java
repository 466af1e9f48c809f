/*
 * Holds a single list of MinutesParagraphModel items; decode handles only index 1 and stores the
 * list as given, so any other index leaves the object unchanged.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesUpdateParagraphResponseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<MinutesParagraphModel> itemList;

    public MinutesUpdateParagraphResponseModel() {
    }


    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.itemList = (List<MinutesParagraphModel>) o;
                break;

        }
    }
}
