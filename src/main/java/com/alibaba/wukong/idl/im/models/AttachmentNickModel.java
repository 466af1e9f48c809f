/*
 * Holds nick, markdownNick and i18nYou strings, which decode sets from positions 1 to 3. The class
 * is also Serializable and JSON-annotated.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AttachmentNickModel implements IntPayloadDecoder, Serializable {
    /**
     * Keep this serialVersionUID fixed, or instances serialized earlier will be rejected with
     * InvalidClassException.
     */
    private final static long serialVersionUID = 3201849299018044624L;
    /** 真实姓名
     */
    @JSONField(name="nick")
    @FieldIndex(value=1)
    public String nick;
    /** markdownNick
     */
    @JSONField(name="markdownNick")
    @FieldIndex(value=2)
    public String markdownNick;
    /** i18nYou
     */
    @JSONField(name="i18nYou")
    @FieldIndex(value=3)
    public String i18nYou;

    @Override
    public void decode(int position, Object value) {
        // All three cases cast to String, and other positions are ignored.
        switch (position) {
            case 1:
                this.nick = (String)value;
                break;
            case 2:
                this.markdownNick = (String)value;
                break;
            case 3:
                this.i18nYou = (String)value;
                break;
            default:
                break;
        }
    }
}
