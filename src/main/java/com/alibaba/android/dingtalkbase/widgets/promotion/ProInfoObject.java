/*
 * Holds a company's professional-edition status as a serializable object built from the IDL
 * ProInfoVO. fromIdlModel copies plain fields and passes proVersion, buyable, remainDays and the
 * flags through ConvertVoUtil. It maps each non-null activity through
 * PromotionActivityObject.fromIDLModel, then copies statusConfig and lifts seven of its keys into
 * dedicated fields. toString lists every instance field for tracing.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.ProInfoVO;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MayBeNull;
import unnamed.SerializationOptions;

public class ProInfoObject implements Serializable {

    /**
     * Fixed so serialized instances stay readable; changing it makes previously serialized data
     * fail to deserialize.
     */
    private static final long serialVersionUID = 760986749064873867L;

    /**
     * 专业版的状态
     */
    @SerializationOptions
    public String proStatus;

    /**
     * 专业版的类型
     */
    @SerializationOptions
    public int proVersion;

    /**
     * 是否可以升级
     */
    @SerializationOptions
    public boolean buyable;

    /**
     * 商业化有效期开始时间
     */
    @SerializationOptions
    public Date startDate;

    /**
     * 商业化有效期结束时间
     */
    @SerializationOptions
    public Date endDate;

    /**
     * 距离有效期剩余天数
     */
    @SerializationOptions
    public long remainDays;

    /**
     * 活动列表
     */
    @SerializationOptions
    public List<PromotionActivityObject> promotionActivityList = null;

    /**
     * 专业版数字资产链接
     */
    @SerializationOptions
    public String proDigitalAssetsUrl;

    /**
     * 非专业版企业是否完成实名认证
     */
    @SerializationOptions
    public boolean isRealm;

    /**
     * 人数是否超2K
     */
    @SerializationOptions
    public boolean isOver2k;

    /**
     * 升级按钮配置文案
     */
    @SerializationOptions
    public Map<String, String> statusConfig = null;

    /**
     * 是否展示推广弹窗
     */
    @SerializationOptions
    public boolean isDisplay;

    /**
     * 引导标
     */
    @SerializationOptions
    public String tip;

    /**
     * 弹窗标题
     */
    @SerializationOptions
    public String popoverTitle;

    /**
     * 弹窗内容
     */
    @SerializationOptions
    public String popoverContent;

    /**
     * 详情按钮名
     */
    @SerializationOptions
    public String actionName;

    /**
     * 详情按钮跳转url
     */
    @SerializationOptions
    public String actionLink;

    /**
     * 管理员详情按钮跳转url
     */
    @SerializationOptions
    public String adminActionLink;

    /**
     * 全部权益url
     */
    @SerializationOptions
    public String allRightsLink;

    /**
     * 将 IDL 模型转换为 ProInfoObject，vo 为空时返回 null
     */
    @MayBeNull
    public static ProInfoObject fromIdlModel(ProInfoVO vo) {
        if (vo == null) {
            return null;
        }
        ProInfoObject ret = new ProInfoObject();
        ret.proStatus = vo.proStatus;
        ret.proVersion = ConvertVoUtil.convertInteger(vo.proVersion);
        ret.buyable = ConvertVoUtil.convertBoolean(vo.buyable);
        ret.startDate = vo.startDate;
        ret.endDate = vo.endDate;
        ret.remainDays = ConvertVoUtil.convertLong(vo.remainDays);
        // A null source list leaves promotionActivityList null rather than empty, so readers must
        // null-check it.
        if (vo.promotionActivityList != null) {
            // Sized to the source count, but the result may be shorter because null entries are
            // skipped; e.g. three entries with one null yield a list of two.
            ret.promotionActivityList = new ArrayList<PromotionActivityObject>(vo.promotionActivityList.size());
            for (int i = 0; i < vo.promotionActivityList.size(); i++) {
                if (vo.promotionActivityList.get(i) != null) {
                    ret.promotionActivityList.add(PromotionActivityObject.fromIDLModel(vo.promotionActivityList.get(i)));
                }
            }
        }
        ret.proDigitalAssetsUrl = vo.proDigitalAssetsUrl;
        ret.isRealm = ConvertVoUtil.convertBoolean(vo.isRealm);
        ret.isOver2k = ConvertVoUtil.convertBoolean(vo.isOver2k);
        // Entries are copied into a new map, so later changes to the VO's map are not seen here.
        // When statusConfig is null, tip, the popover texts, the links and actionName all stay
        // null; a missing key likewise leaves just its own field null.
        if (vo.statusConfig != null) {
            ret.statusConfig = new HashMap<String, String>();
            ret.statusConfig.putAll(vo.statusConfig);
            ret.tip = ret.statusConfig.get("tip");
            ret.popoverTitle = ret.statusConfig.get("popoverTitle");
            ret.popoverContent = ret.statusConfig.get("popoverContent");
            ret.actionLink = ret.statusConfig.get("actionLink");
            ret.actionName = ret.statusConfig.get("actionName");
            ret.adminActionLink = ret.statusConfig.get("adminActionLink");
            ret.allRightsLink = ret.statusConfig.get("allRightsLink");
        }
        ret.isDisplay = ConvertVoUtil.convertBoolean(vo.isDisplay);
        return ret;
    }

    @Override
    public String toString() {
        // promotionActivityList prints through PromotionActivityObject's inherited Object
        // toString, i.e. class name and hash, not its fields.
        return "ProInfoObject{" +
                "proStatus='" + proStatus + '\'' +
                ", proVersion=" + proVersion +
                ", buyable=" + buyable +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", remainDays=" + remainDays +
                ", promotionActivityList=" + promotionActivityList +
                ", proDigitalAssetsUrl='" + proDigitalAssetsUrl + '\'' +
                ", isRealm=" + isRealm +
                ", isOver2k=" + isOver2k +
                ", statusConfig=" + statusConfig +
                ", isDisplay=" + isDisplay +
                ", tip='" + tip + '\'' +
                ", popoverTitle='" + popoverTitle + '\'' +
                ", popoverContent='" + popoverContent + '\'' +
                ", actionName='" + actionName + '\'' +
                ", actionLink='" + actionLink + '\'' +
                ", adminActionLink='" + adminActionLink + '\'' +
                ", allRightsLink='" + allRightsLink + '\'' +
                '}';
    }
}
