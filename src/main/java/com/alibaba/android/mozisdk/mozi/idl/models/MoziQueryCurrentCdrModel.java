/*
 * Holds the conference id for a current-CDR query, the single field decode sets when called with
 * index 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询当前会话CDR
 *
 */
public final class MoziQueryCurrentCdrModel implements IntPayloadDecoder {
    /**
     * 会议ID
     */
    @FieldIndex(1)
    public String conferenceId;

    @Override
    public void decode(int fieldIndex, Object value) {
        switch (fieldIndex) {
            case 1:
                // Non-String values fail the cast.
                conferenceId = (String)value;
                break;
        }
    }

}
