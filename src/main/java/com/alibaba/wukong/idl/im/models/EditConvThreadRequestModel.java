/*
 * Request to edit a message inside a conversation thread, pairing the edit payload with the thread
 * ID; decode fills both from fields 1 and 2.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EditConvThreadRequestModel
 */
public final class EditConvThreadRequestModel implements IntPayloadDecoder {
  /**
   * 编辑消息结构体
   */
  @FieldIndex(1)
  public EditMessageModel editMessageModel;

  /**
   * 会话话题ID
   */
  @FieldIndex(2)
  public String convThreadId;

  /**
   * The edit payload arrives already decoded as an EditMessageModel.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.editMessageModel = (EditMessageModel) value;
      }
      break;

      case 2: {
        this.convThreadId = (String) value;
      }
      break;
    }
  }
}
