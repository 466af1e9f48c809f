/*
 * Declares the contract for a single chat message: accessors for its identity, timing, sender,
 * status and content, plus actions that change it locally or on the server. Most actions report
 * their outcome through a ResultCallback rather than a return value. Messages are Serializable and
 * Comparable, and the ordering is left to the implementation. Send and forward calls come in
 * overload families, where short or deprecated forms sit beside versions that also take a
 * SendNameAppender, an Uploader, a MessageSender or a cancel hook. Nested enums turn stored
 * integer codes into constants, and each falls back to a fixed default for an unknown code.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.ForwardSrcConvThreadObject;
import com.alibaba.wukong.im.message.MessageViewEnum;
import com.alibaba.wukong.im.message.SendMessageParam;
import com.alibaba.wukong.im.message.SendToLocalParam;
import com.alibaba.wukong.im.translate.TranslateBizType;
import com.alibaba.wukong.upload.UploadController;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.AudioStreamController;
import unnamed.MessageSender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback;
import unnamed.SendResult;

/**
 * im消息体，包含消息的所有属性
 *
 */
public interface Message extends Serializable, Comparable<Message> {

    /**
     * 获取消息行唯一id
     *
     * @return rowid
     */
    public long getRowId();

    /**
     * 获取消息id
     */
    public long messageId();

    /**
     * 获取消息tag
     */
    public long tag();

    /**
     * Kind of message. MessageType.fromValue maps any unlisted code, such as 2, to UNKNOWN, so
     * callers should handle UNKNOWN here as well as COMMON, SILENT and ENCRYPT.
     */
    public MessageType messageType();

    /**
     * Decryption state. decrypt() and both tryToDecryptSync overloads return a boolean directly
     * instead of using a callback.
     */
    public boolean isDecrypted();

    /**
     * 获取消息创建时间
     */
    public long createdAt();

    public long senderVersion();

    /**
     * 返回私有扩展消息属性
     */
    public String privateExtension(String key);

    /**
     * Whole private-extension map, beside the single-key lookup above; updatePrivateExtension
     * writes either one entry or a map.
     */
    public Map<String, String> privateExtension();

    /**
     * Private tag value; updatePrivateTag near the end of the interface writes it.
     */
    public long privateTag();

    /**
     * 获取预览内容的状态
     *
     * @return MessagePreviewStatus
     */
    public MessagePreviewStatus previewStatus();

    /**
     * Role-based mention state, paired with isAtMyRole below and kept apart from the isAt and
     * isAtAll checks.
     */
    public long getAtMyRoleId();

    public boolean isAtMyRole();

    /**
     * 获取消息的未读人数
     */
    public int unReadCount();

    /**
     * 是否所有接收者都已读
     */
    public boolean allReceiversRead();

    /**
     * 自己是否阅读过这条信息
     */
    public boolean iHaveRead();

    /**
     * 返回消息本地id
     */
    public String localId();

    /**
     * 接收者数量
     */
    public int receiverCount();

    public long lastUpdateUnreadCount();

    /**
     * 获取消息内容
     */
    public MessageContent messageContent();

    /**
     * 获取会话
     */
    public Conversation conversation();

    /**
     * Replaces the Conversation returned by conversation(); conversationId() is a separate String
     * accessor.
     */
    public void setConversation(Conversation conversation);

    /**
     * 获取会话id
     */
    public String conversationId();


    /**
     * Three viewMessage overloads exist: no arguments, an explicit conversation id, or a business
     * and scene pair from MessageViewEnum plus an int type.
     */
    public void viewMessage();

    public void viewMessage(String conversationId);

    public void viewMessage(MessageViewEnum.VIEW_BIZ viewBiz, MessageViewEnum.VIEW_SCENE viewScene, int type);

    /**
     * 阅读消息
     */
    public void read();

    /**
     * Overload of read() that takes a delayUpdate flag; isRead reports the read state.
     */
    public void read(boolean delayUpdate);

    /**
     * 消息是否已读
     * @return true已读，false未读
     */
    public boolean isRead();

    /**
     * 标记消息已点击
     */
    public void click();

