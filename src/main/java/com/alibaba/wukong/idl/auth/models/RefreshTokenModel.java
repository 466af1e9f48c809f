/*
 * Refresh-token request carrying an appKey, a device id and a temp-token flag. decode fills the
 * fields by position, and equals treats two requests as the same when their three strings match.
 */
package com.alibaba.wukong.idl.auth.models;

import android.text.TextUtils;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RefreshTokenModel implements IntPayloadDecoder {
    /** RefreshToken
     */
    @FieldIndex(value=1)
    public String refreshToken;
    /** appKey
     */
    @FieldIndex(value=2)
    public String appKey;
    /** 设备id
     */
    @FieldIndex(value=3)
    public String deviceId;
    /** 免密登陆
     */
    @FieldIndex(value=4)
    public Boolean tempTokenSupport;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.refreshToken = (String)value;
            break;
        case 2:
            this.appKey = (String)value;
            break;
        case 3:
            this.deviceId = (String)value;
            break;
        case 4:
            this.tempTokenSupport = (Boolean)value;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean equals(Object object) {
        // equals compares only refreshToken, appKey and deviceId, using the null-safe
        // TextUtils.equals. tempTokenSupport is ignored, so two models that differ only in that
        // flag are equal. Two models whose three strings are all null are also equal.
        if (object != null && object instanceof RefreshTokenModel) {
            if (object == this) {
                return true;
            }

            RefreshTokenModel model = (RefreshTokenModel) object;
            return TextUtils.equals(refreshToken, model.refreshToken)
                && TextUtils.equals(appKey, model.appKey)
                && TextUtils.equals(deviceId, model.deviceId);
        }
        return false;
    }
}
