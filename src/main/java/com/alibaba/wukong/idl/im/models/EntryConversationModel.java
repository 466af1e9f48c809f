/*
 * Bundles an entrance ID with the conversation's base model, its entrance property model and the
 * user's conversation model; decode stores each under fields 1 to 4.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EntryConversationModel
 */
public class EntryConversationModel implements IntPayloadDecoder {
  /**
   * 入口ID
   */
  @FieldIndex(1)
  public Long entranceId;

  /**
   * 会话的conversation
   */
  @FieldIndex(2)
  public BaseConversationModel baseConversationModel;

  /**
   * 入口会话的属性
   */
  @FieldIndex(3)
  public EntranceConversationPropertyModel entrancePropertyModel;

  /**
   * 会话的userConversation
   */
  @FieldIndex(4)
  public UserConversationModel userConversationModel;

  /**
   * Fields 2 to 4 arrive as already-decoded nested models, so this class only casts them and keeps
   * references; an absent field stays null.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.entranceId = (Long) value;
      }
      break;

      case 2: {
        this.baseConversationModel = (BaseConversationModel) value;
      }
      break;

      case 3: {
        this.entrancePropertyModel = (EntranceConversationPropertyModel) value;
      }
      break;

      case 4: {
        this.userConversationModel = (UserConversationModel) value;
      }
      break;
    }
  }
}
