/*
 * Carries one app's card data, templateData as a string plus a params map, under the JSON names
 * that fastjson binds. It uses the badge record's validity rule and the same pattern for
 * converting to a JSONObject.
 */
package com.alibaba.dingtalk.runtimebase.coop.commonreddot.object;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public class AppCardInfoObject implements Serializable {

    @JSONField(name = "bizType") public long bizType;        //app对应的bizType

    @JSONField(name = "appKey") public String appKey;        //appKey

    @JSONField(name = "templateData") public String templateData;  //模板数据

    @JSONField(name = "version") public long version;         //版本号

    @JSONField(name = "params") public Map<String, String> params; //扩展字段

    /**
     * Null object, empty appKey or version <= 0 makes the card invalid; templateData and params
     * are not checked at all.
     */
    public static boolean isObjectInvalid(AppCardInfoObject object) {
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

            jsonObject.put("templateData", this.templateData);

            jsonObject.put("version", this.version);

            // params is skipped when it is null; otherwise its null key is removed in place,
            // changing the caller's map, because JSONObject(Map) rejects a null key.
            if (this.params != null) {
                this.params.remove(null);
                jsonObject.put("params",
                    new JSONObject(this.params));
            }

        } catch (JSONException e) {
            // On JSONException the object built so far is returned rather than null.
            e.printStackTrace();
        }

        return jsonObject;
    }
}
