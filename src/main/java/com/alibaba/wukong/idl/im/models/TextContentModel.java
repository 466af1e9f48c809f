/*
 * Holds text content: plain text, a template id and the template's string data. decode fills these
 * by index, and @JSONField fixes their JSON keys to the field names.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TextContentModel implements IntPayloadDecoder {
    @JSONField(name = "text")
    @FieldIndex(1)
    public String text;

    @JSONField(name = "templateId")
    @FieldIndex(2)
    public String templateId;

    @JSONField(name = "templateData")
    @FieldIndex(3)
    public List<String> templateData;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                text = (String)fieldValue;
                break;
            case 2:
                templateId = (String)fieldValue;
                break;
            case 3:
                // The list elements are unchecked here, so non-String entries surface only when
                // read.
                templateData = (List<String>) fieldValue;
                break;
            // This explicit default has the same effect as the implicit one in the sibling models:
            // unknown indices change nothing.
            default:
                break;
        }
    }
}
