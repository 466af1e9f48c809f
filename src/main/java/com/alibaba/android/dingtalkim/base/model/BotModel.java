/*
 * Raw bot record filled by index through decode. Its fields are boxed, so any index that is never
 * delivered leaves its field null. BotModelObject.fromIdl later reads these fields and replaces
 * nulls with defaults, so a new field here reaches BotModelObject only if it is also copied in
 * fromIdl.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BotModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long botId;
    /**
     * Nested values such as this template and conv are only cast and stored by decode, so the
     * incoming value must already be an instance of the field's type.
     */
    @FieldIndex(23)
    public BotTemplateModel botTemplateModel;
    @FieldIndex(15)
    public Long botUid;
    @FieldIndex(7)
    public ConvModel conv;
    @FieldIndex(13)
    public Long creatorId;
    @FieldIndex(14)
    public String creatorNick;
    @FieldIndex(25)
    public String directSettingBotURL;
    /**
     * The raw Map cast in decode checks no key or value types, so a wrong element type fails only
     * when an entry is later read as a String.
     */
    @FieldIndex(10)
    public Map<String, String> extension;
    @FieldIndex(19)
    public Integer function;
    @FieldIndex(12)
    public String guideURL;
    @FieldIndex(3)
    public String icon;
    @FieldIndex(4)
    public Boolean isCreator;
    @FieldIndex(26)
    public String linkUrl;
    @FieldIndex(11)
    public Integer manageable;
    @FieldIndex(16)
    public String mobileGuideURL;
    @FieldIndex(17)
    public Integer mobileSwitch;
    @FieldIndex(2)
    public String name;
    @FieldIndex(24)
    public String outgoingToken;
    @FieldIndex(22)
    public String outgoingUrl;
    @FieldIndex(20)
    public String settingBotURL;
    /**
     * settingTips is the only field above index 26.
     */
    @FieldIndex(30)
    public String settingTips;
    @FieldIndex(5)
    public Integer status;
    @FieldIndex(18)
    public String targetURL;
    @FieldIndex(9)
    public Long templateId;
    /**
     * The same unchecked cast applies here; the list is later handed to TopicObject.fromListIdl.
     */
    @FieldIndex(21)
    public List<TopicModel> topicList;
    @FieldIndex(8)
    public String type;
    @FieldIndex(6)
    public String url;

    /**
     * Every case index equals its field's FieldIndex, so a new field needs both the annotation and
     * a matching case. A null v stores null. A value of the wrong boxed type, such as an Integer
     * for index 1, throws ClassCastException instead of being converted.
     */
    @Override
    public void decode(int idx, Object v) {
        switch (idx) {
            case 1:
                this.botId = (Long) v;
                return;
            case 2:
                this.name = (String) v;
                return;
            case 3:
                this.icon = (String) v;
                return;
            case 4:
                this.isCreator = (Boolean) v;
                return;
            case 5:
                this.status = (Integer) v;
                return;
            case 6:
                this.url = (String) v;
                return;
            case 7:
                this.conv = (ConvModel) v;
                return;
            case 8:
                this.type = (String) v;
                return;
            case 9:
                this.templateId = (Long) v;
                return;
            case 10:
                this.extension = (Map) v;
                return;
            case 11:
                this.manageable = (Integer) v;
                return;
            case 12:
                this.guideURL = (String) v;
                return;
            case 13:
                this.creatorId = (Long) v;
                return;
            case 14:
                this.creatorNick = (String) v;
                return;
            case 15:
                this.botUid = (Long) v;
                return;
            case 16:
                this.mobileGuideURL = (String) v;
                return;
            case 17:
                this.mobileSwitch = (Integer) v;
                return;
            case 18:
                this.targetURL = (String) v;
                return;
            case 19:
                this.function = (Integer) v;
                return;
            case 20:
                this.settingBotURL = (String) v;
                return;
            case 21:
                this.topicList = (List) v;
                return;
            case 22:
                this.outgoingUrl = (String) v;
                return;
            case 23:
                this.botTemplateModel = (BotTemplateModel) v;
                return;
            case 24:
                this.outgoingToken = (String) v;
                return;
            case 25:
                this.directSettingBotURL = (String) v;
                return;
            case 26:
                this.linkUrl = (String) v;
                return;
            case 30:
                this.settingTips = (String) v;
                return;
            // Unknown indexes, including 27 to 29, are dropped without error, so extra fields in a
            // payload do not fail decoding.
            default:
                return;
        }
    }
}
