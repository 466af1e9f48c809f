/*
 * Carries a change to one conversation: status and timing, notification and ban settings,
 * extension maps, entrance data, an alias title and view times. decode maps each tag from 1 to 18
 * to its field by direct cast. A field whose tag is not received stays null on a fresh object.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConversationChangeModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    @FieldIndex(2)
    public Integer status;

    @FieldIndex(3)
    public Long modifyTime;


    /**
     * convNoticeModel nests a full ConversationNotificationModel, so one change record can carry
     * group notification data alongside its own fields.
     */
    @FieldIndex(4)
    public ConversationNotificationModel convNoticeModel;

    @FieldIndex(5)
    public Long sort;

    @FieldIndex(6)
    public Integer notificationOff;

    /**
     * inBanWhite and inBanBlack are Integers, not Booleans; decode stores them exactly as
     * delivered, without mapping them to a flag.
     */
    @FieldIndex(7)
    public Integer inBanWhite;

    @FieldIndex(8)
    public Integer inBanBlack;

    @FieldIndex(9)
    public Long banWordsTime;

    /**
     * Two separate string maps exist, memberExtension (tag 10) and bizExtension (tag 13), and
     * decode never merges them.
     */
    @FieldIndex(10)
    public Map<String, String> memberExtension;

    /**
     * The entrance is given both as a Long entranceId (tag 11) and as a String entranceCid (tag
     * 18), and decode sets each independently.
     */
    @FieldIndex(11)
    public Long entranceId;

    @FieldIndex(12)
    public String uuid;

    @FieldIndex(13)
    public Map<String, String> bizExtension;

    @FieldIndex(14)
    public String aliasTitle;

    @FieldIndex(15)
    public List<String> visibleSubDomains;

    @FieldIndex(16)
    public Long gmtView;

    @FieldIndex(17)
    public Long userDefinedView;

    @FieldIndex(18)
    public String entranceCid;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                conversationId = (String)value;
                break;

            case 2:
                status = (Integer)value;
                break;

            case 3:
                modifyTime = (Long)value;
                break;

            case 4:
                convNoticeModel = (ConversationNotificationModel)value;
                break;

            case 5:
                sort = (Long)value;
                break;

            case 6:
                notificationOff = (Integer)value;
                break;

            case 7:
                inBanWhite = (Integer)value;
                break;

            case 8:
                inBanBlack = (Integer)value;
                break;

            case 9:
                banWordsTime = (Long)value;
                break;

            case 10:
                memberExtension = (Map)value;
                break;

            case 11:
                entranceId = (Long)value;
                break;

            case 12:
                uuid = (String)value;
                break;

            case 13:
                bizExtension = (Map)value;
                break;

            case 14:
                aliasTitle = (String)value;
                break;

            case 15:
                visibleSubDomains = (List)value;
                break;

            case 16:
                gmtView = (Long)value;
                break;

            case 17:
                userDefinedView = (Long) value;
                break;
            case 18:
                entranceCid = (String) value;
                break;
        }
    }

}
