/*
 * Holds the settings for an input panel: initial text, label, a type code, IME options, flags for
 * send, multiline, emoji, mentions, file and auto-focus, mention and emoji JSON arrays, user ids
 * and a RichTextSpanProvider. Values are gathered with the chained setters of the nested Builder.
 * build then passes the builder to the constructor, which copies each field through the Builder's
 * static getters. The type code chooses both the IME action from getImeAction and the action label
 * from getActionLabel.
 */
package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.view.inputmethod.EditorInfo;

import com.alibaba.android.dingtalkbase.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONArray;

import unnamed.RichTextSpanProvider;
import unnamed.ServiceLocator3;

/**
 * 输入面板的配置类
 */
public class InputPanelConfig {
    /**
     * Values for inputType; any other value makes getImeAction return -1 and getActionLabel return
     * null.
     */
    public static final int TYPE_SEND = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_SEARCH = 3;


    /**
     * Kept only in source and has no members, so it lists no allowed values by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigType{

    }

    public String text;
    public String label;
    public int inputType;
    public boolean showSend;
    public boolean multiline;
    public JSONArray mentionList;
    public List<Long> userIds;
    public int imeOptions;
    public boolean enableEmoji;
    public boolean enableAt;
    public RichTextSpanProvider listener;
    /**
     * Starts false, but the constructor overwrites it with the builder's value, which also
     * defaults to false.
     */
    public boolean autoFocus = false;
    public JSONArray emojiList;
    public boolean enableFile;

    /**
     * These numbers overlap the TYPE_ values but are separate from inputType; getImeAction and
     * getActionLabel do not read them.
     */
    public static final int ACTION_DONE = 1;
    public static final int ACTION_GO = 2;
    public static final int ACTION_SEARCH = 3;

