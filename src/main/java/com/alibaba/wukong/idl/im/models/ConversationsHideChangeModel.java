/*
 * Lists the IDs of conversations whose hidden state changed; decode stores field 1 and ignores
 * every other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName ConversationsHideChangeModel
 */
public final class ConversationsHideChangeModel implements IntPayloadDecoder {
  /**
   * 隐藏状态变化的会话ID列表
   */
  @FieldIndex(1)
  public List<String> conversationIds;

  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        // The cast is unchecked, so element types are not verified here.
        this.conversationIds = (List<String>) value;
      }
      break;
    }
  }
}
