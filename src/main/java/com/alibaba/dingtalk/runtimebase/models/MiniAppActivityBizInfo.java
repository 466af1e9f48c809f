/*
 * Holder that tags a business id and an extras map with the kind of page they belong to; the
 * constructor and setters store what they are given without null checks.
 */
package com.alibaba.dingtalk.runtimebase.models;

import java.util.Map;

public class MiniAppActivityBizInfo {

    public static enum InfoType{
        MINIAPP,H5,UNKNOW
    }

    public InfoType infoType;
    public String bizId;
    /**
     * Stored by reference, so later changes the caller makes to the map show through getExtras.
     */
    public Map<String,String> extras;

    public MiniAppActivityBizInfo(InfoType infoType,String bizId, Map<String,String> extras){
        this.infoType = infoType;
        this.bizId = bizId;
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public InfoType getInfoType() {
        return infoType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setInfoType(InfoType infoType) {
        this.infoType = infoType;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
