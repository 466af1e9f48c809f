/*
 * Answer to a conference resource booking: status code and cause, an amount, whether members may
 * be added, the license session id and a pop-up message. decode sets indexes 1 to 6 in field
 * order.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziBookConfResourceResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public Integer amount;
    @FieldIndex(4)
    public Boolean allowAddMembers;
    @FieldIndex(5)
    public String licenseSessionId;
    @FieldIndex(6)
    public String popUpsMsg;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                code = (Integer) obj;
                break;
            }
            case 2: {
                cause = (String) obj;
                break;
            }
            case 3: {
                amount = (Integer) obj;
                break;
            }
            case 4: {
                // This is a boxed Boolean, so an unset allowAddMembers is null rather than false;
                // unboxing it directly throws NullPointerException.
                allowAddMembers = (Boolean) obj;
                break;
            }
            case 5: {
                licenseSessionId = (String) obj;
                break;
            }
            case 6: {
                popUpsMsg = (String) obj;
                break;
            }
        }
    }
}
