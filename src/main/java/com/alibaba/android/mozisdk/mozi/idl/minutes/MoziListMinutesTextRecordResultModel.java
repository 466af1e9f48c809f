/*
 * Holds one page of minutes text records: a code and cause, the paragraphs, whether more pages
 * follow, a permission flag, a continuation token and the query start time. decode fills one field
 * per call by its FieldIndex number.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListMinutesTextRecordResultModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer code;

    @FieldIndex(2)
    public String cause;

    @FieldIndex(3)
    public List<MoziMinutesTextParagraph> paragraphList;

    @FieldIndex(4)
    public Boolean hasNext;

    @FieldIndex(5)
    public Boolean hasAllRecordPermission;

    @FieldIndex(6)
    public Long nextToken;

    @FieldIndex(7)
    public Long queryStartTime;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.code = (Integer) obj;
                return;
            case 2:
                this.cause = (String) obj;
                return;
            case 3:
                // The raw List cast checks only that obj is a List, not its elements, so a list of
                // other objects fails later when an element is read as MoziMinutesTextParagraph.
                this.paragraphList = (List) obj;
                return;
            case 4:
                this.hasNext = (Boolean) obj;
                return;
            case 5:
                this.hasAllRecordPermission = (Boolean) obj;
                return;
            case 6:
                this.nextToken = (Long) obj;
                return;
            case 7:
                this.queryStartTime = (Long) obj;
                return;
            default:
        }
    }
}
