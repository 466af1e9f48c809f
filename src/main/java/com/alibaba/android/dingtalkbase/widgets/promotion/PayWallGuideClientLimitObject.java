/*
 * Holds the client-side limits that come with a guide: how long a cached copy stays valid, and how
 * many times a day it may show (0 meaning no limit). fromIdlModel copies the VO fields and stamps
 * expireTime from server time at conversion. The presenter compares expireTime with current server
 * time to choose between the cached guide and a new fetch.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.PayWallGuideClientLimitVO;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.selrovel.protocol.android.LWP;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class PayWallGuideClientLimitObject implements Serializable {
    // 缓存时间，单位秒
    @SerializationOptions
    public long cacheTime;
    // 最多展示次数，0表示不限制
    @SerializationOptions
    public int maxShowTimes;
    // 到期时间，该时间戳之后需要重新请求服务端接口
    @SerializationOptions
    public long expireTime;

    /**
     * Returns null for a null VO. The presenter reads a null limit as expireTime 0, so the cached
     * guide is always refetched, and as maxShowTimes 0, so there is no show limit.
     */
    public static PayWallGuideClientLimitObject fromIdlModel(PayWallGuideClientLimitVO PayWallGuideClientLimitVO) {
        if (PayWallGuideClientLimitVO == null) {
            return null;
        }

        PayWallGuideClientLimitObject clientLimitObject = new PayWallGuideClientLimitObject();
        clientLimitObject.cacheTime = ConvertVoUtil.convertLong(PayWallGuideClientLimitVO.cacheTime);
        clientLimitObject.maxShowTimes = ConvertVoUtil.convertInteger(PayWallGuideClientLimitVO.maxShowTimes);

        long now = LWP.getServerTime();
        // Fixed at conversion time: a cacheTime of 600 adds 600000 to LWP.getServerTime(). Because of
        // Math.abs, a negative cacheTime counts as positive.
        clientLimitObject.expireTime = Math.abs(clientLimitObject.cacheTime * 1000) + now;

        return clientLimitObject;
    }

    @Override
    public String toString() {
        return "PayWallGuideClientLimitObject{" +
                "cacheTime=" + cacheTime +
                ", maxShowTimes=" + maxShowTimes +
                ", expireTime=" + expireTime +
                '}';
    }
}
