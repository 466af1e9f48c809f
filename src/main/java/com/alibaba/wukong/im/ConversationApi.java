/*
 * Declares the conversation operations of the IM client as one interface: creating, fetching,
 * querying, reading, updating and removing conversations, plus their members, cards and join-group
 * requests. Almost every method returns void and hands its outcome to a ResultCallback typed with
 * the result, so callers get data asynchronously. The few methods that return a Conversation, a
 * list or a boolean give their answer at the call instead. Listener setters and the add/remove
 * pair let callers observe changes. The interface declares no state and no required call order;
 * both are left to implementations.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.idl.im.models.CanApplyJoinGroupModel;
import com.alibaba.wukong.idl.im.models.CanApplyJoinGroupResultModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CusSingleChatUidCidObject;
import com.alibaba.wukong.idl.im.models.CusSingleChatUidObject;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.idl.im.models.ListMembersModel;
import com.alibaba.wukong.idl.im.models.PaginationApplyJoinGroupRecordModel;
import com.alibaba.wukong.idl.im.models.VerifyCidReqModel;
import com.alibaba.wukong.idl.im.models.VerifyModel;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;
import com.alibaba.wukong.im.conversation.GetConvParams;
import com.alibaba.wukong.im.conversation.Role;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import unnamed.ConnectionListener;
import unnamed.ConvSpecialMsg;
import unnamed.ConversationFilter;
import unnamed.ConversationSyncListener;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback;
import unnamed.TitledContent;

/**
 * 会话管理相关接口
 */
public interface ConversationApi {

    /**
     * Takes the same CreateConversationParams as createConversation; in this interface the two
     * differ only in name.
     */
    void createGroupConversation(ResultCallback<Conversation> callback, CreateConversationParams params);

    /**
     * Shares its leading parameters with sendConversationMessage and inserts region and flag
     * before the trailing target ids. Because the ids are varargs, a caller may omit them, which
     * passes an empty array.
     */
    void sendMessageWithOptions(ResultCallback<Conversation> callback, String conversationId, String title, Message message, int type, long createdAt, Map<String, String> extensions, int region, int flag, Long... targetUids);

    /**
     * hideConversation, removeConversation, resetConversation and clearConversation take only an
     * id and return nothing, so no outcome or failure reaches the caller through this interface.
     */
    void hideConversation(String conversationId);

    void removeConversation(String conversationId);

    /**
     * Unlike most methods here, identifies the conversation by a long rather than a String id.
     */
    void markConversationRead(long conversationId, ResultCallback<Void> callback);

    /**
     * params is marked NonNull.
     */
    void getConversation(ResultCallback<Conversation> callback, @NonNull GetConvParams params);

    /**
     * The non-deprecated overload of the same name adds a String cursor after the page number.
     */
    @Deprecated
    void listJoinGroupApplyRecords(long conversationId, int pageNo, ResultCallback<PaginationApplyJoinGroupRecordModel> callback);

    /**
     * A list of ids is answered through a callback typed to a single String, not to a list or map.
     */
    void getConversationNames(List<Long> conversationIds, ResultCallback<String> callback);

    void getMemberRoleInfo(ResultCallback<TitledContent> callback, String conversationId);

    void fetchCategoryConversations(CategoryObject categoryObject, ResultCallback<List<Conversation>> callback);

    void checkCanApplyJoinGroup(CanApplyJoinGroupModel model, ResultCallback<CanApplyJoinGroupResultModel> callback);

    /**
     * The ids follow the callback as varargs; calling with none passes an empty array.
     */
    void markConversationsRead(ResultCallback<Void> callback, String... conversationIds);

    void getSingleChatCids(List<CusSingleChatUidObject> uidObjects, ResultCallback<List<CusSingleChatUidCidObject>> callback);

    void getSingleChatCid(CusSingleChatUidObject uidObject, ResultCallback<String> callback);

    void getConversationCardByGroup(ResultCallback<ConversationCard> callback, long groupId);

    void isConversationMember(String uid, String groupId, ResultCallback<Boolean> callback);

