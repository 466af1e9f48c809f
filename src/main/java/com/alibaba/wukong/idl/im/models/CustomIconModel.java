/*
 * Custom icon settings: a preset media ID, content text, background color and style value, each
 * written by decode when its field number arrives.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CustomIconModel
 */
public final class CustomIconModel implements IntPayloadDecoder {
  /**
   * 预制头像媒体库id
   */
  @FieldIndex(1)
  public String customIconMediaId;

  /**
   * 自定义头像内容
   */
  @FieldIndex(2)
  public String customIconContent;

  /**
   * 自定义头像底色
   */
  @FieldIndex(3)
  public String customIconColor;

  /**
   * 自定义头像样式
   */
  @FieldIndex(4)
  public Integer customIconStyle;

  /**
   * The style is a boxed Integer and stays null until field 4 is decoded; unmatched numbers are
   * ignored.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.customIconMediaId = (String) value;
      }
      break;

      case 2: {
        this.customIconContent = (String) value;
      }
      break;

      case 3: {
        this.customIconColor = (String) value;
      }
      break;

      case 4: {
        this.customIconStyle = (Integer) value;
      }
      break;
    }
  }
}
