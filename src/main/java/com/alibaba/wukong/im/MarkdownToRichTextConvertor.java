/*
 * A base class with no abstract members; both conversion methods return null until a subclass
 * overrides them, so callers must handle null.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.model.MarkdownToRichTextParam;

import android.annotation.NonNull;

/**
 * markdown转富文本
 */

public abstract class MarkdownToRichTextConvertor{

    public String convert(@NonNull MarkdownToRichTextParam param) {
        return null;
    }

    /*
    * @param1 待转换的文字
    * @param2 消息的创建时间
    * */
    public String convertText(String textToBeConverted, long msgCreateTime){
        return null;
    }



}
