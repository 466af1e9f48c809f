/*
 * Defines the contract for one chat conversation. It has read accessors for identity, membership,
 * settings, unread counts and extension maps. It also has operations that list, fetch or change
 * messages and settings, and many of these hand their result to a ResultCallback15 instead of
 * returning it. Conversations are serializable and comparable to one another. Nested types give
 * the int codes for conversation kind, status, group icon, typing events and join validation. Each
 * valued enum maps an int back to a constant with a linear fromValue scan and a fallback constant.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;
import com.alibaba.wukong.im.conversation.SubDomain;
import com.alibaba.wukong.im.message.MessageViewEnum;
import com.alibaba.wukong.im.model.ListMsgByCategoryReqParam;
import com.alibaba.wukong.im.permission.PermissionObject;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DisplayProxy;
import unnamed.MessageListCallback;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback15;

public interface Conversation extends Serializable, Comparable<Conversation> {
    public static final Comparator<Conversation> comparator = null;
    public static final DisplayProxy displayProxy = null;

    void addUnreadCount(int i);

    String alias();

    long banWordsTime();

    boolean canDisplayBySubDomain(SubDomain... subDomainArr);

    void checkUpdateConfigInfo();

    /**
     * Returns void and takes a Void callback, so the caller learns the outcome only through the
     * callback, not from any value.
     */
    void clear(ResultCallback15<Void> resultCallback15);

    String conversationId();

    long createdAt();

    void disband(ResultCallback15<Void> resultCallback15);

    /**
     * Unlike disband, this one reports a DisbandStatus through its callback instead of Void.
     */
    void disbandV2(ResultCallback15<DisbandStatus> resultCallback15);

    String draftMessage();

    /**
     * Reads one extension key; the no-argument overload below returns the whole map. localExtras
     * and privateExtension follow the same pattern.
     */
    String extension(String str);

    Map<String, String> extension();

    void fetchMessages(Message message, boolean z, boolean z2, boolean z3, int i, ResultCallback15<List<Message>> resultCallback15);

    void forceRemoveFromLocal(ResultCallback15<Void> resultCallback15);

    void genGroupId(ResultCallback15<Long> resultCallback15);

    List<String> getAdmins();

    List<PermissionObject> getAllPermission();

    int getAtAllType();

    int getBizType();

    long getCachedMemberOrgId();

    long getCategoryId();

    Set<Long> getCategoryIds();

    void getChildren(ResultCallback15<List<Conversation>> resultCallback15);

    long getConfigurationExpireTime();

    String getConfigurationProperty();

    long getConfigurationVersion();

    @Nullable
    ConvThreadObject getConvThread();

    String getEntranceCid();

    long getEntranceId();

    @Nullable
    String getGeneralEntranceCid();

    long getGmtView();

    int getGroupLevel();

    long getLastModify();

    long getLocalMemberVersion();

    int getMemberLimit();

    String getMemberOrgIds();

    void getMembers(ResultCallback15<List<Member>> resultCallback15);

    <T> T getMemoryCache(String str);

    /**
     * Looks up a Message by a long value and delivers it through the callback. The overload below
     * adds one boolean.
     */
    void getMessage(long j, ResultCallback15<Message> resultCallback15);

    void getMessage(long j, boolean z, ResultCallback15<Message> resultCallback15);

    void getMessageByTimeFromRpc(long j, boolean z, int i, boolean z2, ResultCallback15<List<Message>> resultCallback15);

    boolean getOnlyOwnerModifiable();

    long getOrgId();

    long getOwnerId();

    String getParentId();

    long getPeerId();

    PermissionObject getPermissionObject(String str);

    int getReadStatusType();

    long getServerMemberVersion();

    int getShowHistoryType();

    long getTop();

    List<String> getVisibleSubDomains();

    String groupIcon();

    int groupIconType();

    long groupId();

    boolean groupIdSearchable();

    /**
     * Marked deprecated, like updateAtMeStatus below.
     */
    @Deprecated
    boolean hasUnreadAtMeMessage();

    void hide();

    String icon();

    boolean inBanBlack();

    boolean inBanWhite();

    boolean isAtAllNotificationEnabled();

    boolean isBanWords();

    boolean isGroupChat();

    boolean isLocalConversation();

    boolean isMeToMeChat();

    boolean isNotificationEnabled();

    boolean isParent();

    boolean isSingleChat();

    boolean isSyncMarked();

    boolean isUnreadCountFromServer();

    boolean isUserBanWords();

    boolean isValid();

    boolean isVisible();

    JoinValidationType joinValidationType();

    Message latestMessage();

    void listLocalMessages(@NonNull Message message, int i, int[] iArr, boolean z, long j, ResultCallback15<List<Message>> resultCallback15);

    /**
     * listMessagesAdvanced takes the same FetchMessageParam but reports through a
     * MessageListCallback instead.
     */
    void listMessages(FetchMessageParam fetchMessageParam, ResultCallback15<List<Message>> resultCallback15);

    void listMessagesAdvanced(FetchMessageParam fetchMessageParam, MessageListCallback messageListCallback);

    /**
     * There are six overloads of listNextLocalMessages. The third argument is either one int or an
     * int array, optionally followed by a long or a boolean. listPreviousLocalMessages below has
     * the same six shapes.
     */
    void listNextLocalMessages(Message message, int i, int i2, long j, ResultCallback15<List<Message>> resultCallback15);

    void listNextLocalMessages(Message message, int i, int i2, ResultCallback15<List<Message>> resultCallback15);

    void listNextLocalMessages(Message message, int i, int i2, boolean z, ResultCallback15<List<Message>> resultCallback15);

    void listNextLocalMessages(Message message, int i, int[] iArr, long j, ResultCallback15<List<Message>> resultCallback15);

    void listNextLocalMessages(Message message, int i, int[] iArr, ResultCallback15<List<Message>> resultCallback15);

    void listNextLocalMessages(Message message, int i, int[] iArr, boolean z, ResultCallback15<List<Message>> resultCallback15);

    /**
     * The boolean overload puts the flag before the int, the reverse of the order in the local
     * list overloads.
     */
    void listNextMessages(Message message, int i, ResultCallback15<List<Message>> resultCallback15);

    void listNextMessages(Message message, boolean z, int i, ResultCallback15<List<Message>> resultCallback15);

    /**
     * Same parameter shape as the boolean listNextMessages overload, under a separate name;
     * listPreviousMessagesAroundAnchor mirrors it.
     */
    void listNextMessagesAroundAnchor(Message message, boolean z, int i, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousLocalMessages(Message message, int i, int i2, long j, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousLocalMessages(Message message, int i, int i2, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousLocalMessages(Message message, int i, int i2, boolean z, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousLocalMessages(Message message, int i, int[] iArr, long j, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousLocalMessages(Message message, int i, int[] iArr, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousLocalMessages(Message message, int i, int[] iArr, boolean z, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousMessages(Message message, int i, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousMessages(Message message, boolean z, int i, ResultCallback15<List<Message>> resultCallback15);

    void listPreviousMessagesAroundAnchor(Message message, boolean z, int i, ResultCallback15<List<Message>> resultCallback15);

    /**
     * Both RPC listing methods return a page as a PaginationMessageResObject. This one takes
     * category request parameters; the next one takes content-type parameters.
     */
    void listRpcMessageByCategoryType(ListMsgByCategoryReqParam listMsgByCategoryReqParam, ResultCallback15<PaginationMessageResObject> resultCallback15);

    void listRpcMessageByContentType(ListMsgReqParam listMsgReqParam, ResultCallback15<PaginationMessageResObject> resultCallback15);

    void listRpcMessages(@NonNull Message message, int i, boolean z, ResultCallback15<List<Message>> resultCallback15);

    void listUserBanModel(ResultCallback15<List<UserBanObject>> resultCallback15);

    String localExtras(String str);

    Map<String, String> localExtras();

    void markSynced();

    String notificationSound();

    String originalTitle();

    String privateExtension(String str);

    Map<String, String> privateExtension();

    /**
     * Pairs with getMemoryCache, whose generic return type is chosen by the caller. Reading an
     * entry back as a different type fails with ClassCastException at the point of assignment.
     */
    void putMemoryCache(String str, Object obj);

    void quit(Message message, ResultCallback15<Void> resultCallback15);

    void quitSilent(Message message, ResultCallback15<Void> resultCallback15);

    int realUnreadMessageCount();

    void remove();

    void removeAndClearMessage();

    void removeBurnChatAndClearMsg(boolean z, ResultCallback15<Void> resultCallback15);

    void removeLocalPreviousMessages(Message message);

    void resetUnreadCount();

    void sendTypingEvent(TypingCommand typingCommand, TypingType typingType);

    void setCachedMemberOrgId(long j);

    void setCid(String str);

    void setConfigurationProperty(String str);

    void setEntranceConversationDisplayMode(int i, ResultCallback15<Void> resultCallback15);

    void setLastMessage(Message message);

    void setLocalMemberVersion(long j);

    void setOnlyOwnerModifiable(boolean z, ResultCallback15<Void> resultCallback15);

    void setServerMemberVersion(long j);

    void setTop(boolean z);

    void setUnreadCount(int i);

    ConversationStatus status();

    void stayOnTop(boolean z, ResultCallback15<Long> resultCallback15);

    int subType();

    void sync();

    long tag();

    String title();

    boolean titleSearchable();

    int totalMembers();

    int type();

    int unreadCountOfSpecialMsg(ConvSpecialMsgType convSpecialMsgType);

    int unreadMessageCount();

    void updateAlias(@Nullable String str, @Nullable ResultCallback15<Void> resultCallback15);

    void updateAtAllNotification(boolean z, ResultCallback15<Void> resultCallback15);

    void updateAtAllType(int i, ResultCallback15<Void> resultCallback15);

    @Deprecated
    void updateAtMeStatus(boolean z);

    void updateBanWords(boolean z, Message message, ResultCallback15<Void> resultCallback15);

    void updateBanWordsBlacklist(UpdateBanWordsBlacklistObject updateBanWordsBlacklistObject, ResultCallback15<Void> resultCallback15);

    void updateBanWordsWhitelist(UpdateBanWordsWhitelistObject updateBanWordsWhitelistObject, ResultCallback15<Void> resultCallback15);

    void updateDraftMessage(String str);

    void updateExtension(String str, String str2);

    /**
     * Deprecated. The updateExtensionByKeys overloads below also take a map, with or without a
     * callback and an extra boolean.
     */
    @Deprecated
    void updateExtension(Map<String, String> map);

    void updateExtensionByKeys(Map<String, String> map);

    void updateExtensionByKeys(Map<String, String> map, ResultCallback15<Void> resultCallback15);

    void updateExtensionByKeys(Map<String, String> map, boolean z, ResultCallback15<Void> resultCallback15);

    /**
     * Comes in two forms: an icon type plus a String and a Message, or a single
     * UpdateGroupIconParams. Both report the resulting GroupIconObject.
     */
    void updateGroupIcon(GroupIconType groupIconType, String str, Message message, ResultCallback15<GroupIconObject> resultCallback15);

    void updateGroupIcon(UpdateGroupIconParams updateGroupIconParams, ResultCallback15<GroupIconObject> resultCallback15);

    void updateGroupLevel(int i, ResultCallback15<Void> resultCallback15);

    void updateIcon(String str, Message message, ResultCallback15<Void> resultCallback15);

    void updateJoinValidationType(JoinValidationType joinValidationType, ResultCallback15<Void> resultCallback15);

    void updateLastMessage(Message message, boolean z);

    void updateLastModifyTime(long j);

    void updateLocalExtras(String str, String str2);

    void updateLocalExtras(Map<String, String> map);

    void updateLocalExtrasByKeys(Map<String, String> map);

    void updateLocalExtrasByKeys(Map<String, String> map, ResultCallback15<Void> resultCallback15);

    void updateMemberLimit(int i, ResultCallback15<Void> resultCallback15);

    /**
     * Applies one RoleType to a list of Long values, together with a list of messages.
     */
    void updateMemberRoles(List<Long> list, List<Message> list2, Member.RoleType roleType, ResultCallback15<Void> resultCallback15);

    void updateNotification(boolean z, ResultCallback15<Void> resultCallback15);

    void updateNotificationSound(String str);

    void updateOwner(long j, Message message, ResultCallback15<Void> resultCallback15);

    void updatePermission(PermissionObject permissionObject, ResultCallback15<Void> resultCallback15);

    void updatePrivateExtension(String str, String str2);

    void updateReadStatusType(int i, @NonNull ResultCallback15<Void> resultCallback15);

    /**
     * The callback comes first, then two booleans, unlike the callback-last order of the other
     * update methods.
     */
    void updateSearchable(ResultCallback15<Void> resultCallback15, boolean z, boolean z2);

    void updateShowHistoryType(int i, ResultCallback15<Void> resultCallback15);

    /**
     * updateTag has one form with no callback and one that reports through a Void callback.
     */
    void updateTag(long j);

    void updateTag(long j, ResultCallback15<Void> resultCallback15);

    @Deprecated
    void updateTitle(String str, Message message, ResultCallback15<Void> resultCallback15);

    void updateToVisible();

    void userMarkUnread();

    void viewWithoutLastMsg(MessageViewEnum.VIEW_BIZ view_biz);

    /**
     * Int codes rather than an enum. The values 4 to 7 are not assigned here, and UNKNOWN and
     * LEGACY are deprecated.
     */
    public class ConversationType {
        @Deprecated
        public static final int UNKNOWN = -1;
        public static final int ONE_TO_ONE = 0;
        public static final int GROUP = 1;
        public static final int ORG = 2;
        @Deprecated
        public static final int LEGACY = 3;
        public static final int SYSTEM = 8;
    }

    /**
     * Has no int value and no fromValue, unlike the other enums declared here.
     */
    public enum ConversationSourceType {
        FORCE_FROM_LOCAL,
        FORCE_FROM_SERVER,
        FORCE_FROM_SERVER_COMPENSATION,
        LOCAL_NOT_EXIST_FROM_SERVER,
        MOCK_IF_SERVER_NOT_EXIST
    }

    /**
     * Off and on values for int-coded flags.
     */
    public interface ConvFlags {
        public static final int FLAG_OFF = 0;
        public static final int FLAG_ON = 1;
    }

    public enum GroupIconType {
        AUTOMATIC(1),
        CUSTOM(2),
        ENTERPRISE(3),
        UNKNOWN(-1);
        
        public final int value;

        GroupIconType(int val) {
            this.value = val;
        }

        public int typeValue() {
            return this.value;
        }

        /**
         * Scans values() in order. An unmatched code such as 4 returns UNKNOWN, and so does -1,
         * because UNKNOWN itself holds -1.
         */
        public static GroupIconType fromValue(int type) {
            for (GroupIconType t : values()) {
                if (t.typeValue() == type) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ConversationStatus {
        NORMAL(0),
        QUIT(1),
        KICKOUT(2),
        OFFLINE(3),
        HIDE(4),
        DISBAND(5);
        
        public final int value;

        ConversationStatus(int val) {
            this.value = val;
        }

        public int typeValue() {
            return this.value;
        }

        /**
         * Falls back to NORMAL, so an unrecognized code such as 9 maps to the same constant as a
         * real 0.
         */
        public static ConversationStatus fromValue(int type) {
            for (ConversationStatus t : values()) {
                if (t.typeValue() == type) {
                    return t;
                }
            }
            return NORMAL;
        }
    }

    public enum TypingType {
        TEXT(0),
        IMAGE(1),
        AUDIO(2),
        VIDEO(3),
        UNKNOWN(-1);
        
        public final int value;

        TypingType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return this.value;
        }

        /**
         * Same scan as GroupIconType; a code such as 7 returns UNKNOWN.
         */
        public static TypingType fromValue(int value) {
            for (TypingType type : values()) {
                if (type.typeValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public enum TypingCommand {
        TYPING(0),
        CANCEL(1),
        UNKNOWN(-1);
        
        public final int value;

        TypingCommand(int value) {
            this.value = value;
        }

        public int typeValue() {
            return this.value;
        }

        /**
         * Same scan; any code other than 0 or 1 returns UNKNOWN.
         */
        public static TypingCommand fromValue(int value) {
            for (TypingCommand command : values()) {
                if (command.typeValue() == value) {
                    return command;
                }
            }
            return UNKNOWN;
        }
    }

    public enum JoinValidationType {
        NONE(1),
        ONLY_MASTER(2),
        /**
         * UNKNOWN holds 0 here, not -1 as in the other enums, and this enum has no typeValue
         * method.
         */
        UNKNOWN(0);
        
        public final int value;

        JoinValidationType(int value) {
            this.value = value;
        }

        /**
         * Reads the value field directly. Both fromValue(0) and fromValue(5) return UNKNOWN.
         */
        public static JoinValidationType fromValue(int pValue) {
            for (JoinValidationType tmp : values()) {
                if (tmp.value == pValue) {
                    return tmp;
                }
            }
            return UNKNOWN;
        }
    }
}
