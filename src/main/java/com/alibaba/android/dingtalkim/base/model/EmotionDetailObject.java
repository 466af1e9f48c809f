/*
 * Serializable view object for one emotion, built from a CustomEmotionModel. fromIdl fills only
 * the id, name, emotion and auth media ids, auth code and praise flag, leaving type, paths,
 * extension, benefit fields and package id at their defaults.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;

import java.io.Serializable;
import java.util.Map;

public class EmotionDetailObject extends ViewExtension implements Serializable {
    private static final long serialVersionUID = 287890642475926497L;
    
    /**
     * Values for benefitType. fromIdl never sets it, so objects built there stay at 0, the normal
     * value.
     */
    public static final int EMOTION_BENEFITTYPE_NORMAL = 0;
    public static final int EMOTION_BENEFITTYPE_VIP = 1;
    
    public long             emotionId;
    public String           name;
    public int              type;
    public String           emotionMediaId;
    public String           originPath;
    public String           thumnailPath;
    public Map<String,String> extension;
    public boolean          canTryOut;
    public int              benefitType;
    public int 				isPraise;   //是否点赞
    public long 			packageId;  //表情包的id
    public String 			authMediaId;
    public String 			authCode;
    public String           fullScreenLottieContentType;

    public static EmotionDetailObject fromIdl(CustomEmotionModel m) {
        if(m == null) return null;
        EmotionDetailObject object = new EmotionDetailObject();
        object.emotionId = ConvertVoUtil.convertLong(m.emotionId);
        object.name = m.emotionName;
        object.emotionMediaId = m.emotionMediaId;
        object.authMediaId = m.authMediaId;
        object.authCode = m.authCode;
        object.isPraise = ConvertVoUtil.convertInteger(m.isPraise);
        return object;
    }

    @Override
    public String getTalkBackDescription() {
        return name;
    }
}