    /**
     * Click count as an int, beside the boolean isClicked and the click() action that marks the
     * message.
     */
    public int clickCount();

    /**
     * 消息是否已点击
     * @return true已点击，false未点击
     */
    public boolean isClicked();

    /**
     * 查询消息接收者列表
     */
    public void messageReceivers(final ResultCallback<List<MessageReceiver>> callback);

    /**
     * Receiver queries deliver their list to the callback, never as a return value; this V2 form
     * takes a notifyGroup id and the next one omits it.
     */
    public void messageReceiversV2(final long notifyGroup ,final ResultCallback<List<MessageReceiver>> callback);

    public void messageReceiversV2(final ResultCallback<List<MessageReceiver>> callback);

    /**
     * 返回未读成员列表
     */
    public void unreadMembers(final ResultCallback<List<MessageReceiver>> callback);

    /**
     * Nullable, so callers must check before use; setConvThreadObject replaces it, and
     * getConvThreadId is nullable too.
     */
    public @Nullable ConvThreadObject getConvThread();

    public void setConvThreadObject(ConvThreadObject convThreadObject);

    public @Nullable String getConvThreadId();
    /**
     * 撤回消息
     */
    public void recallMessage(final ResultCallback<Void> callback);


    /**
     * 更新本地撤回状态
     */
    public void updateLocalRecallStatus(int recallStatus);

    /**
     * 获取撤回状态
     */
    public int recallStatus();

    /**
     * 当前消息是否可撤回
     */
    public boolean canRecall();

    /**
     * 获取消息屏蔽状态
     */
    public int shieldStatus();


    /**
     * 屏蔽某条消息
     */
    public void shieldMessage(ResultCallback<Void> resultCallback);


    /**
     * 更新本地屏蔽状态
     */
    public void updateLocalShieldStatus(int shieldStatus);

    /**
     * 刷新预览状态
     */
    public void refreshPreviewStatus();

    /**
     * 创建者类型
     *
     * @return CreatorType
     */
    public CreatorType creatorType();

    /**
     * 获取消息状态
     */
    public MessageStatus status();

    /**
     * 获取创建者Id
     */
    public long senderId();

    /**
     * 获取创建者姓名
     */
    public @Nullable String senderName();

    /**
     * 添加内存缓存数据
     */
    public void putMemoryCache(String tag, Object extension);

    /**
     * 获取内存缓存数据
     *
     * @return 需要转为真实类型使用
     */
    public <T> T getMemoryCache(String tag);

    /**
     * As with getMemoryCache, T is chosen by the caller and not checked here, so asking for the
     * wrong type fails with a ClassCastException where the result is assigned.
     */
    public <T> T getExtensionObj(String key);

    public int sendProgress();

    /**
     * cancel returns nothing, and delete's callback carries Void, so neither hands back a value.
     */
    public void cancel();

    public void delete(ResultCallback<Void> callback);

    /**
     * Looks up another message at the given offset, passing creatorType and the cursor flag to the
     * lookup, and delivers it through the callback.
     */
    public void getOffsetMessage(int offset, CreatorType creatorType, boolean cursor, ResultCallback<Message> callback);

    /**
     * Delivers an Integer comparison with another message; the CheckGap overload adds an int gap
     * argument.
     */
    public void compareOffset(Message message, CreatorType creatorType, ResultCallback<Integer> callback);

    public void compareOffsetCheckGap(Message message, CreatorType creatorType, int gap, ResultCallback<Integer> callback);

    /**
     * Returns a new Message synchronously, unlike the send calls that answer through callbacks.
     */
    public Message copyMessage();

    /**
     * The deprecated overloads in this group lack the SendNameAppender that their replacements
     * take.
     */
    @Deprecated
    public void passSendTo(Conversation conversation, final ResultCallback<Message> callback);

    public void passSendTo(Conversation conversation, SendNameAppender sendNameAppender, final ResultCallback<Message>
            callback);

    /**
     * Sends again to the given conversation and hands the resulting Message to the callback.
     */
    public void resend(Conversation conversation, ResultCallback<Message> callback);

