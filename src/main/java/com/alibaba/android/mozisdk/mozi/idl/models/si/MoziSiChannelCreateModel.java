/*
 * Request to create Si channels in a conference. It carries a request id, the conference id and a
 * list of language-pair entries, all filled through decode by field number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.si;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

import java.util.List;

public final class MoziSiChannelCreateModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public List<MoziCreateSiChannelModel> createChannelModelList;

    @Override
    public void decode(int fieldNum, Object value) {
        switch (fieldNum) {
            case 1: {
                requestId = (String) value;
                break;
            }
            case 2: {
                conferenceId = (String) value;
                break;
            }
            case 3: {
                // Only the List type is checked here, so entries of another type cause errors only
                // when they are read.
                createChannelModelList = (List<MoziCreateSiChannelModel>) value;
                break;
            }
        }
    }
}
