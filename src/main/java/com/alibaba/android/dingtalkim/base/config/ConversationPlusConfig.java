/*
 * Configuration type for conversation entries. EntryType ties each entry to the string key that
 * names it in JSON, and EntryType.from turns a raw key back into its entry. getInstance does not
 * build an instance; it fetches the one registered with ServiceLocator under this class.
 */
package com.alibaba.android.dingtalkim.base.config;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import java.util.Map;

import unnamed.ServiceLocator;

public class ConversationPlusConfig extends BaseInterface {
    public enum EntryType {
        Album("album"),
        Camera("camera"),
        Picture("picture"),
        Video("video"),
        VideoConfChat("video_conf"),
        FestivalRedPackets("festival_red_packet"),
        RedPacket("red_packet"),
        SmallGift("small_gift"),
        AlipayTransfer("alipay_transfer"),
        GroupBill("group_bill"),
        GroupNote("group_note"),
        Doc("doc"),
        Space("space"),
        Live("live"),
        GroupTask("task"),
        Ding("ding"),
        DingTask("ding_task"),
        DingSchedule("schedule"),
        Meeting("meeting"),
        BurnChat("private_chat"),
        Email("email"),
        NameCard("name_card"),
        NameCardDing("name_card_ding"),
        Favorite("favorite"),
        Gis("gis"),
        VoiceToText("voice_input"),
        File("file"),
        MicroAPP("microApp"),
        ActionActivities("action_activity"),
        Custom("custom"),
        GroupVote("group_vote"),
        Interaction_Chat("interaction_chat"),
        MIND_CARD("mind_card"),
        VideoRedPacket("video_red_packet"),
        DingDoc("ding_doc"),
        InputTranslate("input_translate");
        
        /**
         * Every constant has a distinct key, so from() matches at most one entry. Keys are mostly
         * snake_case, but microApp is camelCase.
         */
        private final String jsonKey;

        private EntryType(String jsonKey) {
            this.jsonKey = jsonKey;
        }

        /**
         * Scans values() in declaration order and compares keys with TextUtils.equals, which is
         * exact, case-sensitive and null-safe. A null key, an unknown key or a differently cased
         * one, such as "microapp" for "microApp", returns null, so callers must check the result.
         */
        public static EntryType from(String key) {
            for (EntryType entryType : values()) {
                if (TextUtils.equals(entryType.jsonKey, key)) {
                    return entryType;
                }
            }
            return null;
        }

        public String getJsonKey() {
            return this.jsonKey;
        }
    }

    public ConversationPlusConfig() {
    }

    public ConversationPlusConfig(boolean flag) {
        super(flag);
    }

    public Map<String, ConversationPlusConfigItemModel> getConfigItems() {
        return null;
    }

    /**
     * Looks the instance up through ServiceLocator by this class instead of constructing it.
     */
    public static ConversationPlusConfig getInstance() {
        return ServiceLocator.getInstance().getService(ConversationPlusConfig.class);
    }
}
