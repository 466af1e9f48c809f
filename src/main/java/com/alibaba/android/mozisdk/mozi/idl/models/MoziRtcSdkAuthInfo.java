/*
 * Stores five string values filled by decode, where indexes 1 through 5 map onto the fields in the
 * order they are declared.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * <pre>
 * RtcSdk Auth Token
 * </pre>
 */
public final class MoziRtcSdkAuthInfo implements IntPayloadDecoder {
  @FieldIndex(1)
  public String channelId;

  @FieldIndex(2)
  public String userId;

  @FieldIndex(3)
  public String appId;

  /** <pre>
   * RtcSdk 鉴权 token
   * </pre> */
  @FieldIndex(4)
  public String token;

  /** <pre>
   * Gslb 服务地址
   * </pre> */
  @FieldIndex(5)
  public String gslbServer;

  /**
   * Every case casts to String. A null value clears the field, a non-String value throws
   * ClassCastException, and indexes outside 1 to 5 are dropped without effect.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.channelId = (String) fieldValue;
        break;
      }
      case 2: {
        this.userId = (String) fieldValue;
        break;
      }
      case 3: {
        this.appId = (String) fieldValue;
        break;
      }
      case 4: {
        this.token = (String) fieldValue;
        break;
      }
      case 5: {
        this.gslbServer = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
