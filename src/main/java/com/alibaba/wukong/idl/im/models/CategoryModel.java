/*
 * Describes one category in twelve fields that decode sets by seq 1 to 12. It is used as a nested
 * payload by CategoryChangeModel and CategoryChangeModelV2. Its permissions come from a separately
 * decoded CategoryPermissionModel, and extension is a free String map. Fields never decoded stay
 * null.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public Long id;
    @FieldIndex(2)
    public String title;
    @FieldIndex(3)
    public Long createdAt;
    /**
     * The field name is spelled modifyedAt. Any code that looks the field up by name has to use
     * that exact spelling.
     */
    @FieldIndex(4)
    public Long modifyedAt;
    @FieldIndex(5)
    public Integer conversationCount;
    @FieldIndex(6)
    public Integer type;
    @FieldIndex(7)
    public Integer status;
    /**
     * This must already be a built CategoryPermissionModel when seq 8 arrives. decode only casts
     * it.
     */
    @FieldIndex(8)
    public CategoryPermissionModel categoryPermissionModel;
    /**
     * parentId is a Long here, while BaseConversationModel.parentId is a String. Values of one
     * cannot be assigned to the other without conversion.
     */
    @FieldIndex(9)
    public Long parentId;
    /**
     * isParent is an Integer, not a Boolean. Passing Boolean.TRUE for seq 10 throws
     * ClassCastException.
     */
    @FieldIndex(10)
    public Integer isParent;
    @FieldIndex(11)
    public String i18nTitle;
    @FieldIndex(12)
    public Map<String, String> extension;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                id = (Long)value;
                break;
            case 2:
                title = (String)value;
                break;
            case 3:
                createdAt = (Long)value;
                break;
            case 4:
                modifyedAt = (Long)value;
                break;
            case 5:
                conversationCount = (Integer)value;
                break;
            case 6:
                type = (Integer)value;
                break;
            case 7:
                status = (Integer)value;
                break;
            case 8:
                categoryPermissionModel = (CategoryPermissionModel)value;
                break;
            case 9:
                parentId = (Long)value;
                break;
            case 10:
                isParent = (Integer)value;
                break;
            case 11:
                i18nTitle = (String)value;
                break;
            case 12:
                extension = (Map<String, String>)value;
                break;
        }
    }
}
