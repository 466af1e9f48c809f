/*
 * Carries one log record as nullable fields filled by decode: a numeric code and level, user, app
 * and device identification strings, and a message text. Each call sets only the field whose
 * FieldIndex equals fieldIndex, and indexes outside 1 to 10 fall through the switch and change
 * nothing. LogObject.toIDLModel fills the same fields directly.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LogModel implements IntPayloadDecoder{
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String uid;
    @FieldIndex(3)
    public String app;
    @FieldIndex(4)
    public String appVer;
    @FieldIndex(5)
    public String os;
    @FieldIndex(6)
    public String osVer;
    @FieldIndex(7)
    public String manufacturer;
    @FieldIndex(8)
    public String model;
    @FieldIndex(9)
    public Integer level;
    @FieldIndex(10)
    public String message;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        // The value's runtime type must match the field. For example decode(9, 3) autoboxes to
        // Integer and sets level to 3, while passing a Long for index 1 throws ClassCastException.
        switch (fieldIndex) {
            case 1:
                this.code = (Integer)fieldValue;
                break;
            case 2:
                this.uid = (String)fieldValue;
                break;
            case 3:
                this.app = (String)fieldValue;
                break;
            case 4:
                this.appVer = (String)fieldValue;
                break;
            case 5:
                this.os = (String)fieldValue;
                break;
            case 6:
                this.osVer = (String)fieldValue;
                break;
            case 7:
                this.manufacturer = (String)fieldValue;
                break;
            case 8:
                this.model = (String)fieldValue;
                break;
            case 9:
                this.level = (Integer)fieldValue;
                break;
            case 10:
                this.message = (String)fieldValue;
                break;
        }
    }
}
