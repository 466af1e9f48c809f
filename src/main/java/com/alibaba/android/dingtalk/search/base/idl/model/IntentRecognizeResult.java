/*
 * Outcome of intent recognition: a success flag plus name, icon and url, with logMap kept as a
 * single String. decode fills indices 1 to 5.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class IntentRecognizeResult implements IntPayloadDecoder {

    @FieldIndex(1)
    public Boolean isSuccess;
    @FieldIndex(2)
    public String name;
    @FieldIndex(3)
    public String icon;
    @FieldIndex(4)
    public String url;
    /**
     * Unlike in HotTopicModel, logMap here is a String, so a map payload at index 5 throws
     * ClassCastException.
     */
    @FieldIndex(5)
    public String logMap;


    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                isSuccess = (Boolean) o;
                break;
            case 2:
                name = (String) o;
                break;
            case 3:
                icon = (String) o;
                break;
            case 4:
                url = (String) o;
                break;
            case 5:
                logMap = (String) o;
                break;
            default:
                break;
        }
    }
}