    /**
     * Copies every builder field by plain assignment. Later setter calls on the same builder do
     * not change this config, but the userIds list, the JSON arrays and the provider are shared
     * objects, so changes made to them show up through both.
     */
    public InputPanelConfig(Builder builder) {
        text  = Builder.getText(builder);
        label = Builder.getLabel(builder);
        inputType = Builder.getInputType(builder);
        showSend= Builder.isShowSend(builder);
        multiline = Builder.isMultiline(builder);
        mentionList = Builder.getMentionList(builder);
        userIds = Builder.getUserIds(builder);
        imeOptions = Builder.getImeOptions(builder);
        enableEmoji  = Builder.isEnableEmoji(builder);
        enableAt = Builder.isEnableAt(builder);
        listener = Builder.getListener(builder);
        autoFocus = Builder.isAutoFocus(builder);
        emojiList = Builder.getEmojiList(builder);
        enableFile = Builder.isEnableFile(builder);
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public RichTextSpanProvider getListener() {
        return listener;
    }

    /**
     * Maps the type to an EditorInfo action: search gives IME_ACTION_SEARCH, reply gives
     * IME_ACTION_SEND and send gives IME_ACTION_DONE. For example, inputType 2 gives
     * IME_ACTION_SEND, while a builder that never set the type leaves it at 0, which falls through
     * to -1.
     */
    public int getImeAction(){
        switch (inputType){
            case TYPE_SEARCH:
                return EditorInfo.IME_ACTION_SEARCH;
            case TYPE_REPLY:
                return EditorInfo.IME_ACTION_SEND;
            case TYPE_SEND:
                return EditorInfo.IME_ACTION_DONE;
        }
        return -1;
    }


    /**
     * Reply and send share the send label even though their IME actions differ (SEND versus DONE).
     * Each call reads the string resource afresh from the application returned by ServiceLocator3,
     * and an unset or unknown type gives null.
     */
    public String getActionLabel(){
        switch (inputType){
            case TYPE_SEARCH:
                return ServiceLocator3.getInstance().getApplication().getString(R.string.dt_ime_action_search);
            case TYPE_REPLY:
                return ServiceLocator3.getInstance().getApplication().getString(R.string.dt_ime_action_send);
            case TYPE_SEND:
                return ServiceLocator3.getInstance().getApplication().getString(R.string.dt_ime_action_send);
        }
        return null;
    }

    public String getText() {
        return text;
    }

    public int getImeOptions() {
        return imeOptions;
    }

    public String getLabel() {
        return label;
    }

    public JSONArray getEmojiList() {
        return emojiList;
    }

    public JSONArray getMentionList() {
        return mentionList;
    }

    public boolean isEnableEmoji() {
        return enableEmoji;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isShowSend() {
        return showSend;
    }


    public boolean isEnableFile() {
        return enableFile;
    }

    public boolean isEnableAt() {
        return enableAt;
    }

    public boolean isMultiline() {
        return multiline;
    }

    /**
     * Mutable collector for the config. Every setter returns this so calls can chain, and fields
     * left unset keep Java defaults (null, 0, false). build can be called repeatedly, each time
     * making a new config from the current values.
     */
    public static final class Builder{
        public String text;
        public String label;
        public int inputType;
        public boolean showSend;
        public boolean multiline;
        public  JSONArray mentionList;
        public List<Long> userIds;
        public int imeOptions;
        public boolean enableEmoji;
        public boolean enableAt;
        public RichTextSpanProvider listener;
        public boolean autoFocus;
        public  JSONArray emojiList;
        public boolean enableFile;


        public Builder(){

        }

        public Builder setEnableFile(boolean enableFile) {
            this.enableFile = enableFile;
            return this;
        }

        public InputPanelConfig build() {
            return new InputPanelConfig(this);
        }

        public Builder setListener(RichTextSpanProvider richTextListener) {
            this.listener = richTextListener;
            return this;
        }

        public Builder setImeOptions(int imeOptions) {
            this.imeOptions = imeOptions;
            return this;
        }

        public Builder setUserIds(List<Long> userIds) {
            this.userIds = userIds;
            return this;
        }

        public Builder setEnableAt(boolean enableAt) {
            this.enableAt = enableAt;
            return this;
        }

        public Builder setEnableEmoji(boolean enableEmoji) {
            this.enableEmoji = enableEmoji;
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public Builder setEmojiList(JSONArray emojiList) {
            this.emojiList = emojiList;
            return this;
        }

        public  Builder setText(String text){
            this.text = text;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setShowSend(boolean showSend) {
            this.showSend = showSend;
            return this;
        }

        public Builder setMultiline(boolean multiline) {
            this.multiline = multiline;
            return this;
        }

        public Builder setMentionList(JSONArray mentionList) {
            this.mentionList = mentionList;
            return this;
        }

        /**
         * These static accessors exist for the InputPanelConfig constructor and read the fields of
         * the builder passed to them.
         */
        public static String getText(Builder builder) {
            return builder.text;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static int getInputType(Builder builder) {
            return builder.inputType;
        }

        public static boolean isShowSend(Builder builder) {
            return builder.showSend;
        }

        public static boolean isMultiline(Builder builder) {
            return builder.multiline;
        }

        public static JSONArray getMentionList(Builder builder) {
            return builder.mentionList;
        }

        public static List getUserIds(Builder builder) {
            return builder.userIds;
        }

        public static int getImeOptions(Builder builder) {
            return builder.imeOptions;
        }

        public static boolean isEnableEmoji(Builder builder) {
            return builder.enableEmoji;
        }

        public static boolean isEnableAt(Builder builder) {
            return builder.enableAt;
        }

        public static RichTextSpanProvider getListener(Builder builder) {
            return builder.listener;
        }

        public static boolean isAutoFocus(Builder builder) {
            return builder.autoFocus;
        }

        public static JSONArray getEmojiList(Builder builder) { return builder.emojiList; }

        public static boolean isEnableFile(Builder builder) { return builder.enableFile; }
    }
}
