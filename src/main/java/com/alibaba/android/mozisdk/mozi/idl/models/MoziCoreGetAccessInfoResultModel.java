/*
 * Holds the result of an access-info request as public boxed fields, each tagged with a
 * @FieldIndex number from 1 to 12. The decode method fills one field per call. It matches the
 * index against those same numbers and casts the value to that field's declared type. Fields whose
 * index is never decoded stay null, and decoding the same index twice keeps the later value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCoreGetAccessInfoResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public String token;

    @FieldIndex(value=4)
    public String dynamicConfig;

    @FieldIndex(value=5)
    public String staticConfig;

    /**
     * 配置版本号
     */
    @FieldIndex(value=6)
    public String configSyncVersion;

    @FieldIndex(value=7)
    public MoziSignalingModel signaling;

    @FieldIndex(value=8)
    public Map<String, String> capabilities;

    @FieldIndex(value=9)
    public Boolean supportRtcSdk;

    @FieldIndex(value=10)
    public MoziRtcSdkAuthInfo rtcSdkAuthInfo;

    @FieldIndex(value=11)
    public MoziP2PSettingModel p2pSettingModel;

    @FieldIndex(value=12)
    public List<MoziCallProxyModel> callProxyModelList;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                this.token = (String)value;
                break;
            }
            case 4: {
                this.dynamicConfig = (String)value;
                break;
            }
            case 5: {
                this.staticConfig = (String)value;
                break;
            }
            case 6: {
                this.configSyncVersion = (String)value;
                break;
            }
            case 7: {
                this.signaling = (MoziSignalingModel)value;
                break;
            }
            case 8: {
                // This Map cast is unchecked: at runtime only the Map type itself is verified.
                // Non-String keys or values therefore fail later, when entries are read as String.
                this.capabilities = (Map<String, String>)value;
                break;
            }
            case 9: {
                this.supportRtcSdk = (Boolean)value;
                break;
            }
            case 10: {
                this.rtcSdkAuthInfo = (MoziRtcSdkAuthInfo)value;
                break;
            }
            case 11: {
                this.p2pSettingModel = (MoziP2PSettingModel)value;
                break;
            }
            case 12: {
                this.callProxyModelList = (List<MoziCallProxyModel>)value;
                break;
            }
            // Indexes outside 1 to 12 end up here and are ignored, leaving every field unchanged.
            default: {
                break;
            }
        }
    }
}
