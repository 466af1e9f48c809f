/*
 * Request to perform an action on one function in a conference, carrying conference id, function
 * id, action name, string attributes and request id. Here requestId sits at index 5 rather than 1,
 * so a value sent at index 1 lands in conferenceId.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziFunctionActionRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    @FieldIndex(2)
    public String functionId;
    @FieldIndex(3)
    public String action;
    @FieldIndex(4)
    public Map<String, String> actionAttributes;
    @FieldIndex(5)
    public String requestId;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                conferenceId = (String) obj;
                break;
            }
            case 2: {
                functionId = (String) obj;
                break;
            }
            case 3: {
                action = (String) obj;
                break;
            }
            case 4: {
                actionAttributes = (Map<String, String>) obj;
                break;
            }
            case 5: {
                requestId = (String) obj;
                break;
            }
        }
    }
}
