/*
 * Converts a decoded BotModel into a Serializable bot object with primitive fields and converted
 * nested objects, and offers derived checks on the result. fromIdl copies each field and turns
 * nulls into defaults, and fromListIdl maps a whole list through it. The is* methods read
 * manageable, status, extension and templateId, and they are marked so that fastjson does not
 * write them out as properties.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BotModelObject implements Serializable {
    private static final String KEY_SUPPORT_CALL = "onCall";
    public static final int MANAGEABLE = 1;
    public static final int MOBILE_SWITCH_OFF = 0;
    public static final int MOBILE_SWITCH_ON = 1;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 0;
    private static final String SUPPORT_CALL = "Y";
    public static final int UNMANAGEABLE = 0;
    private static final long serialVersionUID = 5655664988262811471L;
    public long botId;
    public BotTemplateModelObject botTemplateModelObject;
    public long botUid;
    public ConvModelObject conv;
    public long creatorId;
    public String creatorNick;
    public String directSettingBotURL;
    public Map<String, String> extension;
    @Deprecated
    public int function;
    public String guideURL;
    public String icon;
    public boolean isCreator;
    public String linkUrl;
    public int manageable;
    public String mobileGuideURL;
    public int mobileSwitch;
    public String name;
    public String outgoingToken;
    public String outgoingUrl;
    public String settingBotURL;
    public String settingTips;
    public int status;
    public String targetURL;
    @Deprecated
    public long templateId;
    public List<TopicObject> topicList;
    @Deprecated
    public String type;
    public String url;

    /**
     * A null input gives null. Missing numbers get different defaults: botId, status and
     * manageable become 0 and isCreator becomes false, while templateId, creatorId and botUid
     * become -1. For example, a model with templateId null and status 1 gives templateId -1, so
     * isTemplateIdValid is false, and isStarted is true.
     */
    public static BotModelObject fromIdl(BotModel fromIdl) {
        if (fromIdl == null) {
            return null;
        }
        long botId;
        BotModelObject botModelObject = new BotModelObject();
        if (fromIdl.botId == null) {
            botId = 0;
        } else {
            botId = fromIdl.botId.longValue();
        }
        botModelObject.botId = botId;
        botModelObject.name = fromIdl.name;
        botModelObject.icon = fromIdl.icon;
        boolean booleanValue = fromIdl.isCreator == null ? false : fromIdl.isCreator.booleanValue();
        botModelObject.isCreator = booleanValue;
        int intValue = fromIdl.status == null ? 0 : fromIdl.status.intValue();
        botModelObject.status = intValue;
        botModelObject.url = fromIdl.url;
        botModelObject.conv = ConvModelObject.fromIdl(fromIdl.conv);
        botModelObject.type = fromIdl.type;
        long longValue = fromIdl.templateId == null ? -1 : fromIdl.templateId.longValue();
        botModelObject.templateId = longValue;
        // Assigned by reference, so the map is shared with the source model rather than copied.
        botModelObject.extension = fromIdl.extension;
        int manageable = 0;
        if (fromIdl.manageable != null) {
            manageable = fromIdl.manageable.intValue();
        }
        botModelObject.manageable = manageable;
        botModelObject.guideURL = fromIdl.guideURL;
        long creatorId = fromIdl.creatorId == null ? -1 : fromIdl.creatorId.longValue();
        botModelObject.creatorId = creatorId;
        botModelObject.creatorNick = fromIdl.creatorNick;
        longValue = fromIdl.botUid == null ? -1 : fromIdl.botUid.longValue();
        botModelObject.botUid = longValue;
        botModelObject.mobileGuideURL = fromIdl.mobileGuideURL;
        // The int from convertInteger is widened into the reused long variable and narrowed back
        // on the next line, which leaves its value unchanged.
        longValue = (long) ConvertVoUtil.convertInteger(fromIdl.mobileSwitch);
        botModelObject.mobileSwitch = (int) longValue;
        botModelObject.targetURL = fromIdl.targetURL;
        longValue = (long) ConvertVoUtil.convertInteger(fromIdl.function);
        botModelObject.function = (int) longValue;
        botModelObject.settingBotURL = fromIdl.settingBotURL;
        // Nested values go through each type's own fromIdl or fromListIdl, so conv, topicList and
        // the template object follow those methods' null handling.
        botModelObject.topicList = TopicObject.fromListIdl(fromIdl.topicList);
        botModelObject.outgoingUrl = fromIdl.outgoingUrl;
        botModelObject.botTemplateModelObject = BotTemplateModelObject.fromIdl(fromIdl.botTemplateModel);
        botModelObject.outgoingToken = fromIdl.outgoingToken;
        botModelObject.directSettingBotURL = fromIdl.directSettingBotURL;
        botModelObject.linkUrl = fromIdl.linkUrl;
        botModelObject.settingTips = fromIdl.settingTips;
        return botModelObject;
    }

    /**
     * A null list gives null rather than an empty list. Null elements are skipped because fromIdl
     * returns null for them, so the result can be shorter than the input.
     */
    public static List<BotModelObject> fromListIdl(List<BotModel> fromListIdl) {
        if (fromListIdl == null) {
            return null;
        }
        List<BotModelObject> botModelObjectList = new ArrayList();
        for (BotModel botModel : fromListIdl) {
            BotModelObject botModelObject = fromIdl(botModel);
            if (botModelObject != null) {
                botModelObjectList.add(botModelObject);
            }
        }
        return botModelObjectList;
    }

    /**
     * True only for MANAGEABLE (1); a missing value, which fromIdl defaults to 0, reads as
     * unmanageable.
     */
    @JSONField(serialize = false)
    public boolean isManageable() {
        return this.manageable == 1;
    }

    @JSONField(serialize = false)
    public boolean isStarted() {
        return this.status == 1;
    }

    /**
     * A null extension map counts as no call support. Otherwise the value under "onCall" must be
     * exactly "Y".
     */
    @JSONField(serialize = false)
    public boolean isSupportCall() {
        if (this.extension != null) {
            return TextUtils.equals(this.extension.get(KEY_SUPPORT_CALL), SUPPORT_CALL);
        }
        return false;
    }

    /**
     * Rejects both 0 and the -1 that fromIdl stores when templateId is missing.
     */
    @JSONField(serialize = false)
    public boolean isTemplateIdValid() {
        return this.templateId > 0;
    }
}
