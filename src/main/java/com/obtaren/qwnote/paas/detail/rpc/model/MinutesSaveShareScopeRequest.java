/*
 * Holds a share-scope request of fourteen fields, each set by decode when its position, 1 to 14,
 * arrives; other positions are ignored. Casts are direct, so a position carrying a value of
 * another type throws ClassCastException, leaving the fields set by earlier calls as they were.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesSaveShareScopeRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String corpId;

    @FieldIndex(2)
    public String resourceId;

    @FieldIndex(3)
    public Integer resourceType;

    @FieldIndex(4)
    public Integer bizType;

    @FieldIndex(5)
    public Integer scope;

    @FieldIndex(6)
    public String roleCode;

    @FieldIndex(7)
    public Integer orgOpenScope;

    /**
     * canSearch, canRecommend and requirePassword stay null rather than false when not decoded.
     */
    @FieldIndex(8)
    public Boolean canSearch;

    @FieldIndex(9)
    public Boolean canRecommend;

    /**
     * requirePassword and password are independent fields; decode does not require one when the
     * other is set.
     */
    @FieldIndex(10)
    public Boolean requirePassword;

    @FieldIndex(11)
    public String password;

    /**
     * expireAt is a Long and expireDays an Integer; both are stored as given, with no check that
     * they agree.
     */
    @FieldIndex(12)
    public Long expireAt;

    @FieldIndex(13)
    public Integer expireDays;

    @FieldIndex(14)
    public List<String> roleSubResourceIds;

    @Override
    public void decode(int index, Object args) {
        switch (index) {
            case 1:
                this.corpId = (String) args;
                break;
            case 2:
                this.resourceId = (String) args;
                break;
            case 3:
                this.resourceType = (Integer) args;
                break;
            case 4:
                this.bizType = (Integer) args;
                break;
            case 5:
                this.scope = (Integer) args;
                break;
            case 6:
                this.roleCode = (String) args;
                break;
            case 7:
                this.orgOpenScope = (Integer) args;
                break;
            case 8:
                this.canSearch = (Boolean) args;
                break;
            case 9:
                this.canRecommend = (Boolean) args;
                break;
            case 10:
                this.requirePassword = (Boolean) args;
                break;
            case 11:
                this.password = (String) args;
                break;
            case 12:
                this.expireAt = (Long) args;
                break;
            case 13:
                this.expireDays = (Integer) args;
                break;
            case 14:
                // Unchecked cast; String elements are checked only when the list is read.
                this.roleSubResourceIds = (List<String>) args;
                break;
            default:
                break;
        }
    }
}
