package com.alibaba.wukong.im.model;

/**
 * The message categories a conversation counts (ConvSpecialMsgType) and a message list is fetched by
 * (ListMsgByCategoryReqParam). categoryType is the number the category travels under.
 */
public enum MsgCategoryTypeEnum {

    AT(1),

    RED_PACKET(2),

    SPECIAL_TYPE(3),

    PROCESS_LATER(4);

    public final int categoryType;

    MsgCategoryTypeEnum(int categoryType) {
        this.categoryType = categoryType;
    }
}
