/*
 * A serializable model of one guide: banner text, action label and URL, a display flag, and
 * optional client limits. fromIdlModel builds it from the RPC VO field by field and nests the
 * limit conversion. The presenter stores the result in DiskMemoryCache under a key built from the
 * user and the org.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.PayWallGuideInfoVO;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;

import unnamed.SerializationOptions;

/*
 * 升级建议文案
 */
public class PayWallGuideInfoObject implements Serializable {
    // 是否展示
    @SerializationOptions
    public boolean isDisplay;
    // 文案内容
    @SerializationOptions
    public String content;
    // 跳转链接
    @SerializationOptions
    public String actionUrl;
    // 引导文案信息
    @SerializationOptions
    public String actionContent;
    // client限制信息
    @SerializationOptions
    public PayWallGuideClientLimitObject clientLimit;

    /**
     * Null in, null out. The strings are copied as references, isDisplay goes through
     * ConvertVoUtil, and clientLimit can itself be null. Because expireTime is computed inside
     * this conversion, converting the same VO later gives a later expiry.
     */
    public static PayWallGuideInfoObject fromIdlModel(PayWallGuideInfoVO payWallGuideInfoVO) {
        if (payWallGuideInfoVO == null) {
            return null;
        }
        PayWallGuideInfoObject payWallGuideInfoObject = new PayWallGuideInfoObject();

        payWallGuideInfoObject.isDisplay = ConvertVoUtil.convertBoolean(payWallGuideInfoVO.isDisplay);
        payWallGuideInfoObject.content = payWallGuideInfoVO.content;
        payWallGuideInfoObject.actionUrl = payWallGuideInfoVO.actionUrl;
        payWallGuideInfoObject.actionContent = payWallGuideInfoVO.actionContent;
        payWallGuideInfoObject.clientLimit = PayWallGuideClientLimitObject.fromIdlModel(payWallGuideInfoVO.clientLimit);

        return payWallGuideInfoObject;
    }

    @Override
    public String toString() {
        // Used in trace logs after a fetch; includes the nested clientLimit through its own
        // toString.
        return "PayWallGuideInfoObject{" +
                "isDisplay=" + isDisplay +
                ", content='" + content + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", actionContent='" + actionContent + '\'' +
                ", clientLimit=" + clientLimit +
                '}';
    }
}
