/*
 * Carries a conversation search outcome: a found flag, the keyword and a list of conversations.
 */
package com.alibaba.android;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

public class SearchOurConvResult {
    public boolean found;
    public String keyword;
    public List<Conversation> conversations;
}
