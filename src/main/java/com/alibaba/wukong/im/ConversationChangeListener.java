/*
 * Callback base for conversation change events. Every method is an empty default, so a subclass
 * overrides just the events it handles. Most events come in batch form with a list of
 * conversations. A few have single-conversation forms: added, disbanded, local status, status,
 * notification, top and ban-word changes. There are also id-only removals, typing events and
 * member or role changes.
 */
package com.alibaba.wukong.im;

import java.util.List;

public abstract class ConversationChangeListener {
    public void onConversationAdded(Conversation conversation) {
    }

    public void onConversationDisbanded(Conversation conversation) {
    }

    public void onConversationLocalStatusChanged(Conversation conversation) {
    }

    public void onConversationNotificationChanged(Conversation conversation) {
    }

    /**
     * The two booleans are passed unnamed alongside the changed conversation. Overriders get no
     * further description of them from this class.
     */
    public void onConversationStatusChanged(Conversation conversation, boolean z, boolean z2) {
    }

    public void onConversationTopChanged(Conversation conversation) {
    }

    public void onConversationBanWordsChanged(Conversation conversation) {
    }

    public void onConversationsAdded(List<Conversation> list) {
    }

    public void onConversationsRemoved(List<Conversation> list) {
    }

    public void onConversationsUpdated(List<Conversation> list) {
    }

    /**
     * Carries an int and a list of Long values for one conversation. The batch form
     * onConversationsMembersChanged passes only the conversations.
     */
    public void onMemberChanged(Conversation conversation, int i, List<Long> list) {
    }

    public void onConversationsCreated(List<Conversation> list) {
    }

    public void onConversationsMarkedUnread(List<Conversation> list) {
    }

    public void onConversationsUnreadChanged(List<Conversation> list) {
    }

    public void onConversationsTopChanged(List<Conversation> list) {
    }

    public void onConversationsHidden(List<Conversation> list) {
    }

    public void onConversationsVisible(List<Conversation> list) {
    }

    public void onConversationsQuit(List<Conversation> list) {
    }

    public void onConversationsKickedOut(List<Conversation> list) {
    }

    public void onConversationsCleared(List<Conversation> list) {
    }

    /**
     * Command and type are the Conversation enums, whose UNKNOWN constants stand for codes that
     * fromValue does not match.
     */
    public void onTypingEvent(Conversation conv, Conversation.TypingCommand command, Conversation.TypingType type) {
    }

    public void onConversationsBanWordsChanged(List<Conversation> conversations) {
    }

    public void onConversationsAliasChanged(List<Conversation> conversations) {
    }

    public void onConversationsSync(List<Conversation> conversations) {
    }

    public void onConversationsLastMessageChanged(List<Conversation> conversations) {
    }

    public void onConversationsOwnerChanged(List<Conversation> conversations) {
    }

    public void onConversationsMemberLimitChanged(List<Conversation> conversations) {
    }

    public void onConversationsIconChanged(List<Conversation> conversations) {
    }

    public void onConversationsExtensionChanged(List<Conversation> conversations) {
    }

    public void onConversationsPrivateExtensionChanged(List<Conversation> conversations) {
    }

    public void onConversationsLocalExtrasChanged(List<Conversation> conversations) {
    }

    public void onConversationsMembersChanged(List<Conversation> conversations) {
    }

    public void onConversationsJoinValidationChanged(List<Conversation> conversations) {
    }

    /**
     * Id-only counterpart of onConversationsRemoved, receiving String ids instead of Conversation
     * objects.
     */
    public void onConversationIdsRemoved(List<String> list) {
    }

    public void onConversationsSearchableChanged(List<Conversation> conversations) {
    }

    public void onConversationsNotificationChanged(List<Conversation> conversations) {
    }

    public void onConversationsAtMeChanged(List<Conversation> conversations) {
    }

    public void onConversationsTagChanged(List<Conversation> conversations) {
    }

    public void onConversationsSubTypeChanged(List<Conversation> conversations) {
    }

    public void onConversationsBizChanged(List<Conversation> conversations) {
    }

    /**
     * Role change for a single conversation, carrying a MemberRoles value rather than a list.
     */
    public void onMemberRolesChanged(Conversation conversation, MemberRoles memberRoles) {
    }

    public void onConversationsReadStatusChanged(List<Conversation> conversations) {
    }
}