    /**
     * Video sends take a VideoCompressCallback beside the result callback; the replacement below
     * also takes a nickname appender.
     */
    @Deprecated
    public void sendToVideo(final Conversation conversation, final VideoCompressCallback func, final ResultCallback<Message>
            callback);

    public void sendToVideo(final Conversation conversation, final VideoCompressCallback func, final
    SendNameAppender nickAppender, final ResultCallback<Message>
            callback);


    /**
     * 转发消息
     *
     * @param conversation 接受方会话对象
     * @param callback     发送消息结果回调
     */
    @Deprecated
    public void sendTo(final Conversation conversation, final ResultCallback<Message> callback);

    /**
     * 转发消息,自定义显示昵称
     */
    public void sendTo(final Conversation conversation, SendNameAppender sendNameAppender, final ResultCallback<Message> callback);

    /**
     * Takes the same cancelFuncCallback and needCancel pair as the documented Uploader overload
     * further down, without the upload hook.
     */
    public void sendTo(final Conversation conversation, SendNameAppender sendNameAppender, final ResultCallback<Message> callback,
                       final ResultCallback<SendResult> cancelFuncCallback, final boolean needCancel);

    /**
     * 转发多媒体消息
     *
     * @param conversation 接受方会话对象
     * @param callback     发送消息结果回调
     */
    @Deprecated
    public void sendTo(final Conversation conversation, Uploader sendProgress, final ResultCallback<Message> callback);

    /**
     * 转发多媒体消息, 可自定义消息发送者昵称
     *
     * @param conversation 接受方会话对象
     * @param callback     发送消息结果回调
     */
    public void sendTo(final Conversation conversation, Uploader sendProgress, SendNameAppender nickAppender, final ResultCallback<Message> callback);

    /**
     * Media forward that also takes an explicit MessageSender, beside the Uploader and nickname
     * appender.
     */
    public void sendTo(Conversation conversation, Uploader sendProgress, SendNameAppender sendNameAppender, MessageSender messageSender, ResultCallback<Message>
            callback);

    /**
     * Receiver ids as a List of Long.
     */
    public List<Long> receiverUids();

    /**
     * 当前消息是否@的自己
     */
    public boolean isAt();

    /**
     * 是否是at，all
     */
    public boolean isAtAll();

    /**
     * Mentions as a Map from Long to String; atCustomRoleIds has the same shape, and
     * atOpenIdExList returns richer entries.
     */
    public Map<Long, String> atOpenIds();

    /**
     * Scheduled sends return a String through the callback instead of a Message; the second
     * overload replaces the sTime start time with a non-null SendMessageParam.
     */
    public void sendScheduleMsg(Conversation conversation, long sTime, final ResultCallback<String> callback);

    public void sendScheduleMsg(Conversation conversation, @NonNull SendMessageParam param, final ResultCallback<String> callback);

    /**
     * Sends using a SendMessageParam object and delivers the Message through the callback.
     */
    public void sendMessageWithParam(SendMessageParam param, ResultCallback<Message> callback);

    /**
     * @param cancelFuncCallback  用此参数获取cancel接口
     * @param needCancel 如果需要使用上面方法，needCancel设置为true
     */
    public void sendTo(final Conversation conversation, Uploader sendProgress, SendNameAppender sendNameAppender,MessageSender messageSender, final ResultCallback<Message> callback,
                       final ResultCallback<SendResult> cancelFuncCallback, final boolean needCancel);

    public void sendMsgHasSaveToLocal(final Conversation conversation, final SendNameAppender sendNameAppender,
                                      final ResultCallback<Message> callback);

    /**
     * The local-send overloads report only Void; they differ by an offline flag, an explicit
     * MessageStatus or, in the AtTime forms, a createdAt time.
     */
    public void sendToLocal(final Conversation conversation, final ResultCallback<Void> callback);

    public void sendToLocal(final Conversation conversation, final boolean offline, MessageStatus status, final ResultCallback<Void> callback);

    public void sendToLocal(final Conversation conversation, final boolean offline, final ResultCallback<Void> callback);

