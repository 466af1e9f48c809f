/*
 * A property string attached to an entrance conversation, with the version of that change and an
 * expiry time, each set by decode from its field number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EntranceConversationPropertyModel
 */
public class EntranceConversationPropertyModel implements IntPayloadDecoder {
  /**
   * 该入口conversation的属性
   */
  @FieldIndex(1)
  public String property;

  /**
   * 该属性变更的版本
   */
  @FieldIndex(2)
  public Long version;

  /**
   * 该属性的过期时间
   */
  @FieldIndex(3)
  public Long expireTime;

  /**
   * version and expireTime are boxed Longs and stay null when their fields are absent.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.property = (String) value;
      }
      break;

      case 2: {
        this.version = (Long) value;
      }
      break;

      case 3: {
        this.expireTime = (Long) value;
      }
      break;
    }
  }
}
