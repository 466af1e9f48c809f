/*
 * Represents a text emotion: ids, display text and long text, background ids, a benefit type and
 * an extension map. It converts to and from the TextEmotion model, reads from JSON and builds a
 * debug string. fromIdl and toIdl copy the same nine fields; isRecentlyEmotion is carried by
 * neither, so it starts false after fromIdl and is dropped by toIdl. The single-item converters
 * are used by the reply and recall request objects, and the list form by the emotion-catalogue
 * response.
 */
package com.alibaba.android.dingtalkim.topic.object;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkim.topic.model.TextEmotion;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.annotation.Nullable;

public final class TextEmotionObject implements Serializable {

    private static final long serialVersionUID = -8027800072984258332L;
    @JSONField(name = "emotionId")
    public String emotionId;
    @JSONField(name = "emotionName")
    public String emotionName;
    @JSONField(name = "text")
    public String text;
    @JSONField(name = "backgroundId")
    public String backgroundId;
    @JSONField(name = "backgroundMediaId")
    public String backgroundMediaId;
    @JSONField(name = "backgroundMediaIdForPanel")
    public String backgroundMediaIdForPanel;
    @JSONField(name = "benefitType")
    public int benefitType;
    @JSONField(name = "extension")
    public Map<String, String> extension;
    @JSONField(name = "longText")
    public String longText;
    /**
     * This field has no JSONField name and no conversion here sets it, so it holds whatever a
     * caller assigns, and fromIdl leaves it false.
     */
    public boolean isRecentlyEmotion;

    /**
     * Returns null for a null model. benefitType goes through ConvertVoUtil, every other field is
     * assigned directly, and extension shares the model's map reference.
     */
    public static TextEmotionObject fromIdl(TextEmotion textEmotion) {
        if (null == textEmotion) {
            return null;
        }
        TextEmotionObject object = new TextEmotionObject();
        object.emotionId = textEmotion.emotionId;
        object.emotionName = textEmotion.emotionName;
        object.text = textEmotion.text;
        object.backgroundId = textEmotion.backgroundId;
        object.backgroundMediaId = textEmotion.backgroundMediaId;
        object.backgroundMediaIdForPanel = textEmotion.backgroundMediaIdForPanel;
        object.benefitType = ConvertVoUtil.convertInteger(textEmotion.benefitType);
        object.extension = textEmotion.extension;
        object.longText = textEmotion.longText;
        return object;
    }

    /**
     * Unlike the list converters in the other objects, an empty input list returns null rather
     * than an empty list. Otherwise each element is converted and nulls are dropped; for example,
     * [a, null] gives a one-element list.
     */
    public static List<TextEmotionObject> fromIdl(List<TextEmotion> textEmotions) {
        if (null == textEmotions || textEmotions.isEmpty()) {
            return null;
        }

        List<TextEmotionObject> final_object = new ArrayList<>();
        for (TextEmotion textEmotion : textEmotions) {
            TextEmotionObject object = TextEmotionObject.fromIdl(textEmotion);
            if (null != object) {
                final_object.add(object);
            }
        }
        return final_object;
    }

    /**
     * Returns null for null input. extension is the same map reference, so editing the returned
     * model's map also edits this object's map.
     */
    public static TextEmotion toIdl(TextEmotionObject object) {
        if (null == object) {
            return null;
        }
        TextEmotion textEmotion = new TextEmotion();
        textEmotion.emotionId = object.emotionId;
        textEmotion.emotionName = object.emotionName;
        textEmotion.text = object.text;
        textEmotion.backgroundId = object.backgroundId;
        textEmotion.backgroundMediaId = object.backgroundMediaId;
        textEmotion.backgroundMediaIdForPanel = object.backgroundMediaIdForPanel;
        textEmotion.benefitType = object.benefitType;
        textEmotion.extension = object.extension;
        textEmotion.longText = object.longText;
        return textEmotion;
    }

    @Override
    public String toString() {
        // Lists every field except extension. The string fields and benefitType appear inside
        // single quotes, while isRecentlyEmotion does not.
        final StringBuilder sb = new StringBuilder("TextEmotionObject{");
        sb.append("emotionId='").append(emotionId).append('\'');
        sb.append(", emotionName='").append(emotionName).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append(", longText='").append(longText).append('\'');
        sb.append(", backgroundId='").append(backgroundId).append('\'');
        sb.append(", backgroundMediaId='").append(backgroundMediaId).append('\'');
        sb.append(", backgroundMediaIdForPanel='").append(backgroundMediaIdForPanel).append('\'');
        sb.append(", benefitType='").append(benefitType).append('\'');
        sb.append(", isRecentlyEmotion=").append(isRecentlyEmotion);
        sb.append('}');
        return sb.toString();
    }

    @Nullable
    public static TextEmotionObject fromJson(String json) {
        // TextUtils.isEmpty is true for both null and zero-length strings, so neither reaches
        // FastJsonProxy, and both return null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return FastJsonProxy.parseObjectAs(json, TextEmotionObject.class);
    }
}
