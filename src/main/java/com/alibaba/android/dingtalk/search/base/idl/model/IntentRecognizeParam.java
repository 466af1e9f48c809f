/*
 * Input for intent recognition: sender id, message text, mentioned open ids both as a map and as a
 * list of OpenIdExModel, a partContent flag, a message id and a uuid. decode assigns indices 1 to
 * 7 and skips any other.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import com.alibaba.wukong.idl.im.models.OpenIdExModel;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class IntentRecognizeParam implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long senderUid;
    @FieldIndex(2)
    public String text;
    /**
     * Indices 3 and 4 hold the mentions in two forms. decode sets each one independently, so one
     * can be filled while the other stays null.
     */
    @FieldIndex(3)
    public Map<String, String> atOpenIds;
    @FieldIndex(4)
    public List<OpenIdExModel> atOpenIdExList;
    @FieldIndex(5)
    public Boolean partContent;
    @FieldIndex(6)
    public String messageId;
    @FieldIndex(7)
    public String uuid;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                senderUid = (Long) o;
                break;
            case 2:
                text = (String) o;
                break;
            case 3:
                atOpenIds = (Map<String, String>) o;
                break;
            case 4:
                atOpenIdExList = (List<OpenIdExModel>) o;
                break;
            case 5:
                partContent = (Boolean) o;
                break;
            case 6:
                messageId = (String) o;
                break;
            case 7:
                uuid = (String) o;
                break;
        }
    }
}
