/*
 * Links a custom single-chat pair to its chat ID; CusSingleChatUidCidObject.fromCidModel converts
 * it and tolerates a null nested pair.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CustomizedSingleChatWithCidModel
 */
public class CustomizedSingleChatWithCidModel implements IntPayloadDecoder {
  /**
   * 自定义单聊用户关系
   */
  @FieldIndex(1)
  public CustomizedSingleChatModel customizedSingleChatModel;

  /**
   * 自定义单聊Cid
   */
  @FieldIndex(2)
  public String cid;

  /**
   * Field 1 arrives already decoded as a nested model and is only cast here.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.customizedSingleChatModel = (CustomizedSingleChatModel) value;
      }
      break;

      case 2: {
        this.cid = (String) value;
      }
      break;
    }
  }
}
