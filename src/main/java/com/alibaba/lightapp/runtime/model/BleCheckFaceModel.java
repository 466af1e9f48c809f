/*
 * Carries the settings for one face-check step and is Serializable so it can be passed along. The
 * JSON constructor copies named entries using the opt getters, so missing keys fall back to empty
 * strings, 0 or false, and it stores the callback id. Fields it never reads, such as
 * bluetoothToken, outerId, bizCode or the faceException texts, keep their defaults unless a caller
 * assigns them directly. A private counter tracks retries and only grows through
 * increaseRetryCount.
 */
package com.alibaba.lightapp.runtime.model;

import com.alibaba.android.dingtalk.smartwork.idl.model.NotifyIconModel;
import com.alibaba.android.dingtalk.smartwork.idl.model.NotifyTextModel;

import java.io.Serializable;

import org.json.JSONObject;

public class BleCheckFaceModel implements Serializable {
    public String bluetoothToken;
    public String checkWay;
    public String corpId;
    public String groupId;
    public String deviceUid;
    public String userId;
    public String userName;
    public String deviceName;
    public String outerId;
    public String ppContext;
    public String bizContext;
    public String hasFace;
    public String timestamp;
    public boolean isMock;
    public String spaceTitle;
    public NotifyIconModel faceExceptionIcon;
    public NotifyTextModel faceExceptionBizTitle;
    public NotifyTextModel faceExceptionContent;
    public NotifyTextModel faceExceptionRuleTitle;
    public long startFaceTime;
    public String windowType;
    public boolean needBeauty;
    public boolean needFacePose;
    public String faceDetectorKey;
    // default config
    public boolean needUploadWatermark = true;

    public boolean needCompression;
    public int resize;
    public int quality;
    public int retryResize;
    public int retryQuality;
    public String uploadBizType;
    public int uploadAuthType;
    public int expiredTimeMinute;
    public boolean useMediaInfo;
    public boolean isNewPunchPopupWindow;

    public String callbackId;

    /**
     * Starts at 0; nothing here resets or caps it.
     */
    private int retryCount;

    public String bizCode;

    //事件打卡标记
    public boolean isFromPunchEvent;

    public String faceBizType;

    public String recordBizType;

    /**
     * With a null args, every parsed field keeps its default, but callbackId is still set because
     * that assignment comes after the try block.
     */
    public BleCheckFaceModel(JSONObject args, String callbackId) {
        // parse data from jsonobject
        try {
            if (args != null) {
                corpId = args.optString("corpId");
                groupId = args.optString("groupId");
                // deviceUid and timestamp are read as numbers and stored as decimal strings. For
                // example, a deviceUid of 42 becomes "42", and a missing or non-numeric entry
                // becomes "0". hasFace likewise becomes "true" or "false".
                deviceUid = String.valueOf(args.optLong("deviceUid"));
                userId = args.optString("userId");
                userName = args.optString("userName");
                timestamp = String.valueOf(args.optLong("timestamp"));
                hasFace = String.valueOf(args.optBoolean("hasFace"));
                needBeauty = args.optBoolean("needBeauty");
                deviceName = args.optString("deviceName");
                needFacePose = args.optBoolean("needFacePose");
                checkWay = args.optString("checkWay");
                windowType = args.optString("windowType");
                isMock = args.optBoolean("isMock");
                spaceTitle = args.optString("spaceTitle");
                // The JSON key "needUpload" fills needUploadWatermark and defaults to true when
                // absent, which keeps the field initializer's value. "compression" defaults to
                // false.
                needUploadWatermark = args.optBoolean("needUpload", true);
                needCompression = args.optBoolean("compression", false);
                // Missing size and quality entries become 0.
                resize = args.optInt("resize");
                retryResize = args.optInt("retryResize");
                quality = args.optInt("quality");
                retryQuality = args.optInt("retryQuality");
                // These JSON keys differ from the field names: bizType, authType and expiredTime
                // fill uploadBizType, uploadAuthType and expiredTimeMinute.
                uploadBizType = args.optString("bizType");
                uploadAuthType = args.optInt("authType");
                expiredTimeMinute = args.optInt("expiredTime");
                useMediaInfo = args.optBoolean("useMediaInfo");
                faceBizType = args.optString("faceBizType");
                recordBizType = args.optString("recordBizType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.callbackId = callbackId;
    }

    /**
     * Leaves every field at its default, including needUploadWatermark as true and callbackId as
     * null, for callers that fill fields directly.
     */
    public BleCheckFaceModel(){

    }

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        this.retryCount++;
    }
}
