/*
 * Serializable settings-menu entry built from BotSettingMenuModel, either one entry at a time by
 * fromIdl or a whole list by fromListIdl, with a toString for readable output. The constants give
 * the known type codes, the switch values and one bizId.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BotSettingMenuObject implements Serializable {
    public static final String BIZ_ID_SUB_GROUP_SWITCH = "sub_group_switch";
    public static final String SWITCH_OFF = "0";
    public static final String SWITCH_ON = "1";
    /**
     * Codes for the int type field.
     */
    public static final int TYPE_LINK = 0;
    public static final int TYPE_SWITCH = 1;
    private static final long serialVersionUID = 6488806814307209882L;
    public String bizId;
    public String linkUrl;
    public String tips;
    public String title;
    public int type;
    public String value;

    public static BotSettingMenuObject fromIdl(BotSettingMenuModel fromIdl) {
        if (fromIdl == null) {
            return null;
        }
        BotSettingMenuObject botSettingMenuObject = new BotSettingMenuObject();
        botSettingMenuObject.bizId = fromIdl.bizId;
        // The boxed type goes through ConvertVoUtil.convertInteger; every other field is copied
        // unchanged.
        botSettingMenuObject.type = ConvertVoUtil.convertInteger(fromIdl.type);
        botSettingMenuObject.title = fromIdl.title;
        botSettingMenuObject.linkUrl = fromIdl.linkUrl;
        botSettingMenuObject.value = fromIdl.value;
        botSettingMenuObject.tips = fromIdl.tips;
        return botSettingMenuObject;
    }

    /**
     * A null list returns null. Null elements are dropped, since fromIdl returns null for them.
     */
    public static List<BotSettingMenuObject> fromListIdl(List<BotSettingMenuModel> fromListIdl) {
        if (fromListIdl == null) {
            return null;
        }
        List<BotSettingMenuObject> botSettingMenuObjectList = new ArrayList();
        for (BotSettingMenuModel botSettingMenuModel : fromListIdl) {
            BotSettingMenuObject botSettingMenuObject = fromIdl(botSettingMenuModel);
            if (botSettingMenuObject != null) {
                botSettingMenuObjectList.add(botSettingMenuObject);
            }
        }
        return botSettingMenuObjectList;
    }

    /**
     * String fields are quoted and type is not. For example: BotSettingMenuObject{bizId='a',
     * type=1, title='t', linkUrl='null', value='1', tips='null'}. A null string prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BotSettingMenuObject{");
        sb.append("bizId='").append(this.bizId).append('\'');
        sb.append(", type=").append(this.type);
        sb.append(", title='").append(this.title).append('\'');
        sb.append(", linkUrl='").append(this.linkUrl).append('\'');
        sb.append(", value='").append(this.value).append('\'');
        sb.append(", tips='").append(this.tips).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
