/*
 * Card data attached to a message under the key held in EXTENSION_KEY, either as a ready object or
 * as a JSON string. fromExtension and fromJsonString parse that string through fromJson, while
 * fromMessage and isCardMessage read the attached object. isCardMessage also requires content type
 * 102 or 2900 and a card that passes isAvailable, which checks the id, the three strings and
 * whether the bizType is enabled.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkim.base.util.IMGrayUtil;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

public class MsgCovCardInfo {
    public static final String CALENDAR_TYPE = "calendar";
    public static final String EXTENSION_KEY = "durboCardData";
    public static final String LINK_TYPE = "link";
    public static final String NOTICE_TYPE = "notice";
    public String bizType;
    public long cardInstanceId;
    public String miniAppId;
    public String widgetName;

    /**
     * Reads the attached object rather than parsing the string extension; a null message gives
     * null.
     */
    public static MsgCovCardInfo fromMessage(Message message) {
        if (message == null) {
            return null;
        }
        return (MsgCovCardInfo) message.getExtensionObj("durboCardData");
    }

    public static boolean isCardMessage(Message message) {
        if (message == null) {
            return false;
        }
        MessageContent messageContent = message.messageContent();
        if (messageContent == null) {
            return false;
        }
        int type = messageContent.type();
        // Only these two content types count as card messages.
        if (type != 102 && type != 2900) {
            return false;
        }
        MsgCovCardInfo msgCovCardInfo = (MsgCovCardInfo) message.getExtensionObj("durboCardData");
        if (msgCovCardInfo == null || !msgCovCardInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * All four keys are read before any field is assigned. If a read throws, the returned object
     * keeps its defaults, with cardInstanceId 0, and isAvailable rejects it.
     */
    public static MsgCovCardInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MsgCovCardInfo msgCovCardInfo = new MsgCovCardInfo();
        try {
            // fastjson's getLongValue gives 0 for a missing key, which isAvailable then rejects.
            long cardInstanceId = jsonObject.getLongValue("cardInstanceId");
            String miniAppId = jsonObject.getString("miniAppId");
            String widgetName = jsonObject.getString("widgetName");
            String bizType = jsonObject.getString("bizType");
            msgCovCardInfo.cardInstanceId = cardInstanceId;
            msgCovCardInfo.miniAppId = miniAppId;
            msgCovCardInfo.widgetName = widgetName;
            msgCovCardInfo.bizType = bizType;
            return msgCovCardInfo;
        } catch (Throwable unused) {
            return msgCovCardInfo;
        }
    }

    public static MsgCovCardInfo fromExtension(Message message) {
        if (message == null) {
            return null;
        }
        String extension = message.extension("durboCardData");
        if (extension == null) {
            return null;
        }
        return fromJson(FastJsonProxy.parseObjectFlagged(extension, true));
    }

    /**
     * fromJson returns null when parsing yields no object.
     */
    public static MsgCovCardInfo fromJsonString(String json) {
        return fromJson(FastJsonProxy.parseObjectFlagged(json, true));
    }

    public String getBizType() {
        return this.bizType;
    }

    public long getCardInstanceId() {
        return this.cardInstanceId;
    }

    public String getMiniAppId() {
        return this.miniAppId;
    }

    public String getWidgetName() {
        return this.widgetName;
    }

    /**
     * Checks run in order: a zero id or any empty string fails first, so the switch below never
     * sees a null bizType. Example: id 5, miniAppId "a", widgetName "w" and bizType "link" give
     * true, while bizType "other" gives false.
     */
    public boolean isAvailable() {
        if (this.cardInstanceId == 0) {
            return false;
        }
        if (TextUtils.isEmpty(this.miniAppId) || TextUtils.isEmpty(this.widgetName) || TextUtils.isEmpty(this.bizType)) {
            return false;
        }
        switch (this.bizType) {
            case "notice":
                // Notice cards depend on IMGrayUtil.isCovDurboNoticeEnabled and can be rejected
                // even when their data is complete.
                return IMGrayUtil.isCovDurboNoticeEnabled();
            case "calendar":
            case "link":
                return true;
            default:
                return false;
        }
    }
}
