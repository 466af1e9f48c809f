/*
 * Returns entrance conversations as a list of EntranceConversationModel, each wrapping one
 * ConversationModel; decode sets the list from field 1 only.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EntranceConvGetResponseModel
 */
public final class EntranceConvGetResponseModel implements IntPayloadDecoder {
  /**
   * 入口会话列表
   */
  @FieldIndex(1)
  public List<EntranceConversationModel> entranceConversations;

  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.entranceConversations = (List<EntranceConversationModel>) value;
      }
      break;
    }
  }
}
