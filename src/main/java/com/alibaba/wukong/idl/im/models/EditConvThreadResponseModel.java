/*
 * Returns the edited message as a single nested MessageModel, which decode stores from field 1,
 * ignoring all other numbers.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EditConvThreadResponseModel
 */
public final class EditConvThreadResponseModel implements IntPayloadDecoder {
  /**
   * 编辑后的消息
   */
  @FieldIndex(1)
  public MessageModel messageModel;

  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.messageModel = (MessageModel) value;
      }
      break;
    }
  }
}
