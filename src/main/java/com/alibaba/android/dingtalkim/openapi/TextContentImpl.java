/*
 * Mutable text content holding a single string; getType always returns 1, the open type
 * convertMessage sets for wukong text code 1.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.dingtalk.im.openservice.model.MsgTextContent;

public class TextContentImpl implements MsgTextContent{

    public String text;

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setText(String paramString) {
        this.text = paramString;
    }
}
