/*
 * Converts the emotion-catalogue response model into a serializable value object, and moves that
 * object to and from JSON text. fromIdl copies both text-emotion lists through
 * TextEmotionObject.fromIdl and copies the version and expiry numbers as they are. fromJson and
 * toJson wrap GsonProxy and return null instead of calling it when there is no input.
 */
package com.alibaba.android.dingtalkim.topic.object;

import androidx.annotation.Keep;

import com.alibaba.android.dingtalkbase.utils.GsonProxy;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.topic.model.AllTextEmotionListResponse;

import java.io.Serializable;
import java.util.List;

@Keep
public final class AllTextEmotionListResponseObject implements Serializable {

    private static final long serialVersionUID = 4766523590238720068L;
    @Keep
    public List<TextEmotionObject> recommendedEmotions;
    @Keep
    public List<TextEmotionObject> textEmotions;
    @Keep
    public long version;
    @Keep
    public long expiredInMs;

    /**
     * Returns null for a null response. A null or empty emotion list in the response becomes a
     * null field here, because the list form of TextEmotionObject.fromIdl returns null in both
     * cases.
     */
    public static AllTextEmotionListResponseObject fromIdl(AllTextEmotionListResponse response) {
        if (response == null) {
            return null;
        }

        AllTextEmotionListResponseObject object = new AllTextEmotionListResponseObject();
        object.recommendedEmotions = TextEmotionObject.fromIdl(response.recommendedEmotions);
        object.textEmotions = TextEmotionObject.fromIdl(response.textEmotions);
        object.version = response.version;
        object.expiredInMs = response.expiredInMs;
        return object;
    }

    /**
     * Null and zero-length strings return null before GsonProxy is reached.
     */
    public static AllTextEmotionListResponseObject fromJson(String json) {
        if (StringUtils.isNullOrEmpty(json)) {
            return null;
        }
        return GsonProxy.fromString(json, AllTextEmotionListResponseObject.class);
    }

    public static String toJson(AllTextEmotionListResponseObject object) {
        if (object == null) {
            return null;
        }
        return GsonProxy.toJsonString(object);
    }

}
