/*
 * Holds a single conference id for a recommendation query, set by decode only when the index is 1;
 * any other index leaves it unchanged.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryRecommendationModel implements IntPayloadDecoder {
    /**
     * 会议ID
     */
    @FieldIndex(1)
    public String conferenceId;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                conferenceId = (String)value;
                break;
        }
    }

}
