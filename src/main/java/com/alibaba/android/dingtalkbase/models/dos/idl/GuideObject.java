/*
 * Serializable copy of GuideModel in which the two Boolean flags become primitive booleans through
 * ConvertVoUtil.convertBoolean.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class GuideObject implements Serializable {
    private static final long serialVersionUID = -4494231490934452666L;
    @SerializationOptions
    public String msg;          // 显示文案
    @SerializationOptions
    public String url;          // 跳转链接
    @SerializationOptions
    public boolean showXpn;     // 是否在Portal悬浮显示服务
    @SerializationOptions
    public boolean showGuide;   // 是否出现弹出窗

    /**
     * Always returns a new object. A null model yields one with null strings and both flags at
     * their default of false.
     */
    public static GuideObject fromIDLModel(GuideModel guideModel) {
        GuideObject guide = new GuideObject();

        if (guideModel != null) {
            guide.msg = guideModel.msg;
            guide.url = guideModel.url;
            guide.showXpn = ConvertVoUtil.convertBoolean(guideModel.showXpn);
            guide.showGuide = ConvertVoUtil.convertBoolean(guideModel.showGuide);
        }

        return guide;
    }
}
