/*
 * Holds one combined-forward message record whose fields are filled one at a time by decode.
 * decode receives a numeric field tag and an already decoded value, then stores that value in the
 * field annotated with the same @FieldIndex. Nothing is computed here: the object only carries
 * data, and each field stays null until its tag arrives.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

// 合并消息model
public final class CombineForwardModelV2 implements IntPayloadDecoder {

    // 合并消息ID
    @FieldIndex(1)
    public String uuid;

    // 对话cid
    @FieldIndex(2)
    public String toConversationId;

    // 消息ID集合
    @FieldIndex(3)
    public List<Long> messageIds;

    // 消息uid和发送者名称对应表
    @FieldIndex(4)
    public Map<String, String> senderNames;

    // 短消息内容
    @FieldIndex(5)
    public Map<String, BaseMessageModel> baseMessageModels;

    // 合并消息创建者nickname
    @FieldIndex(6)
    public String nickName;

    @FieldIndex(7)
    public XpnPushModel xpnModel;

    // 消息体类型集合
    @FieldIndex(8)
    public Map<String, Integer> contentTypes;

    // 短消息发送者属性
    @FieldIndex(9)
    public SenderPropertyModel senderProperty;

    @FieldIndex(10)
    public Map<String, String> ctx;

    @FieldIndex(11)
    public Map<String, String> extension;

    @Override
    public void decode(int fieldNumber, Object value) {
        // A tag with no case, such as 0 or 12, falls through the switch and changes nothing. A
        // repeated tag overwrites the earlier value.
        switch (fieldNumber) {

            case 1:
                uuid = (String) value;
                break;

            case 2:
                toConversationId = (String) value;
                break;

            case 3:
                // The raw List cast checks only the container type. A list whose elements are not
                // Long is accepted here and throws ClassCastException later, when an element is
                // read as Long.
                messageIds = (List) value;
                break;

            case 4:
                senderNames = (Map) value;
                break;

            case 5:
                baseMessageModels = (Map) value;
                break;

            case 6:
                nickName = (String) value;
                break;

            case 7:
                xpnModel = (XpnPushModel) value;
                break;

            case 8:
                contentTypes = (Map) value;
                break;

            case 9:
                senderProperty = (SenderPropertyModel) value;
                break;

            case 10:
                ctx = (Map) value;
                break;

            case 11:
                extension = (Map) value;
                break;
        }
    }

}
