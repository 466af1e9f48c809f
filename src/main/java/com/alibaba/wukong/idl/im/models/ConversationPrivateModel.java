/*
 * Per-user settings for one conversation (sort key, hidden flag and notification-off value), keyed
 * by conversation ID and filled in by decode one numbered field at a time.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName ConversationPrivateModel
 */
public final class ConversationPrivateModel implements IntPayloadDecoder {
  /**
   * 会话ID
   */
  @FieldIndex(1)
  public String conversationId;

  /**
   * 会话排序
   */
  @FieldIndex(2)
  public Long sort;

  /**
   * 隐藏
   */
  @FieldIndex(3)
  public Boolean hide;

  /**
   * 免打扰
   */
  @FieldIndex(4)
  public Integer notificationOff;

  /**
   * A repeated field number overwrites the earlier value, so the last one decoded wins.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.conversationId = (String) value;
      }
      break;

      case 2: {
        this.sort = (Long) value;
      }
      break;

      case 3: {
        this.hide = (Boolean) value;
      }
      break;

      case 4: {
        this.notificationOff = (Integer) value;
      }
      break;
    }
  }
}
