/*
 * Carries one user status change for a conference: the user model, the list of changed-field
 * numbers, the uid, device and request ids, a camera operation type, separate mic and camera
 * status versions, and the mic status source. decode fills these ten fields by number, ignores
 * unknown numbers and leaves unsent fields null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUserStatusChangeModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String conferenceId;
    @FieldIndex(value = 2)
    public MoziConfUserModel user;
    /**
     * The changed fields are sent as a list of integer codes. Their meaning is not defined in this
     * class.
     */
    @FieldIndex(value = 3)
    public List<Integer> changeFields;
    @FieldIndex(value = 4)
    public String uid;
    @FieldIndex(value = 5)
    public String deviceId;
    @FieldIndex(value = 6)
    public String requestId;
    @FieldIndex(value = 7)
    public Integer cameraOperationType;
    /**
     * The mic and camera versions are separate Long values, so each medium carries its own version
     * number instead of sharing one counter.
     */
    @FieldIndex(value = 8)
    public Long micStatusVersion;
    @FieldIndex(value = 9)
    public Long cameraStatusVersion;
    @FieldIndex(value = 10)
    public Integer micStatusSource;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                conferenceId = (String) o;
                break;
            }
            case 2: {
                user = (MoziConfUserModel) o;
                break;
            }
            case 3: {
                // This list cast is unchecked, so a list of non-Integer elements is accepted here
                // and fails only when read.
                changeFields = (List<Integer>) o;
                break;
            }
            case 4: {
                uid = (String) o;
                break;
            }
            case 5: {
                deviceId = (String) o;
                break;
            }
            case 6: {
                requestId = (String) o;
                break;
            }
            case 7: {
                cameraOperationType = (Integer) o;
                break;
            }
            case 8: {
                // Numbers 8 and 9 require Long and numbers 7 and 10 require Integer. Swapping the
                // boxed types on either side throws ClassCastException.
                micStatusVersion = (Long) o;
                break;
            }
            case 9: {
                cameraStatusVersion = (Long) o;
                break;
            }
            case 10: {
                micStatusSource = (Integer) o;
                break;
            }
        }
    }
}
