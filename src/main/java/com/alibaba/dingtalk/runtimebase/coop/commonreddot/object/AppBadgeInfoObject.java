/*
 * Holds one app's red-dot badge state as fields that fastjson binds by the annotated names, and
 * converts it back into an org.json JSONObject. isObjectInvalid rejects a record that is null, has
 * an empty appKey or has a version of zero or below. toJSONObject writes the same key names the
 * annotations bind.
 */
package com.alibaba.dingtalk.runtimebase.coop.commonreddot.object;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public class AppBadgeInfoObject implements Serializable {

    @JSONField(name = "bizType") public long bizType;        //app对应的bizType

    @JSONField(name = "appKey") public String appKey;        //appKey

    @JSONField(name = "badgeNum") public long badgeNum;      //红点数量

    @JSONField(name = "badgeFlag") public boolean badgeFlag;  //是否展示红点

    @JSONField(name = "type") public long type;            //红点类型

    @JSONField(name = "version") public long version;         //版本号

    @JSONField(name = "extension") public Map<String, String> extension; //扩展字段

    /**
     * Returns true when the record can't be used: a null object, an appKey that is null or empty
     * (TextUtils.isEmpty covers both), or a version of 0 or below; e.g. appKey "x" with version 0
     * is still invalid.
     */
    public static boolean isObjectInvalid(AppBadgeInfoObject object) {
        return object == null
            || TextUtils.isEmpty(object.appKey)
            || object.version <= 0;
    }

    @NonNull
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("bizType", this.bizType);

            jsonObject.put("appKey", this.appKey);

            jsonObject.put("badgeNum", this.badgeNum);

            jsonObject.put("badgeFlag", this.badgeFlag);

            jsonObject.put("type", this.type);

            // extension is written only when it is non-null, and its null key is removed from the
            // caller's own map first, so this call changes that map; Android's JSONObject(Map)
            // constructor throws on a null key.
            if (this.extension != null) {
                this.extension.remove(null);
                jsonObject.put("extension",
                    new JSONObject(this.extension));
            }

            jsonObject.put("version", this.version);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