    void deleteConversations(ResultCallback<Void> callback, String... conversationIds);

    void queryConversationsByUser(String userId, long time, int count, boolean flag, ResultCallback<List<Conversation>> callback);

    void getSingleChatConversation(CusSingleChatUidObject uidObject, boolean flag, ResultCallback<Conversation> callback);

    void getConversationCard(ResultCallback<ConversationCard> callback, String conversationId);

    void getOrCreateConversation(ResultCallback<Conversation> callback, String openId, boolean flag);

    void updateConversationExtension(String conversationId, String key, long id, int type, String value, ResultCallback<Void> callback);

    @Deprecated
    void removeGroupConversation(long groupId, ResultCallback<Void> callback);

    void getConversationsFromCache(List<String> conversationIds, ResultCallback<List<Conversation>> callback);

    void verifyConversationCard(ResultCallback<ConversationCard> callback, VerifyModel verifyModel);

    void fetchConversationCid(List<String> ids, ResultCallback<List<String>> callback);

    void getTotalUnreadCount(ResultCallback<Long> callback);

    /**
     * The non-deprecated overload of the same name adds a boolean before the callback.
     */
    @Deprecated
    void updateConversationRead(String conversationId, long timestamp, ResultCallback<Void> callback);

    @Deprecated
    void getSingleChatConversationLegacy(CusSingleChatUidObject uidObject, ResultCallback<Conversation> callback);

    void getLatestConversation(ResultCallback<Conversation> callback);

    @Deprecated
    void getMemberInfo(ResultCallback<TitledContent> callback, String conversationId);

    void setConversationDraft(String conversationId, ResultCallback<Void> callback);

    void verifyCidCard(VerifyCidReqModel verifyCidReqModel, ResultCallback<ConversationCard> callback);

    void auditJoinGroupStatus(AuditJoinGroupStatusModel auditJoinGroupStatusModel, Message message, ResultCallback<Void> callback);

    void queryConversations(ResultCallback<QueryConversationResObject> callback, int count);

    /**
     * Delivers long ids. The String id, limit and message list come first, and optional Long ids
     * trail as varargs.
     */
    void queryConversationIdsByMessages(ResultCallback<List<Long>> callback, String conversationId, int limit, List<Message> messages, Long... ids);

    void getConversationLastSeq(String conversationId, ResultCallback<Long> callback);

    void getUnreadConversationCount(ResultCallback<Integer> callback);

    @Deprecated
    void fetchConversationsInRange(ResultCallback<List<Conversation>> callback, int page, int size);

    @Deprecated
    void updateConversationTitle(String conversationId, String title, long id, String value, ResultCallback<Void> callback);

    void fetchConversationList(ResultCallback<List<Conversation>> callback, int count);

    void fetchMessagesInConversation(String conversationId, long from, long to, int count, boolean flag, ResultCallback<List<Message>> callback);

    @Deprecated
    void getLegacyConversationCard(ResultCallback<ConversationCard> callback, String conversationId);

    @Deprecated
    void fetchJoinGroupValidations(long conversationId, int count, ResultCallback<List<FetchJoinGroupValidationModel>> callback);

    void fetchConversationMembers(ResultCallback<List<Member>> callback, String conversationId, int offset, int limit);

    void fetchConversationsByGroupId(long groupId, ResultCallback<List<Conversation>> callback);

    /**
     * setSyncListener and setUnreadListener take the same ConversationSyncListener type, so one
     * object can be passed to both.
     */
    void setSyncListener(ConversationSyncListener listener);

    void listGroupMembers(String conversationId, ListMembersModel listMembersModel, ResultCallback<Members> callback);

    /**
     * Paired with removeConversationListener, which takes the same listener type.
     */
    void addConversationListener(ConversationChangeListener conversationChangeListener);

    void removeConversationListener(ConversationChangeListener conversationChangeListener);

    /**
     * The non-deprecated overload of the same name adds a boolean before the callback.
     */
    @Deprecated
    void getConversationByGroupAndCid(long groupId, String conversationId, ResultCallback<Conversation> callback);

