/*
 * Message model whose twelve fields are filled one at a time by decode(), each call passing a
 * field number and an already decoded value. The numbers in the switch match the @FieldIndex
 * annotations, so both must change together when a field is added or renumbered.
 */
package com.selrovel.protocol.schedule.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AladdinModule implements IntPayloadDecoder {

    @FieldIndex(1)
    public String env;

    @FieldIndex(2)
    public Long ver;

    @FieldIndex(3)
    public String sdkver;

    @FieldIndex(4)
    public Integer dver;

    @FieldIndex(5)
    public String os;

    @FieldIndex(6)
    public String uid;

    @FieldIndex(7)
    public Long orgId;

    @FieldIndex(8)
    public Boolean requireSlave;

    @FieldIndex(9)
    public Boolean requireIpv6;

    @FieldIndex(10)
    public String host;

    @FieldIndex(11)
    public String hosts;

    @FieldIndex(12)
    public Boolean requireOperator;

    /**
     * Each value is cast to the field's boxed type, so a value of another type throws
     * ClassCastException. A null value clears the field. Unknown field numbers are ignored and
     * leave earlier values untouched.
     */
    @Override
    public void decode(int fieldNumber, Object fieldValue) {
        switch (fieldNumber) {
            case 1: this.env = (String) fieldValue; break;
            case 2: this.ver = (Long) fieldValue; break;
            case 3: this.sdkver = (String) fieldValue; break;
            case 4: this.dver = (Integer) fieldValue; break;
            case 5: this.os = (String) fieldValue; break;
            case 6: this.uid = (String) fieldValue; break;
            case 7: this.orgId = (Long) fieldValue; break;
            case 8: this.requireSlave = (Boolean) fieldValue; break;
            case 9: this.requireIpv6 = (Boolean) fieldValue; break;
            case 10: this.host = (String) fieldValue; break;
            case 11: this.hosts = (String) fieldValue; break;
            case 12: this.requireOperator = (Boolean) fieldValue; break;
            default: break;
        }
    }
}
