/*
 * Wraps one decoded ConversationModel as an entrance conversation; decode stores field 1 and
 * ignores any other number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EntranceConversationModel
 */
public final class EntranceConversationModel implements IntPayloadDecoder {
  /**
   * 会话的结构
   */
  @FieldIndex(1)
  public ConversationModel conversation;

  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.conversation = (ConversationModel) value;
      }
      break;
    }
  }
}
