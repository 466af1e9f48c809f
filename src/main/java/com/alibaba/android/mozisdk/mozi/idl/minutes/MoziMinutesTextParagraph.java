/*
 * Describes one paragraph of minutes text: its ids, creation and modification times, a status, a
 * user id, nickname and avatar URL, a record id, start and end times, the paragraph text and its
 * sentences as MoziMinutesTextSentence items. decode maps indices 1 to 12 onto these fields in
 * declaration order and ignores any other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMinutesTextParagraph implements IntPayloadDecoder {

    @FieldIndex(1)
    public Long uuid;

    @FieldIndex(2)
    public Long gmtCreate;

    @FieldIndex(3)
    public Long gmtModified;

    @FieldIndex(4)
    public Integer status;

    @FieldIndex(5)
    public String uid;

    @FieldIndex(6)
    public String nickName;

    @FieldIndex(7)
    public String avatarUrl;

    @FieldIndex(8)
    public Long recordId;

    @FieldIndex(9)
    public Long startTime;

    @FieldIndex(10)
    public Long endTime;

    @FieldIndex(11)
    public String paragraph;

    @FieldIndex(12)
    public List<MoziMinutesTextSentence> sentenceList;

    @Override
    public void decode(int i, Object obj) {
        // Every case returns after its assignment, so one call sets at most one field; a value
        // whose runtime type does not match, such as an Integer for a Long field, throws
        // ClassCastException.
        switch (i) {
            case 1:
                this.uuid = (Long) obj;
                return;
            case 2:
                this.gmtCreate = (Long) obj;
                return;
            case 3:
                this.gmtModified = (Long) obj;
                return;
            case 4:
                this.status = (Integer) obj;
                return;
            case 5:
                this.uid = (String) obj;
                return;
            case 6:
                this.nickName = (String) obj;
                return;
            case 7:
                this.avatarUrl = (String) obj;
                return;
            case 8:
                this.recordId = (Long) obj;
                return;
            case 9:
                this.startTime = (Long) obj;
                return;
            case 10:
                this.endTime = (Long) obj;
                return;
            case 11:
                this.paragraph = (String) obj;
                return;
            case 12:
                this.sentenceList = (List) obj;
                return;
            default:
        }
    }
}
