/*
 * Describes a conference participant's identity and client, and derives a display nickname and a
 * participant category from them. Nicknames are chosen per app language from languageNicks, and
 * the type checks compare protocol, deviceType, platform and uidDomain case-insensitively against
 * the constants here or the Platform values.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserAgent implements Serializable {

    public static final String DOMAIN_PSTN = "PSTN";
    public static final String DOMAIN_DINGTALK = "DingTalk";
    public static final String DOMAIN_SIP = "SIP";

    public static final String PROTOCOL_TYPE_SIP = "sip";

    public static final String SIP_DEVICE_TYPE_MCU = "mcu";
    public static final String SIP_DEVICE_TYPE_PHONE = "phone";

    public static final String DEVICE_TYPE_ROOMS = "rooms";

    public String uidDomain;
    public String userId;
    public String deviceId;
    public String participantId;
    public String avatarMediaId;
    public String userNick;
    //语言->昵称映射
    public Map<String, String> languageNicks = new HashMap<>();
    // 表示拼音
    public String nickPinyin;

    public String protocol;
    public String deviceType;
    public String platform;

    public String ua;

    public String originNick;
    public String originalNickPinyin;

    public UserAgent(String userId) {
        this.userId = userId;
    }

    public UserAgent() {}

    /**
     * Reduces a locale tag to its lower-cased base language, e.g. "en_US" or "EN-us" to "en". It
     * returns null for an empty tag or for "zh", so those fall back to the plain nick. For other
     * languages an empty entry falls back to the "en" entry, which may also be null.
     */
    private String getLanguageNick(String lang) {
        if (StringUtil.isEmptyString(lang)) {
            return null;
        } else {
            String language = lang.toLowerCase();
            if (language.contains("_")) {
                language = language.split("_")[0];
            }
            if (language.contains("-")) {
                language = language.split("-")[0];
            }
            if (language.equals("zh")) {
                return null;
            } else {
                String langNick = languageNicks.get(language);
                return StringUtil.isEmptyString(langNick) ? languageNicks.get("en") : langNick;
            }
        }
    }

    public String getDisplayNick(String lang) {
        // A translated nick is used only while userNick still equals originNick, so a nick that
        // differs from the origin is shown as it is.
        if (!StringUtil.isEmptyString(lang) && StringUtil.isEqual(userNick, originNick)) {
            String langNick = getLanguageNick(lang);
            if (!StringUtil.isEmptyString(langNick)) {
                return langNick;
            }
        }

        return userNick;
    }

    public String getDisplayNick() {
       return getDisplayNick(AndTools.getAppLanguage());
    }

    public String getDisplayOriginNick(String lang) {
        // Unlike getDisplayNick, this translates without comparing nicks, and an empty lang yields
        // originNick.
        String langNick = getLanguageNick(lang);
        if (!StringUtil.isEmptyString(langNick))
            return langNick;
        else
            return originNick;
    }

    public String getDisplayOriginNick() {
        return getDisplayOriginNick(AndTools.getAppLanguage());
    }

    public boolean isConfPstnUser() {
        return StringUtil.isEqualIgnoreCase(protocol, PROTOCOL_TYPE_SIP)
                && StringUtil.isEqualIgnoreCase(deviceType, SIP_DEVICE_TYPE_PHONE);
    }

    public boolean isConfMcuUser() {
        return StringUtil.isEqualIgnoreCase(protocol, PROTOCOL_TYPE_SIP)
                && StringUtil.isEqualIgnoreCase(deviceType, SIP_DEVICE_TYPE_MCU);
    }

    public boolean isPstnUser() {
        return StringUtil.isEqualIgnoreCase(uidDomain, DOMAIN_PSTN);
    }

    public boolean isRoomsUser() {
        // AndroidRooms, WinRooms and Embedded platforms always count. The deviceType "rooms"
        // counts as well, but only while the GrayUtil fix flag is enabled.
        boolean result = (StringUtil.isEqualIgnoreCase(platform, ConfMember.Platform.AndroidRooms.value) || StringUtil.isEqualIgnoreCase(platform, ConfMember.Platform.WinRooms.value) || StringUtil.isEqualIgnoreCase(platform, ConfMember.Platform.Embedded.value));
        if (GrayUtil.isFixRoomsTypeEnabled()) {
            result = result || StringUtil.isEqualIgnoreCase(deviceType, DEVICE_TYPE_ROOMS);
        }
        return result;
    }

    public boolean isDingtalkUser() {
        // An empty domain counts here, so isExternalUser is true only for a non-empty domain other
        // than DOMAIN_DINGTALK.
        return StringUtil.isEmptyString(uidDomain) || StringUtil.isEqualIgnoreCase(uidDomain, DOMAIN_DINGTALK);
    }

    public boolean isExternalUser() {
        return !isDingtalkUser();
    }

    public boolean isSipUser() {
        return StringUtil.isEqualIgnoreCase(protocol, PROTOCOL_TYPE_SIP);
    }

    public boolean isWebUser() {
        return StringUtil.isEqualIgnoreCase(platform, ConfMember.Platform.Web.value);
    }

    @Override
    public String toString() {
        // Lists ids and type fields only; nicknames and the avatar are left out.
        return StringUtils.getAppendString("UserAgent{",
                "uidDomain='", uidDomain,
                "', protocol='", protocol,
                "', userId='", userId,
                "', deviceId='", deviceId,
                "', participantId='", participantId,
                "', deviceType='", deviceType,
                "'}");
    }

}