    public void sendToLocalAtTime(final Conversation conversation, final long
            createdAt, final boolean offline, final ResultCallback<Void> callback);

    public void sendToLocalAtTime(final Conversation conversation, final long createdAt, final ResultCallback<Void> callback);

    /**
     * Parameter-object form of the local-send overloads above.
     */
    public void sendToLocal(SendToLocalParam param, final ResultCallback<Void> callback);

    /**
     * 获取消息来源应用
     */
    public @Nullable MessageSourceApp getMsgSrcApp();

    /**
     * The Uploader set here is separate from the UploadController returned by getUploadController.
     */
    public void setUploader(Uploader uploader);

    public UploadController getUploadController();

    /**
     * Encrypted video send with a compression hook, an uploader and a nickname appender; the
     * deprecated overload below lacks the appender.
     */
    public void sendEncryptVideo(final Conversation conversation, final VideoCompressCallback func,
                                 final Uploader uploader, final SendNameAppender nickAppender,
                                 final ResultCallback<Message> callback);

    @Deprecated
    public void sendEncryptVideo(final Conversation conversation, final VideoCompressCallback func,
                                 final Uploader uploader,
                                 final ResultCallback<Message> callback);

    /**
     * 解密消息
     */
    public boolean decrypt();

    /**
     * 同步尝试解密
     */
    public boolean tryToDecryptSync();
    /**
     * Overload of tryToDecryptSync with an isLoadMessage flag; both overloads answer synchronously
     * with a boolean.
     */
    public boolean tryToDecryptSync(boolean isLoadMessage);

    public boolean isView();

    /**
     * 消息加密状态
     * @see EncryptStatus
     */
    public int getEncryptStatusV2();

    public int getFlag();

    /**
     * 是否转发消息
     */
    public boolean isForwardMsg();

    /**
     * Forward details are nullable and sit beside isForwardMsg; the chain is a list of Long ids.
     */
    public @Nullable List<Long> getForwardOperatorChain();

    public @Nullable ForwardSrcConvThreadObject getForwardSrcConvThreadObject();

    /**
     * change local status
     */
    public void updateContentAndEncryptStatus(MessageContent messageContent, int encryptStatus, boolean refreshView);

    /**
     * Resets content and encryption status and delivers the resulting Message through the
     * callback. The deprecated method below returns a boolean and takes resetEncryptStatus and
     * refreshView flags.
     */
    public void resetEncryptStatusAndContent(ResultCallback<Message> callback);
    @Deprecated
    public boolean updateMessageContent(MessageContent content, boolean resetEncryptStatus, boolean refreshView);

    AudioStreamController getAudioStreamController();

    /**
     * Both translateVoice callbacks carry Void, so no translated data comes back through them;
     * MessageChangeListener.onVoiceTranslated has a VoiceTranslateData parameter.
     */
    @Deprecated
    void translateVoice(ResultCallback<Void> resultCallback);

    void translateVoice(TranslateBizType translateBizType, ResultCallback<Void> resultCallback);

    /**
     * Mention status list; updateLocalAtStatus below replaces it locally.
     */
    public List<AtMeStatusObject> atStatusObjects();

    public Map<Long, String> atCustomRoleIds();

    public List<OpenIdExObject> atOpenIdExList();

    public void updateLocalAtStatus(List<AtMeStatusObject> atStatusObjects);

    /**
     * Extension writers: updateExtension and updateLocalExtensionV2 take a map, and
     * updateLocalExtension takes one entry. The values are read back through extension(key) and
     * extension(), while private extensions have their own pair of writers.
     */
    void updateExtension(Map<String, String> extension) ;

    public void updateLocalExtension(String key, String value);

    public void updateLocalExtensionV2(Map<String, String> extension) ;

    public void updatePrivateExtension(Map<String, String> extension) ;

    public void updatePrivateExtension(String key, String value) ;

    public String extension(String key);

    public Map<String, String> extension();

    /**
     * localExtras is a separate map from extension. The deprecated updateLocalExtras takes a whole
     * map; the ByKeys forms update by key, and one of them takes a refreshView flag.
     */
    public String localExtras(String key);

