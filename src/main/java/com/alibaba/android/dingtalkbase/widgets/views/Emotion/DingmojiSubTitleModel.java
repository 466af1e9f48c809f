/*
 * Describes one sub-tab under a top-level tab of the emotion page: a name, titles in two
 * languages, match keywords and a target link. The JSON keys are mapped through fastjson field
 * annotations. fromJson parses a string into the model, and returns null after logging on any
 * parse exception. obtainDefault builds a fixed fallback instance in code.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

/**
 * 表情页一级tab中子tab元数据
 */
public class DingmojiSubTitleModel implements Serializable {
    private static final String TAG = "DingmojiSubTitleModel";

    private static final long serialVersionUID = 2917854474731702287L;
    @JSONField(name = "subtitle_name")
    public String subTitleName;

    @JSONField(name = "subtitle_zhCn")
    public String subTitleZhCn;

    @JSONField(name = "subtitle_enUs")
    public String subTitleEnUs;

    @JSONField(name = "keyWords")
    public String[] keyWords;

    @JSONField(name = "targetUrl")
    public String targetUrl;

    /**
     * Every Exception from the parse is caught, so malformed or null input yields null rather than
     * a throw; callers can fall back to obtainDefault.
     */
    @Nullable
    public static DingmojiSubTitleModel fromJson(String json) {
        try {
            return FastJsonProxy.parseObjectAs(json, DingmojiSubTitleModel.class);
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", TAG, "parse dingmojiSubTitleModel exception, e=" + e.getMessage());
            return null;
        }
    }

    /**
     * A new instance is returned on each call, so callers may change it freely. The target link
     * keeps its literal ${cid} placeholder, because nothing here substitutes it.
     */
    public static DingmojiSubTitleModel obtainDefault() {
        DingmojiSubTitleModel defaultModel = new DingmojiSubTitleModel();
        defaultModel.subTitleName = "snake_emoji_generation";
        defaultModel.subTitleZhCn = "蛇年表情创作";
        defaultModel.subTitleEnUs = "Emoji Generation";
        defaultModel.targetUrl = "https://emoji.example/emoji-kitchen/emojiKitchen.html?dd_darkmode=true&android_scroll=false&dd_mini_app_id=YOUR_MINI_APP_ID&showmenu=false&dd_progress=false&dd_amplify=false&target=panel&cid=${cid}";
        defaultModel.keyWords = new String[]{"[蛇来运转]"};
        return defaultModel;
    }

    public String[] getKeyWords() {
        return keyWords;
    }

    public String getSubTitleEnUs() {
        return subTitleEnUs;
    }

    public String getSubTitleName() {
        return subTitleName;
    }

    public String getSubTitleZhCn() {
        return subTitleZhCn;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
