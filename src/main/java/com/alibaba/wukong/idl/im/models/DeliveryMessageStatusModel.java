/*
 * Sender-side status for one message, keyed by conversation ID and message ID, plus a uuid string
 * in field 4; decode assigns each field from its number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName DeliveryMessageStatusModel
 */
public final class DeliveryMessageStatusModel implements IntPayloadDecoder {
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
  public SenderMessageStatusModel status;

  /**
   * uuid has no description in this class and is stored exactly as received.
   */
  @FieldIndex(4)
  public String uuid;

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
        this.status = (SenderMessageStatusModel) value;
      }
      break;

      case 4: {
        this.uuid = (String) value;
      }
      break;
    }
  }
}
