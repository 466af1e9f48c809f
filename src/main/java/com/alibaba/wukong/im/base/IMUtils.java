/*
 * Shared static helpers for the IM layer: choosing media-auth parameters and URLs, server-adjusted
 * clocks and id generation, precondition checks that report failures to a callback, and sending
 * one result to a list of callbacks. The media helpers read a message's content and extension map.
 * addMediaAuthParams builds a JSON key with messageToKeyJson and merges in the output of
 * buildAuthParams. chooseMediaUrl and getPicUrl pick an auth URL, an auth media id from the
 * extension, or the plain URL, gated by the media-auth switch. generateUniqueId is the only method
 * that changes shared state: it updates the sequence counter under the class lock. The check
 * methods notify the callback and return false, so callers must stop on false.
 */
package com.alibaba.wukong.im.base;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.doraemon.utils.Base62;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingProxy;
import com.alibaba.wukong.utils.Utils;
import com.selrovel.protocol.android.LWP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthServiceWrapper;
import unnamed.MediaAuthSwitch;
import android.annotation.NonNull;
import unnamed.PairMaps;
import unnamed.ResultCallback15;

public class IMUtils {
    /**
     * Rolling counter for generateUniqueId; while only that method changes it, the values it hands
     * out run from 1 to 10000 and form the high part of each id.
     */
    public static final AtomicInteger sequence = new AtomicInteger();

    /**
     * Keys written by buildAuthParams; both auth_bizType and auth_bizEntity begin with auth_, so
     * an extension entry of the same name replaces them there.
     */
    public static final String AUTH_BIZ_TYPE = "auth_bizType";

    public static final String AUTH_BIZ_ENTITY = "auth_bizEntity";

    public static final String AUTH_CODE_KEY = "authCode";

    public static final String CID_KEY = "cid";

    public static final String MSG_ID_KEY = "msgId";

    /**
     * Extension key that chooseMediaUrl reads as a fallback media URL when no auth URL is set.
     */
    public static final String AUTH_MEDIA_ID_KEY = "authMediaId";
    /**
     * Same value as AUTH_CODE_KEY, so both names address one map key.
     */
    public static final String AUTH_CODE = "authCode";
    /**
     * Extension key that getPicUrl reads as the cover-picture counterpart of AUTH_MEDIA_ID_KEY.
     */
    public static final String PIC_AUTH_MEDIA_ID_KEY = "picAuthMediaId";
    public static final String PIC_AUTH_CODE_KEY = "picAuthCode";
    /**
     * 离线开关，关闭离线最新消息分组功能
     */
    public static final String LAST_MESSAGE_GROUP_TASK_KEY = "f_im_last_message_group_task";
    /**
     * Setting group under which isLastMessageGroupTaskEnabled looks up
     * LAST_MESSAGE_GROUP_TASK_KEY.
     */
    public static final String DT_FEATURE_SWITCH_KEY = "dt_feature_switch";
    /**
     * Auth biz type that addMediaAuthParams passes for every media message.
     */
    public static final String BIZ_IM = "IM";

    /**
     * A null message, null content or an unmatched type returns params unchanged. When parameters
     * are built and params is null, a new HashMap is created, so callers must use the return value
     * rather than their own reference. putAll lets auth keys replace existing entries with the
     * same name.
     */
    public static Map<String, String> addMediaAuthParams(Message msg, Map<String, String> params) {
        if (msg == null || msg.messageContent() == null) {
            return params;
        }
        Map<String, String> authParams = null;
        // Each pair of type codes shares one content class; the cast is unchecked, so the content
        // object must be of the class its type code names.
        switch (msg.messageContent().type()) {
            case 2:
            case 251:
                MessageContent.ImageContent imageContent = (MessageContent.ImageContent)msg.messageContent();
                authParams = buildAuthParams(BIZ_IM, messageToKeyJson(msg), imageContent.getAuthCode(), msg.extension());
                break;
            case 3:
            case 252:
                MessageContent.AudioContent audioContent = (MessageContent.AudioContent)msg.messageContent();
                authParams = buildAuthParams(BIZ_IM, messageToKeyJson(msg), audioContent.getAuthCode(), msg.extension());
                break;
            case 253:
            case 103:
                MessageContent.VideoContent videoContent = (MessageContent.VideoContent)msg.messageContent();
                authParams = buildAuthParams(BIZ_IM, messageToKeyJson(msg), videoContent.getAuthCode(), msg.extension());
                break;
            case 254:
            case 202:
                MessageContent.CommonVideoContent commonVideoContent = (MessageContent.CommonVideoContent)msg.messageContent();
                authParams = buildAuthParams(BIZ_IM, messageToKeyJson(msg), commonVideoContent.getAuthCode(), msg.extension());
                break;
            default:
                authParams = null;
        }
        if (authParams != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(authParams);
        }
        return params;
    }

