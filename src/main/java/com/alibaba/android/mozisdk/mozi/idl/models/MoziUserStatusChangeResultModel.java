/*
 * Holds the outcome of a status change: a code and cause, the list of fields that succeeded, a
 * status sequence number, two Boolean limit flags, and a nested device media status. decode
 * assigns each of the seven fields by its number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserStatusChangeResultModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public Integer code;
    @FieldIndex(value = 2)
    public String cause;
    @FieldIndex(value = 3)
    public List<Integer> successFields;
    @FieldIndex(value = 4)
    public Long statusSeqNum;
    /**
     * Both limit flags are boxed Booleans, so they have three states: true, false, and null when
     * never sent. Using one directly in an if statement throws NullPointerException when it is
     * null.
     */
    @FieldIndex(value = 5)
    public Boolean micOpenLimited;
    @FieldIndex(value = 6)
    public Boolean cameraOpenLimited;
    @FieldIndex(value = 7)
    public MoziUserDeviceMediaStatusDTO userDeviceMediaStatus;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                code = (Integer) o;
                break;
            }
            case 2: {
                cause = (String) o;
                break;
            }
            case 3: {
                // The successFields cast is unchecked, so element types are checked only when the
                // list is read.
                successFields = (List<Integer>) o;
                break;
            }
            case 4: {
                statusSeqNum = (Long) o;
                break;
            }
            case 5: {
                micOpenLimited = (Boolean) o;
                break;
            }
            case 6: {
                cameraOpenLimited = (Boolean) o;
                break;
            }
            case 7: {
                // The nested MoziUserDeviceMediaStatusDTO is stored by reference. Because that
                // class is not final, a subclass instance is accepted here too.
                userDeviceMediaStatus = (MoziUserDeviceMediaStatusDTO) o;
                break;
            }
        }
    }
}
