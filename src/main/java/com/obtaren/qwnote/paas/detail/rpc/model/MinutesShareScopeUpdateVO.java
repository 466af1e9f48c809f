/*
 * Receives a share-scope update through decode, which stores only indices 1, 4 and 19 in their
 * matching fields and drops every other index, including 2 and 3, without error. A null value
 * passes any cast and clears the field.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesShareScopeUpdateVO implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer scope;
    @FieldIndex(4)
    public String defaultRoleCode;
    @FieldIndex(19)
    public List<String> defaultSelectedSubResourceIds;

    public MinutesShareScopeUpdateVO() {
    }



    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                this.scope = (Integer) o;
                break;
            case 4:
                this.defaultRoleCode = (String) o;
                break;
            case 19:
                this.defaultSelectedSubResourceIds =  (List<String>) o;
                break;
        }
    }
}
