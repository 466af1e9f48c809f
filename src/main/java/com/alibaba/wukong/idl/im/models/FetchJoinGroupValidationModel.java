/*
 * A request to join a group conversation: the conversation ID, inviter ID, application ID,
 * description, creation time, origin and status codes, and the group's base properties. decode
 * receives one numbered field at a time and writes the matching field, so a model is complete only
 * after every field present has been passed in.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName FetchJoinGroupValidationModel
 */
public final class FetchJoinGroupValidationModel implements IntPayloadDecoder {
  /**
   * 申请入群的会话ID
   */
  @FieldIndex(1)
  public String conversationId;

  /**
   * 群邀请人的id
   */
  @FieldIndex(2)
  public Long inviterId;

  /**
   * 申请入群的Id
   */
  @FieldIndex(3)
  public Long applyId;

  /**
   * 描述
   */
  @FieldIndex(4)
  public String joinDescription;

  /**
   * 创建时间
   */
  @FieldIndex(5)
  public Long createdAt;

  /**
   * 入群申请来源
   */
  @FieldIndex(6)
  public Integer origin;

  /**
   * 状态
   */
  @FieldIndex(7)
  public Integer status;

  /**
   * 申请加入的群的基本属性
   */
  @FieldIndex(8)
  public BaseConversationModel baseConversation;

  /**
   * origin and status are stored as raw Integer codes and stay null when absent.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.conversationId = (String) value;
      }
      break;

      case 2: {
        this.inviterId = (Long) value;
      }
      break;

      case 3: {
        this.applyId = (Long) value;
      }
      break;

      case 4: {
        this.joinDescription = (String) value;
      }
      break;

      case 5: {
        this.createdAt = (Long) value;
      }
      break;

      case 6: {
        this.origin = (Integer) value;
      }
      break;

      case 7: {
        this.status = (Integer) value;
      }
      break;

      case 8: {
        this.baseConversation = (BaseConversationModel) value;
      }
      break;
    }
  }
}
