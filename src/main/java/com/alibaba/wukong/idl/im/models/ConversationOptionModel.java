/*
 * Holds conversation options (absent open IDs, a single-chat property model and an auth extension
 * string); decode receives each field's number with its already-decoded value and stores it in the
 * field whose @FieldIndex carries that number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName ConversationOptionModel
 */
public final class ConversationOptionModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public List<Long> absentOpenIds;

  @FieldIndex(3)
  public String authExt;

  /**
   * 单聊独有属性
   */
  @FieldIndex(2)
  public SingleChatPropertyModel singleChatProperty;

  /**
   * Numbers without a case are ignored, and a value of the wrong type throws ClassCastException at
   * its cast.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.absentOpenIds = (List<Long>) value;
      }
      break;

      case 2: {
        this.singleChatProperty = (SingleChatPropertyModel) value;
      }
      break;

      case 3: {
        this.authExt = (String) value;
      }
      break;
    }
  }
}
