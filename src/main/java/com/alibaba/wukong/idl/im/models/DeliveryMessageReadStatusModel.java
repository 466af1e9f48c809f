/*
 * Read status for one message, identified by conversation ID and message ID, with the
 * receiver-side status as a nested model; decode stores each by its field number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName DeliveryMessageReadStatusModel
 */
public final class DeliveryMessageReadStatusModel implements IntPayloadDecoder {
  /**
   * 会话ID
   */
  @FieldIndex(1)
  public String conversationId;

  /**
   * 消息的ID
   */
  @FieldIndex(2)
  public Long messageId;

  /**
   * 消息状态
   */
  @FieldIndex(3)
  public ReceiverMessageStatusModel status;

  /**
   * Unmatched field numbers leave every field unchanged.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.conversationId = (String) value;
      }
      break;

      case 2: {
        this.messageId = (Long) value;
      }
      break;

      case 3: {
        this.status = (ReceiverMessageStatusModel) value;
      }
      break;
    }
  }
}
