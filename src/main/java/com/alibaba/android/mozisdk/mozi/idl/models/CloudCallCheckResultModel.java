/*
 * Holds five fields that decode sets by index: popUpMsg at 1, code at 2, url at 3, mobileUrl at 4
 * and alertType at 5. The numbers are Integer objects, so a missing code or alertType stays null
 * rather than zero.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CloudCallCheckResultModel implements IntPayloadDecoder {
    @FieldIndex(5)
    public Integer alertType;

    @FieldIndex(2)
    public Integer code;

    @FieldIndex(4)
    public String mobileUrl;

    @FieldIndex(1)
    public String popUpMsg;

    @FieldIndex(3)
    public String url;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.popUpMsg = (String) obj;
        } else if (i == 2) {
            this.code = (Integer) obj;
        } else if (i == 3) {
            this.url = (String) obj;
        } else if (i == 4) {
            this.mobileUrl = (String) obj;
        } else if (i == 5) {
            this.alertType = (Integer) obj;
        }
    }
}
