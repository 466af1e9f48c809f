/*
 * Holds content text, a template id and template data strings. The class is Serializable and
 * JSON-annotated, and decode also fills it by positions 1 to 3.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AttachmentExtensionModel implements IntPayloadDecoder, Serializable {
    /**
     * Changing this serialVersionUID makes instances serialized earlier with Java serialization
     * fail to deserialize.
     */
    private final static long serialVersionUID = -1010202754699831253L;
    /** 内容
     */
    @JSONField(name="content")
    @FieldIndex(value=1)
    public String content;
    /** 模板id
     */
    @JSONField(name="templateId")
    @FieldIndex(value=2)
    public String templateId;
    /** 模板数据
     */
    @JSONField(name="templateData")
    @FieldIndex(value=3)
    public List<String> templateData;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.content = (String)value;
            break;
        case 2:
            this.templateId = (String)value;
            break;
        case 3:
            // templateData is cast without checking that its elements are Strings.
            this.templateData = (List<String>)value;
            break;
        default:
            break;
        }
    }
}