    /**
     * Starts with the biz type and entity, adds authCode only when it is non-empty, then copies
     * each extension entry whose key begins with auth_ in any letter case. The copy runs last, so
     * extension values win on clashes: an extension auth_bizEntity replaces the entity passed in.
     * authCode has no underscore after auth, so it is never taken from the extension. Example:
     * extension {Auth_X=1, foo=2} adds Auth_X=1 under its original casing and skips foo.
     */
    public static Map<String, String> buildAuthParams(String authBizType, String authBizEntity, String authCode, Map<String, String> extension) {
        Map<String, String> authParams = PairMaps.newMapOfPairs(IMUtils.AUTH_BIZ_TYPE, authBizType, IMUtils.AUTH_BIZ_ENTITY, authBizEntity);
        if (!TextUtils.isEmpty(authCode)) {
            authParams.put(IMUtils.AUTH_CODE_KEY, authCode);
        }
        if (extension != null && !extension.isEmpty()) {
            for (Map.Entry<String, String> entry : extension.entrySet()) {
                String key = entry.getKey();
                if (key != null && key.toLowerCase().startsWith("auth_")) {
                    authParams.put(key, entry.getValue());
                }
            }
        }
        return authParams;
    }

    /**
     * generateUniqueId relies on this, so ids follow the server clock only once local drift goes
     * past the tolerance.
     */
    public static long getAdjustedTime() {
        long cardanoThrift = LWP.getServerTime();
        long local = System.currentTimeMillis();
        // A non-positive LWP.getServerTime() value is ignored and the local clock is used. Otherwise the local
        // clock is kept while it is within 30 seconds of that value and replaced by it beyond
        // that. Example: local 1,000,000 against 1,040,000 differs by 40,000 ms, so 1,040,000 is
        // returned. Against 1,020,000, the local 1,000,000 is kept.
        if (cardanoThrift > 0) {
            long interval = Math.abs(local - cardanoThrift);
            return interval > 30 * 1000 ? cardanoThrift : local;
        }
        return local;
    }

