/*
 * Wraps a list of EntRealmOrgModel entries, which decode() fills when index is 1; every other
 * index is ignored.
 */
package com.alibaba.android.rimet.realm.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EntRealmOrgModelsResult implements IntPayloadDecoder, Serializable {
    private static final long serialVersionUID = -2837522346216386277L;
    @FieldIndex(1)
    public List<EntRealmOrgModel> entRealmOrgModels;

    @Override
    public void decode(int index, Object value) {
        switch(index){
            case 1:
                entRealmOrgModels = (List<EntRealmOrgModel>) value;
                break;
        }
    }
}
