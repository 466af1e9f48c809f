/*
 * Reads remote switches and texts for the publish flow from OrangeConfig, all under one zone key,
 * and each getter supplies its own default for when the key has no value. Boolean switches arrive
 * as strings and go through parseBoolean. The guide strategy arrives as a JSON array, which
 * fastjson turns into RecordGuideItem objects. Each getter queries OrangeConfig on every call and
 * keeps nothing in fields.
 */
package com.taobao.taopai.business.unipublish.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.unipublish.guide.RecordGuideItem;

import java.util.List;

@Deprecated
public class OnionOrange {

    public static final String ZONE_KEY = "onion_zone";

    public static final String DISABLE_AB_KEY = "disable_ab";

    public static final String GUIDE_STRATEGY_KEY = "guide_strategy";

    public static final String PUBLISH_TOPIC_URL_KEY = "onion_publish_topic_url";

    public static final String DEFAULT_PUBLISH_TOPIC_URL =
            "https://market.example/app/publisher/app-onion-note-weex/pages/publisher-topic-selector?wh_weex=true&wx_navbar_hidden=true";

    public static final String PUBLISH_TOPIC_DISABLE_KEY = "onion_publish_topic_disable";

    public static final String PUBLISH_TOPIC_ADD_BTN_TITLE_KEY = "onion_publish_topic_add_btn_title";

    public static final String PUBLISH_TOPIC_ADD_INTRO_KEY = "onion_publish_topic_add_intro";

    public static final String PUBLISH_SEND_BTN_TITLE_KEY = "onion_publish_send_btn_title";

    public static final String TRUE_VALUE = "true";

    public static final String FALSE_VALUE = "false";

    public static List<RecordGuideItem> getGuideStrategy() {
        final String singleStr = OrangeConfig.getInstance().getConfig(ZONE_KEY, GUIDE_STRATEGY_KEY, "");
        // An absent or empty value returns null rather than an empty list, and so does a parse
        // failure caught below, so callers must check for null.
        if (TextUtils.isEmpty(singleStr)) {
            return null;
        }
        try {
            return JSON.parseArray(singleStr, RecordGuideItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAbDisabled() {
        final String singleStr = OrangeConfig.getInstance().getConfig(ZONE_KEY, DISABLE_AB_KEY, FALSE_VALUE);
        return parseBoolean(singleStr, false);
    }

    public static String getPublishTopicUrl() {
        return OrangeConfig.getInstance().getConfig(ZONE_KEY, PUBLISH_TOPIC_URL_KEY, DEFAULT_PUBLISH_TOPIC_URL);
    }

    public static boolean isPublishTopicDisabled() {
        // Unlike the AB switch, this one defaults to true, so the topic feature stays disabled
        // until the config holds a value other than "true" in any letter case.
        final String singleStr = OrangeConfig.getInstance().getConfig(ZONE_KEY, PUBLISH_TOPIC_DISABLE_KEY, TRUE_VALUE);
        return parseBoolean(singleStr, true);
    }

    public static String getPublishTopicAddButtonTitle(String defaultTitle) {
        return OrangeConfig.getInstance().getConfig(ZONE_KEY, PUBLISH_TOPIC_ADD_BTN_TITLE_KEY, defaultTitle);
    }

    public static String getPublishTopicAddIntro(String defaultTitle) {
        return OrangeConfig.getInstance().getConfig(ZONE_KEY, PUBLISH_TOPIC_ADD_INTRO_KEY, defaultTitle);
    }

    public static String getPublishSendButtonTitle() {
        return OrangeConfig.getInstance().getConfig(ZONE_KEY, PUBLISH_SEND_BTN_TITLE_KEY, "发布洋淘秀");
    }

    public static boolean parseBoolean(String val, boolean defaultValue) {
        try {
            // Boolean.valueOf yields true only for "true" ignoring case, so "1", "yes" or null all
            // give false.
            return Boolean.valueOf(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