    void createConversationBySource(ResultCallback<Conversation> callback, String code, boolean flag, Conversation.ConversationSourceType type);

    void setUnreadListener(ConversationSyncListener listener);

    /**
     * Returns the list directly instead of through a callback.
     */
    @Deprecated
    List<Conversation> getConversationsSnapshot(int limit);

    void getOrCreateGroupConversation(ResultCallback<Conversation> callback, String uid);

    void getConversationUnreadCount(String conversationId, boolean flag, ResultCallback<Long> callback);

    void setConnectionListener(ConnectionListener listener);

    @Deprecated
    void sendConversationNotice(String conversationId, long id, Message message, ResultCallback<Void> callback);

    void queryConversationIdsByRoles(ResultCallback<List<Long>> callback, String conversationId, int limit, List<Message> messages, List<Role> roles);

    /**
     * Same shape as queryConversationIdsByRoles, with a text argument inserted between limit and
     * messages.
     */
    void queryConversationIdsByRolesAndText(ResultCallback<List<Long>> callback, String conversationId, int limit, String text, List<Message> messages, List<Role> roles);

    void updateConversationStatus(String conversationId, long value, ResultCallback<Void> callback);

    /**
     * Returns the Conversation directly rather than through a callback, as do getConversationByKey
     * and getLocalConversation.
     */
    Conversation getConversationByGroup(long groupId, String openId);

    /**
     * isTop is passed as an int rather than a boolean.
     */
    void setConversationTop(String conversationId, int isTop, ResultCallback<Void> callback);

    Conversation getConversationByKey(String key);

    void refreshConversations();

    /**
     * Has the same parameter list as queryConversationIdsWithMessage.
     */
    void queryConversationIdsByMessage(ResultCallback<List<Long>> callback, String conversationId, Message message, Long... ids);

    void fetchMembersByPage(String conversationId, int pageSize, int pageNum, ResultCallback<List<Member>> callback);

    void fetchConversationByCid(ResultCallback<Conversation> callback, String conversationId);

    void fetchConversationsBySource(ResultCallback<List<Conversation>> callback, List<String> conversationIds, Conversation.ConversationSourceType type);

    void fetchConversationsPage(ResultCallback<List<Conversation>> callback, int sortBy);

    void fetchConversationsByIds(ResultCallback<List<Conversation>> callback, List<String> conversationIds);

    void fetchConversationsBySourceAndCids(ResultCallback<List<Conversation>> callback, List<String> conversationIds, Conversation.ConversationSourceType type);

    /**
     * Non-deprecated form of updateConversationRead; it adds a boolean before the callback.
     */
    void updateConversationRead(String conversationId, long timestamp, boolean flag, ResultCallback<Void> callback);

    /**
     * Matches sendMessageWithOptions without region and flag. createConversationWithMessage drops
     * createdAt and extensions as well.
     */
    void sendConversationMessage(ResultCallback<Conversation> callback, String conversationId, String title, Message message, int type, long createdAt, Map<String, String> extensions, Long... targetUids);

    void fetchConversationsFromServer(List<String> conversationIds, ResultCallback<List<Conversation>> callback);

    void getConversationCountByFlag(ResultCallback<Integer> callback, boolean flag);

    void createConversationWithMessage(ResultCallback<Conversation> callback, String conversationId, String title, Message message, int type, Long... targetUids);

    void fetchSpecialMessages(String conversationId, ConvSpecialMsgType type, long cursor, int count, ResultCallback<List<ConvSpecialMsg>> callback);

    void fetchConversationsByKeyword(String keyword, ResultCallback<List<Conversation>> callback);

    void queryConversationsWithFlag(ResultCallback<QueryConversationResObject> callback, int count, boolean flag);

    /**
     * Both parameters are marked Nullable.
     */
    void fetchConversationsByIdList(@Nullable List<Long> conversationIds, @Nullable ResultCallback<List<Conversation>> callback);

    void markCidsRead(ResultCallback<Void> resultCallback, List<String> conversationIds);

    void fetchConversationExtensions(List<String> conversationIds, ResultCallback<Map<String, String>> callback);

