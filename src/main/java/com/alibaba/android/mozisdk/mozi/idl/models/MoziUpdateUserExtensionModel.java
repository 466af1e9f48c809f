/*
 * Holds a conference id, a list of MoziConfUserModel users, a list of strings in extenions and a
 * request id, each set by decode from the value with its field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziUpdateUserExtensionModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public String conferenceId;
    @FieldIndex(value = 2)
    public List<MoziConfUserModel> users;
    @FieldIndex(value = 3)
    public List<String> extenions;
    @FieldIndex(value = 4)
    public String requestId;

    @Override
    public void decode(int fieldNum, Object o) {
        switch(fieldNum){
            case 1: {
                conferenceId = (String) o;
                break;
            }
            case 2: {
                users = (List<MoziConfUserModel>) o;
                break;
            }
            case 3: {
                // The List<String> cast is unchecked, so element types are verified only when
                // elements are read.
                extenions = (List<String>) o;
                break;
            }
            case 4: {
                requestId = (String) o;
                break;
            }
        }
    }
}
