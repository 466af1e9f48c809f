/*
 * Maps the seven user states to the integers 0 to 6 and back. valueOf() gives the number stored
 * with each constant, and get reverses that mapping.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.msgpacklite.PackEnum;

public enum  MoziUserStatus implements PackEnum {
    MOZI_UNDEFINE(0),
    MOZI_INIT(1),
    MOZI_ONJOINING(2),
    MOZI_ACTIVE(3),
    MOZI_JOINFAILED(4),
    MOZI_KICKED(5),
    MOZI_LEAVE(6);

    private int value;

    private MoziUserStatus(int value) {
        this.value = value;
    }

    /**
     * This takes no arguments and returns the int code. It does not clash with the static
     * Enum.valueOf(String), which looks a constant up by its name.
     */
    public int valueOf() {
        return value;
    }

    /**
     * get works by an explicit switch, not by ordinal, so the codes stay fixed even if constants
     * are reordered. Any code outside 0 to 6, for example get(7), returns null.
     */
    public static MoziUserStatus get(int value) {                switch (value) {
        case 0:
            return MOZI_UNDEFINE;
        case 1:
            return MOZI_INIT;
        case 2:
            return MOZI_ONJOINING;
        case 3:
            return MOZI_ACTIVE;
        case 4:
            return MOZI_JOINFAILED;
        case 5:
            return MOZI_KICKED;
        case 6:
            return MOZI_LEAVE;
        default:
            return null;
        }
    }
}
