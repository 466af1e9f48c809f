/*
 * Tells whether a conversation carries the tag value 4L; a null conversation never matches.
 */
package com.alibaba.wukong.im.utils;

import com.alibaba.wukong.im.Conversation;

public class ConvUtils {

    /**
     * 是否是特殊关注的会话
     */
    public static boolean isSpecialTagged(Conversation conv) {
        return conv != null && conv.tag() == 4L;
    }
    
}
