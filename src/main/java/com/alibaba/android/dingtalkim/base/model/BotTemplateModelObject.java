/*
 * Holds one robot template as a serializable value object: its texts, page links, owning
 * organization, extra info and several int flags, filled field by field from a BotTemplateModel by
 * fromIdl, or from a list by fromListIdl. Static helpers classify a bare template id (valid,
 * custom, XinZhi, official) or a singleType value without needing an instance. The instance checks
 * compare templateType, mobileSwitch, nameModify and iconModify with the constants declared at the
 * top. All fields are public and unguarded, so callers read and write them directly.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class BotTemplateModelObject implements Serializable {

    private static final long serialVersionUID = -8781692929234860460L;

    /**
     * mobileSwitch 0，不可以移动端单个拉群关联机器人
     */
    public static final int CANNOT_ADD_THROUGH_MOBILE = 0;
    /**
     * mobileSwitch 1，可以移动端单个拉群关联机器人
     */
    public static final int CAN_ADD_THROUGH_MOBILE = 1;

    /**
     * 自定义机器人
     */
    public static final int TEMPLATE_CUSTOM_ID = 20000;

    /**
     * 新支模板
     */
    public static final int TEMPLATE_XINZHI_ID = 80000;

    /**
     * 机器人extra类型
     */
    public static final int ROBOT_TYPE_NONE = 0;

    /**
     * singleType 1，仅入群
     */
    public static final int ROBOT_TYPE_INCOMING = 1;

    /**
     * singleType 2，仅出群
     */
    public static final int ROBOT_TYPE_OUTGOING = 2;

    /**
     * singleType 3，出入群
     */
    public static final int ROBOT_TYPE_INOUT = 3;

    /**
     * 模板类型 普遍通用模板
     */
    public static final int TEMPLATE_TYPE_UNIVERSAL = 1;

    /**
     * 模板类型 组织内模板
     */
    public static final int TEMPLATE_TYPE_ORG_INNER = 2;

    /**
     * 模板类型 组织外模板
     */
    public static final int TEMPLATE_TYPE_ORG_OUTER = 3;

    /**
     * modifyTag 1
     * 可修改模板昵称和头像
     */
    public static final int CAN_MODIFY = 1;

    /**
     * 模板id
     */
    public long templateId;

    /**
     * 模板名称
     */
    public String name;

    /**
     * 模板头像
     */
    public String icon;

    /**
     * 模板简介
     */
    public String brief;

    /**
     * 模板添加路径
     */
    public String addURL;

    /**
     * 预览视频ID
     */
    public String previewMediaId;

    /**
     * 开发者
     */
    public String dev;

    /**
     * 页面路径
     */
    public String sourceURL;

    /**
     * 更多路径
     */
    public String moreURL;

    /**
     * 引导页路径
     */
    public String guideURL;

    /**
     * 机器人描述
     */
    public String desc;

    /**
     * 移动端引导页
     */
    public String mobileGuideURL;

    /**
     * 移动端跳转链接
     */
    public String targetURL;

    /**
     * 0 不支持移动端在群中单独添加
     * 1 支持移动端在群中单独添加
     */
    public int mobileSwitch;

    /**
     * 机器人功能
     */
    public int function;

    /**
     * 模板添加路径
     */
    public String addBotURL;

    /**
     * 模板类型 1 普遍通用模板 2 组织内模板 3 组织外模板
     */
    public int templateType;

    /**
     * 机器人所属组织信息
     */
    public BotOrgObject botOrgObject;

    /**
     * 设置机器人的页面路径
     */
    public String settingBotURL;

    /**
     * 机器人的扩展类型
     */
    public int extraType;

    /**
     * 机器人的组织级别id
     */
    public long globalBotUid;

    /**
     * 机器人名称 是否可以被修改 0 不可修改 1 可修改
     */
    public int nameModify;

    /**
     * 机器人图标是否可以被修改 0 不可修改 1 可修改
     */
    public int iconModify;

    /**
     * 机器人的扩展信息
     */
    public BotExtraObject botExtraObject;

    /**
     * 机器人类型
     */
    public String type;

    /**
     * 直接设置机器人的页面路径
     */
    public String directSettingBotURL;


    /**
     * show webhook config info.
     */
    public int showWebhook;

    public BotTemplateModelObject() {
    }

    /**
     * 判断是否是有效的机器人模板
     */
    public static boolean isTemplateValid(long templateId) {
        // Only strictly positive ids count as valid; 0 and negatives are rejected, including the
        // -1 that fromIdl stores for a missing id.
        if (templateId <= 0) {
            return false;
        }
        return true;
    }

    /**
     * @param templateId 模板ID
     * @return 是否是自定义机器人（自建机器人）
     */
    public static boolean isCustomTemplate(long templateId) {
        return TEMPLATE_CUSTOM_ID == templateId;
    }

    /**
     * @param templateId 模板ID
     * @return 是否是官方机器人
     */
    public static boolean isOfficialTemplate(long templateId) {
        // Official means a valid id that is neither of the two reserved ids: 12345 is official,
        // while 20000 (custom), 80000 (XinZhi), 0 and -1 are not.
        return isTemplateValid(templateId)
                && !isXinZhiTemplate(templateId)
                && !isCustomTemplate(templateId);
    }

    /**
     * @param templateId 模板ID
     * @return 是否是新支机器人
     */
    public static boolean isXinZhiTemplate(long templateId) {
        return TEMPLATE_XINZHI_ID == templateId;
    }


    /**
     * 导入模板数据
     */
    public static BotTemplateModelObject fromIdl(BotTemplateModel idlObject) {

        if (idlObject == null) {
            return null;
        }

        BotTemplateModelObject object = new BotTemplateModelObject();

        // A missing id becomes -1, which isTemplateValid and therefore isOfficialTemplate reject.
        object.templateId = idlObject.templateId == null ? -1 : idlObject.templateId;
        object.name = idlObject.name;
        object.icon = idlObject.icon;
        object.brief = idlObject.brief;
        object.addURL = idlObject.addURL;
        object.previewMediaId = idlObject.previewMediaId;
        object.dev = idlObject.dev;
        object.sourceURL = idlObject.sourceURL;
        object.moreURL = idlObject.moreURL;
        object.guideURL = idlObject.guideURL;
        object.desc = idlObject.desc;
        object.mobileGuideURL = idlObject.mobileGuideURL;
        object.targetURL = idlObject.targetURL;
        // A missing switch falls back to 0, which equals CANNOT_ADD_THROUGH_MOBILE, so
        // canAddInMobile returns false unless the model sends 1.
        object.mobileSwitch = idlObject.mobileSwitch == null ? 0 : idlObject.mobileSwitch;
        // The remaining boxed numbers go through ConvertVoUtil, so their null handling is decided
        // there rather than inline like templateId and mobileSwitch.
        object.function = ConvertVoUtil.convertInteger(idlObject.function);
        object.addBotURL = idlObject.addBotURL;
        object.templateType = ConvertVoUtil.convertInteger(idlObject.templateType);
        // The nested organization and extra-info models are converted by their own fromIdl
        // methods, and the results are stored as returned.
        object.botOrgObject = BotOrgObject.fromIdl(idlObject.botOrgModel);
        object.settingBotURL = idlObject.settingBotURL;
        object.globalBotUid = ConvertVoUtil.convertLong(idlObject.globalBotUid);
        object.nameModify = ConvertVoUtil.convertInteger(idlObject.nameModify);
        object.iconModify = ConvertVoUtil.convertInteger(idlObject.iconModify);
        object.extraType = ConvertVoUtil.convertInteger(idlObject.extraType);
        object.botExtraObject = BotExtraObject.fromIdl(idlObject.botExtraModel);
        object.type = idlObject.type;
        object.directSettingBotURL = idlObject.directSettingBotURL;
        object.showWebhook = ConvertVoUtil.convertInteger(idlObject.showWebhook);
        return object;
    }

    /**
     * Converts a list in order, dropping null entries; a null list yields null while an empty list
     * yields a new empty list, so callers must tell the two apart.
     */
    public static List<BotTemplateModelObject> fromListIdl(List<BotTemplateModel> idlObjectList) {
        if (idlObjectList == null) {
            return null;
        }

        List<BotTemplateModelObject> list = new ArrayList<>();
        for (BotTemplateModel i : idlObjectList) {
            if (i == null) {
                continue;
            }

            BotTemplateModelObject botTemplate = fromIdl(i);
            // fromIdl returns null only for null input, which the check above already skipped, so
            // this guard keeps the result free of nulls in any case.
            if (botTemplate == null) {
                continue;
            }

            list.add(botTemplate);
        }

        return list;
    }

    /**
     * singleType 0，无（仅有群机器人）
     */
    public static boolean isNone(int singleTypeParam) {
        // These four checks each take a raw singleType value and match it against exactly one
        // ROBOT_TYPE constant; values outside 0 to 3 match none of them.
        return singleTypeParam == ROBOT_TYPE_NONE;
    }

    /**
     * singleType 1，仅入群
     */
    public static boolean isIncoming(int singleTypeParam) {
        return singleTypeParam == ROBOT_TYPE_INCOMING;
    }

    /**
     * singleType 2，仅出群
     */
    public static boolean isOutgoing(int singleTypeParam) {
        return singleTypeParam == ROBOT_TYPE_OUTGOING;
    }

    /**
     * singleType 3，出入群
     */
    public static boolean isInOut(int singleTypeParam) {
        return singleTypeParam == ROBOT_TYPE_INOUT;
    }

    /**
     * 是否可修改模板昵称
     */
    public boolean canNameModify() {
        // Only the exact value 1 grants permission; 0, 2 or any other value means the name stays
        // fixed.
        return this.nameModify == CAN_MODIFY;
    }

    /**
     * Same rule as canNameModify, applied to the icon flag.
     */
    public boolean canIconModify() {
        return this.iconModify == CAN_MODIFY;
    }

    
    /**
     * The three template type checks each compare templateType with one constant, so a
     * templateType outside 1 to 3, such as 0, makes all three return false.
     */
    public boolean isOrgInner() {
        return this.templateType == BotTemplateModelObject.TEMPLATE_TYPE_ORG_INNER;
    }
    

    /**
     * 判断是否是组织外部模板机器人
     */
    public boolean isOrgOuter() {
        return this.templateType == BotTemplateModelObject.TEMPLATE_TYPE_ORG_OUTER;
    }

    /**
     * 判断是否是普通机器人
     */
    public boolean isUniversal() {
        return this.templateType == BotTemplateModelObject.TEMPLATE_TYPE_UNIVERSAL;
    }

    /**
     * 移动端是否可以直接拉群时关联机器人
     */

    public boolean canAddInMobile() {
        return this.mobileSwitch == BotTemplateModelObject.CAN_ADD_THROUGH_MOBILE;
    }
}
