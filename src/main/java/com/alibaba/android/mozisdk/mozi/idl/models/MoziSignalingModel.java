/*
 * Holds thirteen values filled by decode one index at a time: strings, Integer codes, two
 * MoziSignalingPeerInfoModel values and a string map.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSignalingModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String type;

  @FieldIndex(2)
  public String method;

  @FieldIndex(3)
  public Integer statusCode;

  @FieldIndex(4)
  public String statusMsg;

  @FieldIndex(5)
  public String callId;

  /**
   * cseq is a boxed Integer, and decode stores the value given without incrementing it or checking
   * its order.
   */
  @FieldIndex(6)
  public Integer cseq;

  /**
   * from and to share one type but use separate indexes, 7 and 8, so swapping the indexes swaps
   * the two values.
   */
  @FieldIndex(7)
  public MoziSignalingPeerInfoModel from;

  @FieldIndex(8)
  public MoziSignalingPeerInfoModel to;

  @FieldIndex(9)
  public String route;

  @FieldIndex(10)
  public String callType;

  @FieldIndex(11)
  public String bizType;

  @FieldIndex(12)
  public Integer reasonCode;

  /**
   * optionalFields is stored by reference with an unchecked map cast, and a null value clears it.
   */
  @FieldIndex(13)
  public Map<String, String> optionalFields;

  /**
   * For example, decode(3, 200) sets statusCode to 200, while decode(12, 200) sets reasonCode
   * instead. Indexes above 13 are ignored.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.type = (String) fieldValue;
        break;
      }
      case 2: {
        this.method = (String) fieldValue;
        break;
      }
      case 3: {
        this.statusCode = (Integer) fieldValue;
        break;
      }
      case 4: {
        this.statusMsg = (String) fieldValue;
        break;
      }
      case 5: {
        this.callId = (String) fieldValue;
        break;
      }
      case 6: {
        this.cseq = (Integer) fieldValue;
        break;
      }
      case 7: {
        this.from = (MoziSignalingPeerInfoModel) fieldValue;
        break;
      }
      case 8: {
        this.to = (MoziSignalingPeerInfoModel) fieldValue;
        break;
      }
      case 9: {
        this.route = (String) fieldValue;
        break;
      }
      case 10: {
        this.callType = (String) fieldValue;
        break;
      }
      case 11: {
        this.bizType = (String) fieldValue;
        break;
      }
      case 12: {
        this.reasonCode = (Integer) fieldValue;
        break;
      }
      case 13: {
        this.optionalFields = (Map<String, String>) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
