/*
 * Models the subtitle settings a conference reports and looks up a language entry by its type
 * code. Each setting is held in a field, and fastjson fills the fields when the service's message
 * string is parsed. Speaking and subtitle languages are each kept in two lists: a primary list and
 * a "more" list. The two lookups search the primary list first and then the "more" list, returning
 * the first entry whose type matches the requested code.
 */
package com.alibaba.android.mozisdk.conf.subtitle;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SubtitleInfo implements Serializable {
    //原声
    public static final String TYPE_NOT_TRANSLATE = "source_lang";
    public static final String TYPE_CHINESE = "zh";
    public static final String TYPE_AUTOMATIC = "fspk";
    // 英语
    public static final String TYPE_ENGLISH = "en";

    private List<Language> speakLanguage;  //自己说的语言
    private List<Language> subtitleLanguage;  //自己看到的字幕语言

    /**
     * Extra speaking languages. getSpeakLanguage(String) searches this list only when the primary
     * list has no match.
     */
    private List<Language> moreSpeakLanguage;
    /**
     * Extra subtitle languages. getSubtitleLanguage(String) searches this list only when the
     * primary list has no match.
     */
    private List<Language> moreSubtitleLanguage;
    private boolean serviceOpen;  //是否开启字幕服务
    private boolean serviceAvailable;  //服务是否可用
    private String redirectURL;  //跳转的URL

    public List<Language> getMoreSpeakLanguage() {
        return moreSpeakLanguage;
    }

    public List<Language> getMoreSubtitleLanguage() {
        return moreSubtitleLanguage;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    /**
     * 通过类型查找 自己说的语言
     */
    public Language getSpeakLanguage(String type) {
        // An empty primary list is skipped, so the search goes straight to the "more" list.
        if (!CollectionUtils.isEmpty(speakLanguage)) {
            for (Language language : speakLanguage) {
                // The first match wins. If a code appears in both lists, the primary list's entry
                // is returned and the "more" entry is never reached.
                if (StringUtil.isEqual(language.type, type)) {
                    return language;
                }
            }
        }

        if (!CollectionUtils.isEmpty(moreSpeakLanguage)) {
            for (Language language : moreSpeakLanguage) {
                if (StringUtil.isEqual(language.type, type)) {
                    return language;
                }
            }
        }
        // Returns null when neither list has an entry with this type, including when both lists
        // are empty.
        return null;
    }

    /**
     * 通过类型查找 自己看到的字幕语言
     */
    public Language getSubtitleLanguage(String type) {
        // Same order as the speaking lookup: primary subtitle list first, then
        // moreSubtitleLanguage.
        if (!CollectionUtils.isEmpty(subtitleLanguage)) {
            for (Language language : subtitleLanguage) {
                if (StringUtil.isEqual(language.type, type)) {
                    return language;
                }
            }
        }

        if (!CollectionUtils.isEmpty(moreSubtitleLanguage)) {
            for (Language language : moreSubtitleLanguage) {
                if (StringUtil.isEqual(language.type, type)) {
                    return language;
                }
            }
        }
        // Returns null when the code is in neither subtitle list.
        return null;
    }

    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }

    public void setMoreSpeakLanguage(List<Language> moreSpeakLanguage) {
        this.moreSpeakLanguage = moreSpeakLanguage;
    }

    public void setMoreSubtitleLanguage(List<Language> moreSubtitleLanguage) {
        this.moreSubtitleLanguage = moreSubtitleLanguage;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setServiceAvailable(boolean serviceAvailable) {
        this.serviceAvailable = serviceAvailable;
    }

    public void setServiceOpen(boolean serviceOpen) {
        this.serviceOpen = serviceOpen;
    }

    public void setSpeakLanguage(List<Language> speakLanguage) {
        this.speakLanguage = speakLanguage;
    }

    public void setSubtitleLanguage(List<Language> subtitleLanguage) {
        this.subtitleLanguage = subtitleLanguage;
    }

    public List<Language> getSpeakLanguage() {
        return speakLanguage;
    }

    public List<Language> getSubtitleLanguage() {
        return subtitleLanguage;
    }

    /**
     * One selectable language, as parsed from the service's JSON message. Lookups match it by its
     * type code.
     */
    public static class Language implements Serializable {
        /**
         * These annotations map snake_case JSON keys such as display_name onto camelCase fields.
         * Without them, fastjson would expect keys named like the fields.
         */
        @JSONField(name = "display_name")
        private String displayName;
        @JSONField(name = "native_lang_name")
        private String nativeLangName;
        @JSONField(name = "tips")
        private String tips;
        /**
         * Has no annotation, so it is read from the JSON key "type". This is the value the lookups
         * compare against the requested code.
         */
        private String type;

        public String getDisplayName() {
            return displayName;
        }

        public String getNativeLangName() {
            return nativeLangName;
        }

        public String getTips() {
            return tips;
        }

        public String getType() {
            return type;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setNativeLangName(String nativeLangName) {
            this.nativeLangName = nativeLangName;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
