/*
 * Names the special-message kinds that a conversation counts separately. Each kind wraps a numeric
 * type from MsgCategoryTypeEnum and a flag saying whether it is tied to messages. fromCategoryId
 * turns a category id into the kind whose unread count the message filter checks. fromType looks a
 * kind up by its numeric type, and valuesOf splits the kinds by the flag.
 */
package com.alibaba.wukong.im.categoryv2.msg;

import com.alibaba.wukong.im.category.CategoryConst;
import com.alibaba.wukong.im.model.MsgCategoryTypeEnum;

import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;

public enum ConvSpecialMsgType {

    AT(MsgCategoryTypeEnum.AT.categoryType, true),

    RED_PACKET(MsgCategoryTypeEnum.RED_PACKET.categoryType, true),

    SPECIAL_TYPE(MsgCategoryTypeEnum.SPECIAL_TYPE.categoryType, true),

    /**
     * The only kind whose flag is false.
     */
    PROCESS_LATER(MsgCategoryTypeEnum.PROCESS_LATER.categoryType, false);

    private final int type;
    private final boolean isRelatedToMsg;

    ConvSpecialMsgType(int type, boolean isRelatedToMsg) {
        this.type = type;
        this.isRelatedToMsg = isRelatedToMsg;
    }

    public int getType() {
        return type;
    }

    /**
     * Covers ids 11 to 14 only. Any other id, such as 10, gives null.
     */
    @Nullable
    public static ConvSpecialMsgType fromCategoryId(long categoryId) {
        if (categoryId == CategoryConst.CATEGORY_AT) {
            return AT;
        } else if (categoryId == CategoryConst.CATEGORY_SPECIAL_TYPE) {
            return SPECIAL_TYPE;
        } else if (categoryId == CategoryConst.CATEGORY_RED_PACKET) {
            return RED_PACKET;
        } else if (categoryId == CategoryConst.CATEGORY_PROCESS_LATER) {
            return PROCESS_LATER;
        }
        return null;
    }

    @Nullable
    public static ConvSpecialMsgType fromType(int type) {
        // Scans in declaration order, so if two kinds shared a numeric type the first would win.
        // An unknown type gives null.
        for (ConvSpecialMsgType msgType : ConvSpecialMsgType.values()) {
            if (msgType.getType() == type) {
                return msgType;
            }
        }
        return null;
    }

    /**
     * valuesOf(true) gives AT, RED_PACKET and SPECIAL_TYPE in declaration order, and
     * valuesOf(false) gives PROCESS_LATER alone. The result is a new array each call and is never
     * null.
     */
    public static ConvSpecialMsgType[] valuesOf(boolean isRelatedToMsg) {
        List<ConvSpecialMsgType> filterTypes = new ArrayList<ConvSpecialMsgType>();
        for (ConvSpecialMsgType type : values()) {
            if (null == type) {
                continue;
            }

            if (isRelatedToMsg && type.isRelatedToMsg) {
                filterTypes.add(type);
            } else if (!isRelatedToMsg && !type.isRelatedToMsg) {
                filterTypes.add(type);
            }
        }
        return filterTypes.toArray(new ConvSpecialMsgType[0]);
    }

}
