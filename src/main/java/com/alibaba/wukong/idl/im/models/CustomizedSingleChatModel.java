/*
 * Has the same pair and sub-domain fields as the create model but no chat ID;
 * CusSingleChatUidObject.fromSingleChatModel reads this type.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CustomizedSingleChatModel
 */
public class CustomizedSingleChatModel implements IntPayloadDecoder {
  /**
   * 自定义单聊用户关系开端节点，约定 pairFirst < pairSecond
   */
  @FieldIndex(1)
  public Long pairFirst;

  /**
   * 自定义单聊用户关系末端节点
   */
  @FieldIndex(2)
  public Long pairSecond;

  /**
   * 自定义单聊开端节点隔离域
   */
  @FieldIndex(3)
  public String firstSubDomain;

  /**
   * 自定义单聊末端节点隔离域
   */
  @FieldIndex(4)
  public String secondSubDomain;

  /**
   * Values are stored unchecked; a pair that arrives out of order is reordered only later, by
   * CusSingleChatUidObject.create.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.pairFirst = (Long) value;
      }
      break;

      case 2: {
        this.pairSecond = (Long) value;
      }
      break;

      case 3: {
        this.firstSubDomain = (String) value;
      }
      break;

      case 4: {
        this.secondSubDomain = (String) value;
      }
      break;
    }
  }
}
