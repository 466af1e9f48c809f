/*
 * Describes a partial quote of a message: the quoted message id and the start and end indices of
 * the selected text, which getPartOfText cuts out of a given string.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PartialRefInfoObject implements Serializable {
    private static final long serialVersionUID = -105764635133474198L;
    @JSONField(name = "replyMsgId")
    public long replyMsgId; // 被引用的消息id

    @JSONField(name = "idxStart")
    public int idxStart; // 选中文本的起始坐标

    @JSONField(name = "idxEnd")
    public int idxEnd;// 选中文本的结束坐标

    public PartialRefInfoObject() {

    }

    public String getPartOfText(String text) {
        String ref = text;
        // Example with "hello world": idxStart 0 and idxEnd 5 give "hello". idxEnd 20 exceeds the
        // length 11, so the whole text comes back. A negative start, a start after the end, or
        // null or empty text also returns the input unchanged.
        if (!TextUtils.isEmpty(text) && idxStart >= 0 && idxStart <= idxEnd) {
            if (idxEnd > text.length()) {
                return ref;
            }
            ref = text.substring(idxStart, idxEnd);
        }
        return ref;
    }
}
