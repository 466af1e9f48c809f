/*
 * Holds the content of one message: a numeric content type, optional text, photo, audio and file
 * parts, attachments, and mention data. decode fills each field from its numeric tag. The
 * @JSONField annotations set the keys fastjson uses when the object is mapped to or from JSON.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ContentModel implements IntPayloadDecoder {

    @JSONField(name = "contentType")
    @FieldIndex(1)
    public Integer contentType;

    @JSONField(name = "textContent")
    @FieldIndex(2)
    public TextContentModel textContent;

    @JSONField(name = "photoContent")
    @FieldIndex(3)
    public PhotoContentModel photoContent;

    @JSONField(name = "audioContent")
    @FieldIndex(4)
    public AudioContentModel audioContent;

    @JSONField(name = "fileContent")
    @FieldIndex(5)
    public FileContentModel fileContent;

    @FieldIndex(6)
    public Map<String, String> extension;

    @JSONField(name = "attachments")
    @FieldIndex(7)
    public List<AttachmentModel> attachments;

    @JSONField(name = "atOpenIds")
    @FieldIndex(8)
    public Map<String, String> atOpenIds;

    @FieldIndex(11)
    public List<OpenIdExModel> atOpenIdExList;

    /**
     * The fastjson key atMsgStatusList differs from the field name atMeStatus, so JSON read or
     * written through fastjson must use atMsgStatusList.
     */
    @JSONField(name = "atMsgStatusList")
    @FieldIndex(12)
    public List<AtMsgStatusModel> atMeStatus;

    @FieldIndex(14)
    public Map<String, String> atCustomRoleIds;
    @Override
    public void decode(int fieldNumber, Object value) {
        // The tags are not contiguous: 9, 10 and 13 have no case and no field, so a value arriving
        // under one of them is dropped.
        switch (fieldNumber) {

            case 1:
                contentType = (Integer) value;
                break;

            case 2:
                textContent = (TextContentModel) value;
                break;

            case 3:
                photoContent = (PhotoContentModel) value;
                break;

            case 4:
                audioContent = (AudioContentModel) value;
                break;

            case 5:
                fileContent = (FileContentModel) value;
                break;

            case 6:
                extension = (Map) value;
                break;

            case 7:
                attachments = (List) value;
                break;

            case 8:
                atOpenIds = (Map) value;
                break;

            case 11:
                atOpenIdExList = (List) value;
                break;

            case 12:
                atMeStatus = (List) value;
                break;

            case 14:
                atCustomRoleIds = (Map) value;
                break;
        }
    }

}
