/*
 * Represents one extension app message within a conference, carrying conference and app
 * identifiers, a message number and key, a type and a string body. decode fills the fields by
 * index, and toString renders every field in one line.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziExtensionAppMessageModel implements IntPayloadDecoder {

    /**
     * 会议 ID
     */
    @FieldIndex(1)
    public String          conferenceId;

    /**
     * 应用唯一标识
     */
    @FieldIndex(2)
    public String          appId;

    /**
     * 应用 Code
     */
    @FieldIndex(3)
    public String          appCode;

    /**
     * 消息 no
     */
    @FieldIndex(4)
    public Long            messageNo;

    /**
     * 消息 key
     */
    @FieldIndex(5)
    public String          messageKey;

    /**
     * 消息类型
     */
    @FieldIndex(6)
    public Integer         messageType;

    /**
     * 消息 body
     */
    @FieldIndex(7)
    public String          messageContent;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.conferenceId = (String)val;
                break;
            case 2:
                this.appId = (String)val;
                break;
            case 3:
                this.appCode = (String)val;
                break;
            case 4:
                // messageNo must arrive as a Long; an Integer value at this index throws
                // ClassCastException even though it would fit.
                this.messageNo = (Long)val;
                break;
            case 5:
                this.messageKey = (String)val;
                break;
            case 6:
                this.messageType = (Integer)val;
                break;
            case 7:
                this.messageContent = (String)val;
                break;
        }
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not, and null fields
        // print as the text null, e.g. a message with only appId "a" set renders as
        // MoziExtensionAppMessage{conferenceId='null', appId='a', ...}.
        return "MoziExtensionAppMessage{" + "conferenceId='" + conferenceId + '\'' + ", appId='"
               + appId + '\'' + ", appCode='" + appCode + '\'' + ", messageNo=" + messageNo
               + ", messageKey='" + messageKey + '\'' + ", messageType=" + messageType
               + ", messageContent='" + messageContent + '\'' + '}';
    }
}
