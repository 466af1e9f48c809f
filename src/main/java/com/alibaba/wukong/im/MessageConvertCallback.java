/*
 * Hook whose getConvertedContent returns null unless a subclass overrides it.
 */
package com.alibaba.wukong.im;

public abstract  class MessageConvertCallback {

    public String getConvertedContent(){
        return null;
    }

}
