/*
 * Describes a custom single chat to create: the user pair, each user's sub-domain and the chat ID,
 * filled in field by field through decode.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CustomizedSingleChatCreateModel
 */
public class CustomizedSingleChatCreateModel implements IntPayloadDecoder {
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
   * 自定义单聊Cid
   */
  @FieldIndex(5)
  public String cid;

  /**
   * decode stores pairFirst and pairSecond exactly as received, without checking their order, so
   * the pairFirst < pairSecond convention described on the field is up to whoever builds or reads
   * the model.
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

      case 5: {
        this.cid = (String) value;
      }
      break;
    }
  }
}
