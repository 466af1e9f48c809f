/*
 * Describes one message thread, from identity and root-message data to counters, status,
 * versioning, an extension map and a nested sender status model. decode stores each value under
 * its tag from 1 to 12 with a direct cast. No field is derived from another, and unknown tags are
 * ignored.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConvThreadModel implements IntPayloadDecoder {


    @FieldIndex(1)
    public String convThreadId;

    @FieldIndex(2)
    public String rootMsg;

    @FieldIndex(3)
    public String parentCid;

    @FieldIndex(4)
    public Long createOpenid;

    @FieldIndex(5)
    public Long msgCount;

    /**
     * Under tag 6, lastMsgs arrives as a single String rather than a list of messages, and decode
     * stores it without parsing.
     */
    @FieldIndex(6)
    public String lastMsgs;

    @FieldIndex(7)
    public Long status;

    @FieldIndex(8)
    public Map<String, String> extension;

    @FieldIndex(9)
    public Long version;

    /**
     * Thread创建时间
     */
    @FieldIndex(10)
    public Long createAt;

    /**
     * The root message appears twice: rootMsg (tag 2) as a String and rootMsgId (tag 11) as a
     * Long. decode sets each from its own tag and never derives one from the other.
     */
    @FieldIndex(11)
    public Long rootMsgId;
    @FieldIndex(12)
    public SenderMessageStatusModel senderStatusModel;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                convThreadId = (String) value;
                break;

            case 2:
                rootMsg = (String) value;
                break;

            case 3:
                parentCid = (String) value;
                break;

            case 4:
                createOpenid = (Long) value;
                break;

            case 5:
                msgCount = (Long) value;
                break;

            case 6:
                lastMsgs = (String) value;
                break;

            case 7:
                status = (Long) value;
                break;

            case 8:
                extension = (Map) value;
                break;
            case 9:
                version = (Long) value;
                break;
            case 10:
                createAt = (Long) value;
                break;
            case 11:
                rootMsgId = (Long) value;
                break;
            case 12:
                senderStatusModel = (SenderMessageStatusModel) value;
                break;

        }

    }

}
