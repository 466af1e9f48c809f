/*
 * Wraps a task detail response: decode stores a context string, a PortalTaskModel, a tab-list
 * model and a list of strings under indices 1 to 4, without decoding the nested objects itself.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Not final, unlike most models here, so a subclass may override decode.
 */
public class MinutesTaskDetailModelV2 implements IntPayloadDecoder {
    @FieldIndex(1)
    public String context;
    @FieldIndex(2)
    public PortalTaskModel data;
    @FieldIndex(3)
    public  ListMinutesDetailPageTabResponseModel tabList;
    @FieldIndex(4)
    public List<String> roleSubResourceIds;


    public MinutesTaskDetailModelV2() {
    }



    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.context = (String) o;
                break;
            case 2:
                this.data = (PortalTaskModel) o;
                break;
            case 3:
                this.tabList = (ListMinutesDetailPageTabResponseModel) o;
                break;
            case 4:
                this.roleSubResourceIds = (List<String>) o;
                break;

        }


    }
}
