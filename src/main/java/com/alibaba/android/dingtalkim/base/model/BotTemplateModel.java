/*
 * Holds a bot template as boxed fields filled by index through decode, including the nested
 * BotOrgModel and BotExtraModel objects. Its numbering is its own: directSettingBotURL is index 26
 * here but 25 in BotModel, so each class's cases must follow that class's own annotations.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class BotTemplateModel implements IntPayloadDecoder {
    @FieldIndex(16)
    public String addBotURL;
    @FieldIndex(5)
    public String addURL;
    /**
     * decode stores this field only by a cast, so the value at index 24 must already be a
     * BotExtraModel instance.
     */
    @FieldIndex(24)
    public BotExtraModel botExtraModel;
    /**
     * The same holds for index 18, which must already be a BotOrgModel instance.
     */
    @FieldIndex(18)
    public BotOrgModel botOrgModel;
    @FieldIndex(4)
    public String brief;
    @FieldIndex(11)
    public String desc;
    @FieldIndex(7)
    public String dev;
    @FieldIndex(26)
    public String directSettingBotURL;
    @FieldIndex(23)
    public Integer extraType;
    @FieldIndex(15)
    public Integer function;
    @FieldIndex(20)
    public Long globalBotUid;
    @FieldIndex(10)
    public String guideURL;
    @FieldIndex(3)
    public String icon;
    @FieldIndex(22)
    public Integer iconModify;
    @FieldIndex(12)
    public String mobileGuideURL;
    @FieldIndex(14)
    public Integer mobileSwitch;
    @FieldIndex(9)
    public String moreURL;
    @FieldIndex(2)
    public String name;
    @FieldIndex(21)
    public Integer nameModify;
    @FieldIndex(6)
    public String previewMediaId;
    @FieldIndex(19)
    public String settingBotURL;
    /**
     * This is the highest index in use. Indexes 1 to 27 are all assigned, so this class has no
     * gaps.
     */
    @FieldIndex(27)
    public Integer showWebhook;
    @FieldIndex(8)
    public String sourceURL;
    @FieldIndex(13)
    public String targetURL;
    /**
     * templateId is index 1 here, as in BotProfileModel, while the field with the same name in
     * BotModel is at index 9.
     */
    @FieldIndex(1)
    public Long templateId;
    @FieldIndex(17)
    public Integer templateType;
    @FieldIndex(25)
    public String type;

    /**
     * Each case copies one value into the field whose FieldIndex equals idx. A null v stores null,
     * a value of the wrong class throws ClassCastException, and any index outside 1 to 27 is
     * ignored.
     */
    @Override
    public void decode(int idx, Object v) {
        switch (idx) {
            case 1:
                this.templateId = (Long) v;
                return;
            case 2:
                this.name = (String) v;
                return;
            case 3:
                this.icon = (String) v;
                return;
            case 4:
                this.brief = (String) v;
                return;
            case 5:
                this.addURL = (String) v;
                return;
            case 6:
                this.previewMediaId = (String) v;
                return;
            case 7:
                this.dev = (String) v;
                return;
            case 8:
                this.sourceURL = (String) v;
                return;
            case 9:
                this.moreURL = (String) v;
                return;
            case 10:
                this.guideURL = (String) v;
                return;
            case 11:
                this.desc = (String) v;
                return;
            case 12:
                this.mobileGuideURL = (String) v;
                return;
            case 13:
                this.targetURL = (String) v;
                return;
            case 14:
                this.mobileSwitch = (Integer) v;
                return;
            case 15:
                this.function = (Integer) v;
                return;
            case 16:
                this.addBotURL = (String) v;
                return;
            case 17:
                this.templateType = (Integer) v;
                return;
            // Nested objects are stored by reference, not copied.
            case 18:
                this.botOrgModel = (BotOrgModel) v;
                return;
            case 19:
                this.settingBotURL = (String) v;
                return;
            case 20:
                this.globalBotUid = (Long) v;
                return;
            case 21:
                this.nameModify = (Integer) v;
                return;
            case 22:
                this.iconModify = (Integer) v;
                return;
            case 23:
                this.extraType = (Integer) v;
                return;
            case 24:
                this.botExtraModel = (BotExtraModel) v;
                return;
            case 25:
                this.type = (String) v;
                return;
            case 26:
                this.directSettingBotURL = (String) v;
                return;
            case 27:
                this.showWebhook = (Integer) v;
                return;
            // Ignoring unknown indexes lets a payload carry fields this class does not declare
            // without failing.
            default:
                return;
        }
    }
}