    /**
     * Requires an ArrayList rather than any List. Both the id list and the callback are marked
     * NonNull.
     */
    void fetchConversationsByGroupAndCids(long groupId, int count, @NonNull ArrayList<String> conversationIds, @NonNull ResultCallback<List<Conversation>> callback);

    void fetchConversationsByTagList(List<String> tags, ResultCallback<List<Conversation>> callback);

    /**
     * Accepts any Collection of ids, whereas fetchConversationsByIds requires a List.
     */
    void fetchConversationsByCollection(ResultCallback<List<Conversation>> callback, Collection<String> conversationIds);

    void checkConversationPermission(String conversationId, String key, ResultCallback<Boolean> callback);

    void updateGroupConversationName(long groupId, String name, ResultCallback<Void> callback);

    void checkConversationMembership(List<String> conversationIds, long uid, ResultCallback<Boolean> callback);

    void fetchConversationsByType(int type, ResultCallback<List<Conversation>> callback);

    @Deprecated
    void fetchConversationsByMode(int mode, ResultCallback<List<Conversation>> callback);

    void fetchConversationsByLimit(int limit, ResultCallback<List<Conversation>> callback);

    /**
     * Builds and returns a Conversation directly from its params, with no callback.
     */
    Conversation createMockConversation(MockConversationParams params);

    /**
     * Combines the text filter of queryConversationIdsByRolesAndText with the trailing Long
     * varargs of queryConversationIdsByMessages, and takes no roles.
     */
    void queryConversationIdsByFilter(ResultCallback<List<Long>> callback, String conversationId, int limit, String text, List<Message> messages, Long... ids);

    /**
     * Takes an int state and no callback, while updateConversationStatus takes a long value and
     * reports through a callback.
     */
    void updateConversationState(String conversationId, int state);

    void listConversations(ListConvParams params, ResultCallback<List<Conversation>> callback);

    /**
     * Answers with a plain boolean at the call.
     */
    boolean isConversationsLoaded();

    void fetchConversationsBySubDomain(ResultCallback<List<Conversation>> callback, SubDomain subDomain, int count);

    /**
     * Cursor-bearing form of the deprecated listJoinGroupApplyRecords overload.
     */
    void listJoinGroupApplyRecords(long conversationId, int pageNo, String cursor, ResultCallback<PaginationApplyJoinGroupRecordModel> callback);

    void queryConversationIdsWithMessage(ResultCallback<List<Long>> callback, String conversationId, Message message, Long... ids);

    void getConversationByGroupAndCid(long groupId, String conversationId, boolean flag, ResultCallback<Conversation> callback);

    void createConversation(ResultCallback<Conversation> callback, CreateConversationParams params);

    void fetchConversationsByFlag(int flag, ResultCallback<List<Conversation>> callback);

    void getConversationVersion(ResultCallback<Long> callback);

    void removeConversations(List<String> conversationIds, ResultCallback<Void> callback);

    /**
     * The callback is marked NonNull.
     */
    void fetchConversationsByGroup(long groupId, int count, @NonNull ResultCallback<List<Conversation>> callback);

    void resetConversation(String conversationId);

    void clearConversation(String conversationId);

    /**
     * Takes a Collection and returns the list directly. getConversationsFromCache takes a List and
     * answers through a callback.
     */
    List<Conversation> getConversations(Collection<String> conversationIds);

    void fetchConversationCard(ResultCallback<ConversationCard> callback, String conversationId);

    /**
     * Converts a ConversationModel to a Conversation and returns it without a callback.
     */
    Conversation fromConversationModel(ConversationModel conversationModel);

    void refreshConversation(String conversationId);

    Conversation getLocalConversation(String conversationId);

    void listCategoryConversations(CategoryObject categoryObject, ResultCallback<List<Conversation>> callback);

    /**
     * Registers the filter under a String key.
     */
    void setConversationFilter(String key, ConversationFilter filter);

    /**
     * Reports through a callback, unlike the single-id resetConversation, which returns nothing.
     */
    void resetConversations(ResultCallback<Void> callback);
}
