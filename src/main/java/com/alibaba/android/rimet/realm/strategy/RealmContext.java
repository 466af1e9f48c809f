/*
 * Carries the user, organisation, space and conversation that a strategy acts on. The setters fill
 * related fields in pairs, and the Boolean realm stays null unless the second constructor sets it.
 */
package com.alibaba.android.rimet.realm.strategy;

import com.alibaba.wukong.im.Conversation;

public class RealmContext {
    public Long userId;
    public Long orgId;
    public String corpId;
    public String conversationId;
    public String spaceId;
    public Conversation conversation;
    public Boolean realm;

    public RealmContext() { }

    public RealmContext(boolean realm) {
        this.realm = realm;
    }

    public void setConversation(String conversationId, Conversation conversation) {
        this.conversationId = conversationId;
        this.conversation = conversation;
    }

    public void setOrg(Long orgId, String corpId) {
        this.orgId = orgId;
        this.corpId = corpId;
    }

    /**
     * The topic id is stored in conversationId, so whichever of setSpace and setConversation runs
     * last decides that field; setSpace leaves the conversation object in place.
     */
    public void setSpace(Long orgId, String spaceId, String topicId) {
        this.orgId = orgId;
        this.spaceId = spaceId;
        this.conversationId = topicId;
    }
}
