/*
 * Turns a patch-check JSON response into a serializable patch description and converts it to a
 * PatchInfo. Both parse entry points read the object at data.instantpatch and hand it to a field
 * mapper, returning null when the text is not valid JSON or either level is missing; the two paths
 * differ only in rollback handling. Getters expose the parsed fields, of which only priority has a
 * setter, and convertToPatchInfo copies version, base version, priority and md5 into a new
 * PatchInfo.
 */
package com.alibaba.android.dingtalk.instant.data;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.instant.utils.TraceUtils;
import com.android.alibaba.ip.common.PatchInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToStringHelper;

public class InstantUpdateInfo implements Serializable {

    private boolean beta;

    /**
     * Holds the same value as patchUrl when the JSON has httpsUrl, otherwise an empty string.
     */
    private String httpsUrl;

    private String patchUrl;

    private int patchVersion;

    private String baseVersion;

    private String type;

    private String md5;

    private long size;

    private int priority;

    private boolean rollback;

    @Deprecated
    public boolean isSupportRestartProcessIfAppInBackground;

    @Deprecated
    public static InstantUpdateInfo parse(String s) {
        JSONObject jsonObject;
        // Malformed JSON is caught, its stack trace printed, and null returned instead of an
        // exception being thrown.
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            jsonObject = null;
        }
        // The assignment inside the condition steps down into data; the condition holds only when
        // both the root and the data object exist.
        if (!(jsonObject == null || (jsonObject = jsonObject.optJSONObject("data")) == null)) {
            jsonObject = jsonObject.optJSONObject("instantpatch");
            if (jsonObject != null) {
                InstantUpdateInfo parseJson2InstantUpdateInfo = parseJson2InstantUpdateInfo(jsonObject);
                TraceUtils.trace("[InstantUpdateInfo] parse:", parseJson2InstantUpdateInfo != null ? parseJson2InstantUpdateInfo.toString() : "");
                return parseJson2InstantUpdateInfo;
            }
        }
        return null;
    }

    /**
     * Follows the same path as parse but delegates to the V2 mapper, which keeps reading patch
     * fields when rollback is set.
     */
    public static InstantUpdateInfo parseV2(String str) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            jSONObject = null;
        }
        if (!(jSONObject == null || (jSONObject = jSONObject.optJSONObject("data")) == null)) {
            jSONObject = jSONObject.optJSONObject("instantpatch");
            if (jSONObject != null) {
                InstantUpdateInfo parseJson2InstantUpdateInfoV2 = parseJson2InstantUpdateInfoV2(jSONObject);
                TraceUtils.trace("[InstantUpdateInfo] parse:", parseJson2InstantUpdateInfoV2 != null ? parseJson2InstantUpdateInfoV2.toString() : "");
                return parseJson2InstantUpdateInfoV2;
            }
        }
        return null;
    }

    private static InstantUpdateInfo parseJson2InstantUpdateInfo(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        InstantUpdateInfo instantUpdateInfo = new InstantUpdateInfo();
        // A rollback response returns at once with only rollback true: URLs, versions and md5 stay
        // null or zero, unlike in the V2 mapper.
        if (jSONObject.optBoolean("rollback")) {
            instantUpdateInfo.rollback = true;
            return instantUpdateInfo;
        }
        instantUpdateInfo.beta = jSONObject.optBoolean("beta");
        // optString gives an empty string for absent keys, so both values are non-null here.
        String optString = jSONObject.optString("httpsUrl");
        String optString2 = jSONObject.optString("patchUrl");
        // httpsUrl wins when present and fills both fields; for example httpsUrl H and patchUrl P
        // give patchUrl = httpsUrl = H. With only patchUrl, httpsUrl becomes empty; with neither,
        // both are empty.
        if (!TextUtils.isEmpty(optString)) {
            instantUpdateInfo.patchUrl = optString;
            instantUpdateInfo.httpsUrl = optString;
        } else if (TextUtils.isEmpty(optString2)) {
            instantUpdateInfo.patchUrl = "";
            instantUpdateInfo.httpsUrl = "";
        } else {
            instantUpdateInfo.patchUrl = optString2;
            instantUpdateInfo.httpsUrl = "";
        }
        // Absent keys map to 0 for numbers and to an empty string for text, so a sparse object
        // still yields a complete record.
        instantUpdateInfo.size = jSONObject.optLong("size");
        instantUpdateInfo.priority = jSONObject.optInt("priority");
        instantUpdateInfo.baseVersion = jSONObject.optString("baseVersion");
        instantUpdateInfo.type = jSONObject.optString("type");
        instantUpdateInfo.patchVersion = jSONObject.optInt("patchVersion");
        instantUpdateInfo.md5 = jSONObject.optString("md5");
        return instantUpdateInfo;
    }

    private static InstantUpdateInfo parseJson2InstantUpdateInfoV2(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        InstantUpdateInfo instantUpdateInfo = new InstantUpdateInfo();
        // Unlike the first mapper, rollback does not stop parsing: a rollback record still carries
        // beta, URLs, versions, size and md5 from the same object.
        if (jSONObject.optBoolean("rollback")) {
            instantUpdateInfo.rollback = true;
        }
        instantUpdateInfo.beta = jSONObject.optBoolean("beta");
        String optString = jSONObject.optString("httpsUrl");
        String optString2 = jSONObject.optString("patchUrl");
        if (!TextUtils.isEmpty(optString)) {
            instantUpdateInfo.patchUrl = optString;
            instantUpdateInfo.httpsUrl = optString;
        } else if (TextUtils.isEmpty(optString2)) {
            instantUpdateInfo.patchUrl = "";
            instantUpdateInfo.httpsUrl = "";
        } else {
            instantUpdateInfo.patchUrl = optString2;
            instantUpdateInfo.httpsUrl = "";
        }
        instantUpdateInfo.size = jSONObject.optLong("size");
        instantUpdateInfo.priority = jSONObject.optInt("priority");
        instantUpdateInfo.baseVersion = jSONObject.optString("baseVersion");
        instantUpdateInfo.type = jSONObject.optString("type");
        instantUpdateInfo.patchVersion = jSONObject.optInt("patchVersion");
        instantUpdateInfo.md5 = jSONObject.optString("md5");
        return instantUpdateInfo;
    }

    /**
     * Only patchVersion, baseVersion, priority and md5 are carried over; URLs, size, type, beta
     * and rollback are not part of the result.
     */
    public PatchInfo convertToPatchInfo() {
        PatchInfo patchInfo = new PatchInfo();
        patchInfo.patchVersion = this.patchVersion;
        patchInfo.baseVersion = this.baseVersion;
        patchInfo.priority = this.priority;
        patchInfo.md5 = this.md5;
        // The eight strings alternate label and value, in the order they appear in the trace
        // message.
        String[] strArr = new String[8];
        strArr[0] = "[InstantUpdateInfo] convertToPatchInfo :patchInfo[patchVersion=";
        strArr[1] = String.valueOf(patchInfo.patchVersion);
        strArr[2] = ", baseVersion=";
        strArr[3] = patchInfo.baseVersion;
        strArr[4] = ", priority=";
        strArr[5] = String.valueOf(patchInfo.priority);
        strArr[6] = ",md5=";
        strArr[7] = patchInfo.md5;
        TraceUtils.trace(strArr);
        return patchInfo;
    }

    public String getBaseVersion() {
        return this.baseVersion;
    }

    public String getHttpsUrl() {
        return this.httpsUrl;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getPatchUrl() {
        return this.patchUrl;
    }

    public int getPatchVersion() {
        return this.patchVersion;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getSize() {
        return this.size;
    }

    public String getType() {
        return this.type;
    }

    public boolean isBeta() {
        return this.beta;
    }

    public boolean isRollback() {
        return this.rollback;
    }

    /**
     * The only setter, so priority is the one parsed field that can change after parsing.
     */
    public void setPriority(int i) {
        this.priority = i;
    }

    @Override
    public String toString() {
        // Lists every parsed field except the deprecated restart flag, quoting string values; the
        // final rollback value and closing brace are passed to ToStringHelper.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("InstantUpdateInfo{patchUrl='");
        stringBuilder.append(this.patchUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", httpsUrl='");
        stringBuilder.append(this.httpsUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", size=");
        stringBuilder.append(this.size);
        stringBuilder.append(", priority=");
        stringBuilder.append(this.priority);
        stringBuilder.append(", baseVersion='");
        stringBuilder.append(this.baseVersion);
        stringBuilder.append('\'');
        stringBuilder.append(", beta=");
        stringBuilder.append(this.beta);
        stringBuilder.append(", type='");
        stringBuilder.append(this.type);
        stringBuilder.append('\'');
        stringBuilder.append(", patchVersion=");
        stringBuilder.append(this.patchVersion);
        stringBuilder.append(", md5='");
        stringBuilder.append(this.md5);
        stringBuilder.append('\'');
        stringBuilder.append(", rollback=");
        return ToStringHelper.appendAndToString(stringBuilder, this.rollback, '}');
    }
}
