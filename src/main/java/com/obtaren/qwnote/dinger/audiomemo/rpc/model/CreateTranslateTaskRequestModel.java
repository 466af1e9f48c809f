/*
 * Carries account, request, device and attribute fields for creating a translate task, each keyed
 * by a field index from 1 to 6.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateTranslateTaskRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer accountType;
    @FieldIndex(2)
    public String accountId;
    @FieldIndex(3)
    public String requestId;
    @FieldIndex(4)
    public Long deviceId;
    @FieldIndex(5)
    public Map<String, String> attributes;
    @FieldIndex(6)
    public Long fid;

    /**
     * decode assigns the value for ids 1 to 6, and any other id reaches the empty default without
     * changes. The attributes cast is unchecked, so a map with non-string entries is accepted here
     * and fails only when an entry is read as a String.
     */
    @Override
    public void decode(int fieldId, Object fieldValue) {
        switch (fieldId) {
            case 1:
                this.accountType = (Integer) fieldValue;
                return;
            case 2:
                this.accountId = (String) fieldValue;
                return;
            case 3:
                this.requestId = (String) fieldValue;
                return;
            case 4:
                this.deviceId = (Long) fieldValue;
                return;
            case 5:
                this.attributes = (Map<String, String>) fieldValue;
                return;
            case 6:
                this.fid = (Long) fieldValue;
                return;
            default:
        }
    }

}