    /**
     * Returns null for a null message. Otherwise it builds JSON with msgId as a string, plus cid
     * only when a conversation is attached: conversation c1 and id 42 give cid=c1 and msgId="42".
     * A JSONException is only printed, and whatever was put before it is still returned.
     */
    public static String messageToKeyJson(Message message) {
        String ret = null;
        if (message != null) {
            JSONObject json = new JSONObject();
            try {
                if (message.conversation() != null) {
                    json.put(CID_KEY, message.conversation().conversationId());
                }
                json.put(MSG_ID_KEY, String.valueOf(message.messageId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ret = json.toString();
        }
        return ret;
    }

    /**
     * Builds the same two keys as messageToKeyJson from raw strings, but returns null if either is
     * null or empty instead of leaving cid out.
     */
    public static String conversationKeyJson(String cid, String msgId) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(msgId)) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(CID_KEY, cid);
            json.put(MSG_ID_KEY, msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Unlike getAdjustedTime, any positive server time is returned as is, with no drift tolerance;
     * zero or negative falls back to the local clock.
     */
    public static long getServerTimeOrLocal() {
        long st = LWP.getServerTime();
        return (st > 0) ? st : System.currentTimeMillis();
    }

    /**
     * With force off, auth URLs are used only while the media-auth switch is on.
     */
    public static String getMediaUrl(MessageContent.MediaContent content, Message message) {
        return getMediaUrlWithAuth(content, message, false);
    }

    /**
     * A null content returns null. A null message passes no extension, so only the content's auth
     * URL can replace its plain URL. forceUseAuth true bypasses the switch.
     */
    public static String getMediaUrlWithAuth(MessageContent.MediaContent content, Message message, boolean forceUseAuth) {
        String originUrl;
        if (content == null) {
            return null;
        }
        if (message != null) {
            originUrl = chooseMediaUrl(content.url(), content.getAuthUrl(), message.extension(), forceUseAuth);
        } else {
            originUrl = chooseMediaUrl(content.url(), content.getAuthUrl(), null, forceUseAuth);
        }
        return originUrl;
    }

    /**
     * Same as chooseMediaUrl with forceUseAuth false, for callers that hold raw URLs instead of
     * content.
     */
    public static String resolveMediaUrl(String url, String authUrl, Map<String, String> extension) {
        String mediaUrl = chooseMediaUrl(url, authUrl, extension, false);
        return mediaUrl;
    }

    /**
     * Picks in priority order. First authUrl, when auth is forced or switched on and authUrl is
     * non-empty. Next the extension's authMediaId under the same condition, when non-empty. Last
     * originUrl. Example: with the switch off and force false, originUrl comes back even if
     * authUrl is set. With force true, an empty authUrl and authMediaId "m1", the result is "m1".
     */
    public static String chooseMediaUrl(String originUrl, String authUrl, Map<String, String> extension, boolean forceUseAuth) {
        String mediaUrl;
        if ((forceUseAuth || MediaAuthSwitch.getInstance().isEnabled()) && !TextUtils.isEmpty(authUrl)) {
            mediaUrl = authUrl;
        } else {
            if ((forceUseAuth || MediaAuthSwitch.getInstance().isEnabled()) && extension != null && extension.containsKey(IMUtils.AUTH_MEDIA_ID_KEY)) {
                String authMediaId = extension.get(IMUtils.AUTH_MEDIA_ID_KEY);
                if (!TextUtils.isEmpty(authMediaId)) {
                    mediaUrl = authMediaId;
                    // Logged only on this path, so traces show when an extension value replaced
                    // the URL.
                    TraceUtil.logInfoArgs("getMediaAuthUrl", "forceUseAuth:", forceUseAuth, ", get authMediaId from ext");
                } else {
                    mediaUrl = originUrl;
                }
            } else {
                mediaUrl = originUrl;
            }
        }
        return mediaUrl;
    }

    /**
     * Uses the same priority as chooseMediaUrl for the video cover: picAuthUrl, then the
     * extension's picAuthMediaId, then picUrl. Both auth steps are gated by the switch, with no
     * force flag and no logging. A null content returns null; a null message or extension skips
     * the middle step.
     */
    public static String getPicUrl(MessageContent.CommonVideoContent content, Message message) {
        String picUrl;
        if (content == null) {
            return null;
        }
        if (MediaAuthSwitch.getInstance().isEnabled() && !TextUtils.isEmpty(content.getPicAuthUrl())) {
            picUrl = content.getPicAuthUrl();
        } else if (MediaAuthSwitch.getInstance().isEnabled() && message != null && message.extension() != null
                && message.extension().containsKey(PIC_AUTH_MEDIA_ID_KEY)) {
            String authMediaId = message.extension(PIC_AUTH_MEDIA_ID_KEY);
            if (!TextUtils.isEmpty(authMediaId)) {
                picUrl = authMediaId;
            } else {
                picUrl = content.picUrl();
            }
        } else {
            picUrl = content.picUrl();
        }
        return picUrl;
    }

    /**
     * True only for two fixed peer ids; conversation must not be null, since getPeerId is called
     * on it without a check.
     */
    public static boolean isOfficialPeer(@NonNull Conversation conversation) {
        long peerId = conversation.getPeerId();
        return 527778660 == peerId || 164902 == peerId;
    }

    public static boolean isDevMode() {
        return Doraemon.getRunningMode() == 1;
    }

    /**
     * Running mode 1 counts both as dev and as non-production; mode 2 counts only as
     * non-production.
     */
    public static boolean isNonProductionMode() {
        int runningMode = Doraemon.getRunningMode();
        return runningMode == 1 || runningMode == 2;
    }

    /**
     * Only the list as a whole is checked: null or empty notifies PARAMETER_ERR 101002 and returns
     * false. The ids inside, including non-positive ones, are not inspected.
     */
    public static boolean checkOpenIdsValid(ResultCallback15<?> callback, List<Long> openIds) {
        if (openIds == null || openIds.isEmpty()) {
            CallbackUtils.notifyException(callback, "101002", "PARAMETER_ERR openid is empty");
            return false;
        }
        return true;
    }

    /**
     * When logged out, logs and notifies NOT_LOGIN_ERR 101004; the caller still has to return on
     * false, since nothing here stops it.
     */
    public static boolean checkLoggedIn(ResultCallback15<?> callback) {
        boolean loggedIn = AuthServiceWrapper.SingletonHolder.INSTANCE.isLogin();
        if (!loggedIn) {
            TraceUtil.logError("[TAG] Check login", "not login");
            CallbackUtils.notifyException(callback, "101004", "NOT_LOGIN_ERR");
        }
        return loggedIn;
    }

    /**
     * List form of checkLoggedIn: every callback in the list gets the same error, and a null or
     * empty list is only logged.
     */
    public static <T> boolean checkLoggedInAll(List<ResultCallback15<T>> callbackList) {
        boolean loggedIn = AuthServiceWrapper.SingletonHolder.INSTANCE.isLogin();
        if (!loggedIn) {
            TraceUtil.logError("[TAG] Check login", "not login");
            notifyException(callbackList, "101004", "NOT_LOGIN_ERR");
        }
        return loggedIn;
    }

    /**
     * Zero and negative ids are invalid; only ids from 1 up pass.
     */
    public static boolean isInvalidId(long id) {
        return id <= 0;
    }

    public static boolean checkNoMessage(ResultCallback15<?> callback, Message message) {
        // A null message fails with PARAMETER_ERR; any other message passes.
        if (message == null) {
            CallbackUtils.notifyException(callback, "101002", "PARAMETER_ERR message must build from "
                    + "Conversation");
            return false;
        }
        return true;
    }

    /**
     * 是否开启功能：最新消息按照group顺序查询
     *
     * @return true:开启 false:关闭
     */
    public static boolean isLastMessageGroupTaskEnabled() {
        CloudSetting setting = CloudSettingProxy.getInstance()
                .getSetting(DT_FEATURE_SWITCH_KEY, LAST_MESSAGE_GROUP_TASK_KEY);
        // A missing setting leaves the feature on.
        if (setting == null) {
            return true;
        }
        // Only a value that parses to 0 keeps the feature on, so a value of 1 switches it off.
        return Utils.parseIntOrZero(setting.getValue()) == 0;
    }

    /**
     * 消息扩展字段中是否带有预览发送时间
     *
     * @return true: 带有该字段
     */
    public static boolean hasSendByPreviewTime(Message message) {
        if (message == null) {
            return false;
        }
        // Presence is enough: any non-null value under this key counts, whatever its content.
        return message.extension("sendByPreviewActionTime") != null;
    }

    /**
     * Callbacks are notified one by one in list order; a null or empty list does nothing.
     */
    public static <T> void notifyException(List<ResultCallback15<T>> callbackList,
                                           String type, String reason) {
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }
        for (ResultCallback15<T> callback : callbackList) {
            CallbackUtils.notifyException(callback, type, reason);
        }
    }

    /**
     * Same contract as notifyException: list order, and nothing happens for a null or empty list.
     */
    public static <T> void notifySuccess(List<ResultCallback15<T>> callbackList, T result) {
        if (callbackList == null || callbackList.isEmpty()) {
            return;
        }
        for (ResultCallback15<T> callback : callbackList) {
            CallbackUtils.notifySuccess(callback, result);
        }
    }

    /**
     * builds an id from a rolling sequence and the adjusted current time
     */
    public static synchronized long generateUniqueId() {
        // Resets the counter once it has reached 10000, so the multiplier cycles 1 to 10000.
        // Example: counter 9999 yields 10000 * 10^13 + time, and the next call resets to 0 and
        // yields 1 * 10^13 + time. The lock keeps the reset and increment together; without it two
        // threads could push the counter past 10000 and the reset would never match. The largest
        // value, about 10^17, fits in a long.
        sequence.compareAndSet(10000, 0);
        return sequence.incrementAndGet() * 10000000000000L + getAdjustedTime();
    }

    /**
     * Encodes a fresh generateUniqueId value, so it shares that method's lock and counter.
     */
    public static String generateBase62Id() {
        return Base62.encode(IMUtils.generateUniqueId());
    }

    public static String toBase62(long id) {
        return Base62.encode(id);
    }
    /**
     * adapter the List&lt;? super T&gt; result callback with the List&lt;T&gt; one
     */
    public static class ListResultCallback<T> implements ResultCallback15<List<T>> {
        /**
         * Receives lists typed as supertypes of T; when null, every callback is dropped.
         */
        public final ResultCallback15<List<? super T>> delegate;

        /**
         * Reused on every progress and success call: the delegate gets this same instance each
         * time, cleared and refilled, so a list kept from an earlier call shows later data.
         */
        public List<? super T> buffer;

        public ListResultCallback(ResultCallback15<List<? super T>> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onProgress(List<T> data, int percent) {
            if (delegate == null) {
                return;
            }
            if (buffer == null) {
                buffer = new ArrayList<>();
            }
            buffer.clear();
            // Null data is delivered as an empty list, not null.
            if (data != null) {
                buffer.addAll(data);
            }
            delegate.onProgress(buffer, percent);
        }

        @Override
        public void onSuccess(List<T> data) {
            if (delegate == null) {
                return;
            }
            if (buffer == null) {
                buffer = new ArrayList<>();
            }
            buffer.clear();
            if (data != null) {
                buffer.addAll(data);
            }
            delegate.onSuccess(buffer);
        }

        @Override
        public void onException(String code, String reason) {
            // Errors pass through unchanged and leave the buffer alone.
            if (delegate != null) {
                delegate.onException(code, reason);
            }
        }
    }
}
