/*
 * Holds share-scope settings decoded one index at a time: decode stores values for indices 2 to 11
 * in the field with the same @FieldIndex, so index 1 and anything above 11 are ignored.
 * updateOptions nests MinutesShareScopeUpdateVO objects, and decode stores that list as given
 * without decoding its elements.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesShareScopeV2VO implements IntPayloadDecoder {
    @FieldIndex(2)
    public Integer scope;
    @FieldIndex(3)
    public String roleCode;
    @FieldIndex(4)
    public Integer orgOpenScope;
    @FieldIndex(5)
    public Boolean canSearch;
    @FieldIndex(6)
    public Boolean canRecommend;
    @FieldIndex(7)
    public Boolean requirePassword;
    @FieldIndex(8)
    public String password;
    @FieldIndex(9)
    public Long expireAt;
    @FieldIndex(10)
    public Integer expireDays;
    @FieldIndex(11)
    public List<MinutesShareScopeUpdateVO> updateOptions;

    public MinutesShareScopeV2VO() {
    }


    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 2:
                this.scope = (Integer) o;
                break;
            case 3:
                this.roleCode = (String) o;
                break;
            case 4:
                this.orgOpenScope = (Integer) o;
                break;

            case 5:
                this.canSearch = (Boolean) o;
                break;
            case 6:
                this.canRecommend =  (Boolean) o;
                break;
            case 7:
                this.requirePassword =  (Boolean) o;
                break;
            case 8:
                this.password = (String) o;
                break;

            // expireAt needs a Long and expireDays an Integer; boxed types don't widen, so an
            // Integer sent for index 9 throws ClassCastException.
            case 9:
                this.expireAt = (Long) o;
                break;

            case 10:
                this.expireDays =  (Integer) o;
                break;
            case 11:
                this.updateOptions =  (List<MinutesShareScopeUpdateVO>) o;
                break;
        }
    }
}
