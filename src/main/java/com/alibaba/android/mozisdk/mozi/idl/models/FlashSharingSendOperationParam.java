/*
 * Holds an operation to send within a conference: the event type, a nested FlashSharingDocInfo,
 * the message body and its version, at positions 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingSendOperationParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String eventType;

  @FieldIndex(3)
  public FlashSharingDocInfo docInfo;

  /**
   * 消息体,Json串
   */
  @FieldIndex(4)
  public String contextJson;

  /**
   * 消息版本
   */
  @FieldIndex(5)
  public String contextVersion;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.conferenceId = (String)value;
        break;
      case 2:
        this.eventType = (String)value;
        break;
      case 3:
        // docInfo must arrive as a FlashSharingDocInfo instance, since decode only casts it.
        this.docInfo = (FlashSharingDocInfo)value;
        break;
      case 4:
        // The message body is kept as a raw String. decode does not parse or validate the JSON.
        this.contextJson = (String)value;
        break;
      case 5:
        this.contextVersion = (String)value;
        break;
    }
  }
}
