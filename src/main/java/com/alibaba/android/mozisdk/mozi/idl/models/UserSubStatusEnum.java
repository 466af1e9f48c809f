/*
 * Numeric user sub-status codes, each constant holding one int. valueOf() turns a constant into
 * its code, and get turns a code back into its constant.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.msgpacklite.PackEnum;

public enum UserSubStatusEnum implements PackEnum {
    UNDEFINED(0),
    REJECT(1),
    USER_OPERATION_TIMEOUT(2),
    BUSY(3),
    NO_PERMISSION(4),
    INVITE_USER_TIMEOUT(5),
    LEAVE_HANGUP(6),
    LEAVE_HEARTBEAT(7),
    NOT_ACTIVED(8),
    VERSION_NOT_SUPPORTED(9),
    NOT_GREY_USERS(10),
    BUSY_MCS(11),
    BUSY_RTC(12),
    BUSY_VOIP(13),
    BUSY_PSTN(14),
    BUSY_LIVE(15),
    BLACK_LIST(16),
    SUPER_USER(17),
    OUTER_USER(18),
    NO_RELATION(19),
    NO_RESPONSE(20),
    RINGING(21),
    PSTN_RINGING(22),
    PSTN_CALLING(23),
    OS_NOT_SUPPORT(24),
    /**
     * The codes jump from 24 to 27, so 25 and 26 have no constant, and 1024 is also a listed code.
     */
    LEAVE_ROOM_BY_COMMAND(27),
    MAX_USER_SUB_STATUS(1024);


    /**
     * Set once by the constructor and returned unchanged by valueOf().
     */
    private int value;

    UserSubStatusEnum(int value) {
        this.value = value;
    }

    /**
     * Returns the numeric code; for example, BUSY_RTC gives 12. This instance method takes no
     * argument and is separate from the static valueOf(String) that every enum has.
     */
    public int valueOf() {
        return this.value;
    }

    /**
     * Looks the code up in an explicit switch and returns null for any code without a constant,
     * such as 25, -1 or 1025, so callers must check for null. Every constant has a case, so
     * get(c.valueOf()) returns c for each constant c.
     */
    public static UserSubStatusEnum get(int value) {
        switch (value) {
            case 0:
                return UserSubStatusEnum.UNDEFINED;
            case 1:
                return UserSubStatusEnum.REJECT;
            case 2:
                return UserSubStatusEnum.USER_OPERATION_TIMEOUT;
            case 3:
                return UserSubStatusEnum.BUSY;
            case 4:
                return UserSubStatusEnum.NO_PERMISSION;
            case 5:
                return UserSubStatusEnum.INVITE_USER_TIMEOUT;
            case 6:
                return UserSubStatusEnum.LEAVE_HANGUP;
            case 7:
                return UserSubStatusEnum.LEAVE_HEARTBEAT;
            case 8:
                return UserSubStatusEnum.NOT_ACTIVED;
            case 9:
                return UserSubStatusEnum.VERSION_NOT_SUPPORTED;
            case 10:
                return UserSubStatusEnum.NOT_GREY_USERS;
            case 11:
                return UserSubStatusEnum.BUSY_MCS;
            case 12:
                return UserSubStatusEnum.BUSY_RTC;
            case 13:
                return UserSubStatusEnum.BUSY_VOIP;
            case 14:
                return UserSubStatusEnum.BUSY_PSTN;
            case 15:
                return UserSubStatusEnum.BUSY_LIVE;
            case 16:
                return UserSubStatusEnum.BLACK_LIST;
            case 17:
                return UserSubStatusEnum.SUPER_USER;
            case 18:
                return UserSubStatusEnum.OUTER_USER;
            case 19:
                return UserSubStatusEnum.NO_RELATION;
            case 20:
                return UserSubStatusEnum.NO_RESPONSE;
            case 21:
                return UserSubStatusEnum.RINGING;
            case 22:
                return UserSubStatusEnum.PSTN_RINGING;
            case 23:
                return UserSubStatusEnum.PSTN_CALLING;
            case 24:
                return UserSubStatusEnum.OS_NOT_SUPPORT;
            case 27:
                return UserSubStatusEnum.LEAVE_ROOM_BY_COMMAND;

            case 1024:
                return UserSubStatusEnum.MAX_USER_SUB_STATUS;
        }
        return null;
    }
}
