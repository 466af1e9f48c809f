/*
 * Builds the request that creates a flash-minutes task, covering the business and client identity,
 * the recording type, the organisation, an optional template choice or custom template with its
 * version, and free-form extra data. As in the other models here, decode assigns one field per
 * call and picks it by the index that matches the field's @FieldIndex, so fields can be filled in
 * any order and any of them can be skipped.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class CreateFlashMinutesRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public Integer bizType;
    @FieldIndex(3)
    public String businessOrder;
    @FieldIndex(4)
    public String title;
    @FieldIndex(5)
    public String clientVersion;
    @FieldIndex(6)
    public Integer clientType;
    @FieldIndex(7)
    public String deviceId;
    @FieldIndex(8)
    public Integer recordType;
    @FieldIndex(9)
    public String scene;
    @FieldIndex(10)
    public Long orgId;
    //模板选择
    @FieldIndex(11)
    public String templateId;
    //自定义模板
    @FieldIndex(12)
    public String diyTemplateKey;
    /**
     * This field is stored separately from diyTemplateKey, and decode does not check that the two
     * are set together.
     */
    @FieldIndex(13)
    public Long diyTemplateVersion;

    @FieldIndex(14)
    public String extendInfo;
    /**
     * Index 15 expects a Map; generics are erased, so the cast in decode checks only the Map type
     * itself and not its keys or values.
     */
    @FieldIndex(15)
    public Map<String, String> deviceSpecAttributes;

    /**
     * Indices run from 1 to 15 with no gaps; any other index falls to default and changes nothing.
     */
    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                requestId = (String) payload;
                break;
            case 2:
                bizType = (Integer) payload;
                break;
            case 3:
                businessOrder = (String) payload;
                break;
            case 4:
                title = (String) payload;
                break;
            case 5:
                clientVersion = (String) payload;
                break;
            case 6:
                clientType = (Integer) payload;
                break;
            case 7:
                deviceId = (String) payload;
                break;
            case 8:
                recordType = (Integer) payload;
                break;
            case 9:
                scene = (String) payload;
                break;
            case 10:
                // orgId at index 10 must arrive as a Long, and only index 13 shares that type; the
                // numeric fields at 2, 6 and 8 are Integer.
                orgId = (Long) payload;
                break;
            case 11:
                templateId = (String) payload;
                break;
            case 12:
                diyTemplateKey = (String) payload;
                break;
            case 13:
                diyTemplateVersion = (Long) payload;
                break;
            case 14:
                extendInfo = (String) payload;
                break;
            case 15:
                deviceSpecAttributes = (Map<String, String>) payload;
                break;
            default:
                break;
        }
    }

    /**
     * Prints every field and wraps the String ones in single quotes, so a null String shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CreateFlashMinutesRequestModel{" +
                "requestId='" + requestId + '\'' +
                ", bizType=" + bizType +
                ", businessOrder='" + businessOrder + '\'' +
                ", title='" + title + '\'' +
                ", clientVersion='" + clientVersion + '\'' +
                ", clientType=" + clientType +
                ", deviceId='" + deviceId + '\'' +
                ", recordType=" + recordType +
                ", scene='" + scene + '\'' +
                ", orgId=" + orgId +
                ", templateId='" + templateId + '\'' +
                ", diyTemplateKey='" + diyTemplateKey + '\'' +
                ", diyTemplateVersion=" + diyTemplateVersion +
                ", extendInfo='" + extendInfo + '\'' +
                ", deviceSpecAttributes=" + deviceSpecAttributes +
                '}';
    }
}
