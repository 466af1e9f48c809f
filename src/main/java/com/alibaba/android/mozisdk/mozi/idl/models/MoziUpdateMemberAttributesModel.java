/*
 * Holds a request id, conference id, participant id and a string-to-string attribute map, each set
 * by decode from the value tagged with the matching field number. Fields that never arrive stay
 * null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpdateMemberAttributesModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String requestId;
    @FieldIndex(value = 2)
    public String conferenceId;
    @FieldIndex(value = 3)
    public String participantId;
    @FieldIndex(value = 4)
    public Map<String, String> attributes;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                requestId = (String) o;
                break;
            }
            case 2: {
                conferenceId = (String) o;
                break;
            }
            case 3: {
                participantId = (String) o;
                break;
            }
            case 4: {
                // This generic cast is unchecked, so a map with other key or value types passes
                // here and fails only when an entry is read as a String.
                attributes = (Map<String, String>) o;
                break;
            }
        }
    }
}
