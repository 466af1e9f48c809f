/*
 * Describes a move from a source context to a target context under a business name. Each setter
 * creates its side's RealmContext on first use and then fills part of it, so several setters can
 * build up one side step by step. The realm setters instead replace that side with a new object,
 * so they must run before the others, or the values set earlier are lost.
 */
package com.alibaba.android.rimet.realm.strategy;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

public class StrategyContext implements Serializable {
    public String bizName;
    public RealmContext source;
    public RealmContext target;

    /**
     * Creates source only when it is null, so fields set by earlier calls are kept.
     */
    private void buildSourceContext() {
        if (this.source == null) {
            this.source = new RealmContext();
        }
    }

    private void buildTargetContext() {
        if (this.target == null) {
            this.target = new RealmContext();
        }
    }

    public void setSourceSpaceContext(Long orgId, String spaceId, String topicId) {
        buildSourceContext();
        this.source.setSpace(orgId, spaceId, topicId);
    }

    public void setTargetSpaceContext(Long orgId, String spaceId, String topicId) {
        buildTargetContext();
        this.target.setSpace(orgId, spaceId, topicId);
    }

    public void setSourceConversationContext(String conversationId, Conversation conversation) {
        buildSourceContext();
        this.source.setConversation(conversationId, conversation);
    }

    public void setTargetConversationContext(String conversationId, Conversation conversation) {
        buildTargetContext();
        this.target.setConversation(conversationId, conversation);
    }

    public void setSourceOrgContext(Long orgId, String corpId) {
        buildSourceContext();
        this.source.setOrg(orgId, corpId);
    }

    public void setTargetOrgContext(Long orgId, String corpId) {
        buildTargetContext();
        this.target.setOrg(orgId, corpId);
    }

    public void setSourceUserContext(Long userId) {
        buildSourceContext();
        this.source.userId = userId;
    }


    public void setTargetUserContext(Long userId) {
        buildTargetContext();
        this.target.userId = userId;
    }

    /**
     * Example: after setSourceOrgContext(1L, "c"), a call to setSourceRealmContext(true) leaves
     * source.orgId null, because a fresh object is assigned.
     */
    public void setSourceRealmContext(boolean realm) {
        this.source = new RealmContext(realm);
    }

    public void setTargetRealmContext(boolean realm) {
        this.target = new RealmContext(realm);
    }
}
