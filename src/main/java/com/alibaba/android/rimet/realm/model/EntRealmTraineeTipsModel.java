/*
 * Holds a tip with a url, a text, start and end times, a mayClose integer and a color, each set by
 * decode() from its @FieldIndex number.
 */
package com.alibaba.android.rimet.realm.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EntRealmTraineeTipsModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String url;

    @FieldIndex(2)
    public String tips;

    @FieldIndex(3)
    public Long startTime;

    @FieldIndex(4)
    public Long endTime;

    @FieldIndex(5)
    public Integer mayClose;

    @FieldIndex(6)
    public String color;

    /**
     * Indexes 3 and 4 expect Long values and index 5 an Integer. A value of another type throws
     * ClassCastException, and unlisted indexes are ignored.
     */
    @Override
    public void decode(int index, Object value) {
        switch(index){
            case 1:
                url = (String) value;
                break;
            case 2:
                tips = (String) value;
                break;
            case 3:
                startTime = (Long) value;
                break;
            case 4:
                endTime = (Long) value;
                break;
            case 5:
                mayClose = (Integer) value;
                break;
            case 6:
                color = (String) value;
                break;
        }
    }
}
