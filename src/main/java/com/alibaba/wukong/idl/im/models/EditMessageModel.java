/*
 * Describes a message edit: which message (uuid, message ID and conversation ID), its new content,
 * updated extension entries and push settings, each set by decode from its field number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EditMessageModel
 */
public final class EditMessageModel implements IntPayloadDecoder {
  /**
   * 要编辑的消息的唯一id
   */
  @FieldIndex(1)
  public String uuid;

  /**
   * 消息id
   */
  @FieldIndex(2)
  public Long msgId;

  /**
   * 会话ID
   */
  @FieldIndex(3)
  public String cid;

  /**
   * 更改消息的内容，具体见ContentModel结构
   */
  @FieldIndex(4)
  public ContentModel contentModel;

  /**
   * 更新的扩展数据
   */
  @FieldIndex(5)
  public Map<String, String> updateExt;

  /**
   * 推送结构体
   */
  @FieldIndex(6)
  public XpnPushModel xpnModel;

  /**
   * Content and push settings arrive as decoded nested models; the extension map's cast is
   * unchecked, so entry types are checked only when read.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.uuid = (String) value;
      }
      break;

      case 2: {
        this.msgId = (Long) value;
      }
      break;

      case 3: {
        this.cid = (String) value;
      }
      break;

      case 4: {
        this.contentModel = (ContentModel) value;
      }
      break;

      case 5: {
        this.updateExt = (Map<String, String>) value;
      }
      break;

      case 6: {
        this.xpnModel = (XpnPushModel) value;
      }
      break;
    }
  }
}
