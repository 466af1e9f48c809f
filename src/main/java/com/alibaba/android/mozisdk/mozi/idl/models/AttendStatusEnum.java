/*
 * Enumerates seven status constants, each paired with a number from 0 to 6 that valueOf returns
 * and that get maps back to the constant.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.msgpacklite.PackEnum;

public enum AttendStatusEnum implements PackEnum {
    MOZI_UNDEFINE(0),
    MOZI_INIT(1),
    MOZI_ONJOINING(2),
    MOZI_ACTIVE(3),
    MOZI_JOINFAILED(4),
    MOZI_KICKED(5),
    MOZI_LEAVE(6);
    
    private int value;

    private AttendStatusEnum(int i) {
        this.value = i;
    }

    /**
     * Translates a number back to its constant by checking 0 through 6 in turn. For example,
     * get(3) yields MOZI_ACTIVE, while 7 or -1 yields null, so callers must handle a null result.
     */
    public static AttendStatusEnum get(int i) {
        if (i == 0) {
            return MOZI_UNDEFINE;
        }
        if (i == 1) {
            return MOZI_INIT;
        }
        if (i == 2) {
            return MOZI_ONJOINING;
        }
        if (i == 3) {
            return MOZI_ACTIVE;
        }
        if (i == 4) {
            return MOZI_JOINFAILED;
        }
        if (i == 5) {
            return MOZI_KICKED;
        }
        if (i != 6) {
            return null;
        }
        return MOZI_LEAVE;
    }

    @Override // com.selrovel.idl.msgpacklite.PackEnum
    public int valueOf() {
        return this.value;
    }
}
