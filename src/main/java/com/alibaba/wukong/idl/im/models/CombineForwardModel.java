/*
 * Gathers what is needed to send several existing messages to one conversation as a single item.
 * It holds a uuid, the target toConversationId, the messageIds list, three String-keyed maps for
 * sender names, contents and content types, and nested push and sender models. decode sets each of
 * the nine fields by seq 1 to 9.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CombineForwardModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public String uuid;
    @FieldIndex(2)
    public String toConversationId;
    @FieldIndex(3)
    public List<Long> messageIds;
    /**
     * senderNames, contentModels and contentTypes are separate maps set by separate calls. Nothing
     * here keeps their keys in step with each other or with messageIds.
     */
    @FieldIndex(4)
    public Map<String, String> senderNames;
    @FieldIndex(5)
    public Map<String, ContentModel> contentModels;
    @FieldIndex(6)
    public String nickName;
    @FieldIndex(7)
    public XpnPushModel xpnModel;
    /**
     * The values in this map must be Integer objects, but the cast checks only the Map type. A
     * wrong value type fails when a value is read.
     */
    @FieldIndex(8)
    public Map<String, Integer> contentTypes;
    @FieldIndex(9)
    public SenderPropertyModel senderProperty;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                uuid = (String)value;
                break;
            case 2:
                toConversationId = (String)value;
                break;
            case 3:
                messageIds = (List<Long>)value;
                break;
            case 4:
                senderNames = (Map<String, String>)value;
                break;
            case 5:
                contentModels = (Map<String, ContentModel>)value;
                break;
            case 6:
                nickName = (String)value;
                break;
            case 7:
                xpnModel = (XpnPushModel)value;
                break;
            case 8:
                contentTypes = (Map<String, Integer>)value;
                break;
            case 9:
                // This is the highest number handled. Any seq above 9 is dropped because the
                // switch has no default branch.
                senderProperty = (SenderPropertyModel)value;
                break;
        }
    }
}