    public Map<String, String> localExtras();

    @Deprecated
    public void updateLocalExtras(Map<String, String> localExtras);

    public void updateLocalExtrasByKeys(Map<String, String> localExtras);

    public void updateLocalExtrasByKeys(Map<String, String> localExtras, boolean refreshView);

    /**
     * Returns a boxed Long for a key, so unboxing it into a long throws NullPointerException if it
     * is null.
     */
    public Long getVersion(String key);

    public void updatePrivateTag(long tag);

    /**
     * 已经点击状态
     */
    enum ClickStatus {

        // 未送达
        UNDELIVERED(0),
        // 送达未点击
        UNCLICKED(1),
        // 已点击
        CLICKED(2);

        /**
         * Integer code stored with each constant; fromValue matches against it.
         */
        private final int type;

        private ClickStatus(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        /**
         * Scans values() in declaration order and compares codes, so fromValue(2) returns CLICKED
         * while fromValue(7) matches nothing and falls through.
         */
        public static ClickStatus fromValue(int v) {
            for (ClickStatus _enum : values()) {
                if (_enum.typeValue() == v) {
                    return _enum;
                }
            }
            // Unknown codes default to UNCLICKED rather than UNDELIVERED, so fromValue(7) reads as
            // delivered but not clicked.
            return UNCLICKED;
        }
    }

    /**
     * 已读未读状态
     */
    enum ReadStatus {

        // 未送达
        UNDELIVERED(0),
        // 送达未读
        UNREAD(1),
        // 已读
        READ(2);

        private final int type;

        private ReadStatus(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        /**
         * Same linear scan as ClickStatus; fromValue(0) returns UNDELIVERED.
         */
        public static ReadStatus fromValue(int v) {
            for (ReadStatus _enum : values()) {
                if (_enum.typeValue() == v) {
                    return _enum;
                }
            }
            // Unmatched codes map to UNREAD; fromValue(-1) gives UNREAD because no ReadStatus uses
            // -1.
            return UNREAD;
        }
    }

    /**
     * 消息加密状态
     */
    class EncryptStatus {
        public static final int  NORMAL = 0;
        public static final int  ENCRYPTED = 1;
    }
    /**
     * Codes are 1, 3 and 5, so a value such as 2 or 4 has no constant of its own.
     */
    enum MessageType {

        // 普通消息
        COMMON(1),
        // 静默消息
        SILENT(3),
        // 加密消息
        ENCRYPT(5),

        /**
         * UNKNOWN has the explicit code -1 and is also the fallback, so fromValue(-1) and
         * fromValue(2) both return it.
         */
        UNKNOWN(-1);

        private final int type;

        private MessageType(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        /**
         * Linear scan; fromValue(5) returns ENCRYPT.
         */
        public static MessageType fromValue(int v) {
            for (MessageType type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Status codes run from 1 to 4, with UNKNOWN at -1.
     */
    enum MessageStatus {

        // 离线
        OFFLINE(1),
        // 发送中
        SENDING(2),
        // 送达
        SENT(3),
        // 已删除
        DELETED(4),

        UNKNOWN(-1);

        private final int type;

        private MessageStatus(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        /**
         * fromValue(3) returns SENT, while fromValue(0) matches nothing and yields UNKNOWN.
         */
        public static MessageStatus fromValue(int v) {
            for (MessageStatus type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Only SELF (1) and SYSTEM (2) are named; any other code, such as 3, becomes UNKNOWN through
     * fromValue.
     */
    enum CreatorType {

        /**
         * 自己的消息
         */
        SELF(1),

        /**
         * 系统的消息
         */
        SYSTEM(2),

        UNKNOWN(-1);

        private final int type;

        private CreatorType(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        public static CreatorType fromValue(int v) {
            for (CreatorType type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Carries no integer code and has no fromValue, unlike the enums above, so its values are
     * known only by name or ordinal.
     */
    enum MessagePreviewStatus {
        COMPLETE,
        CREATE,
        LOADING,
        CANCEL,
        FAIL,
        DELETE
    }
}
