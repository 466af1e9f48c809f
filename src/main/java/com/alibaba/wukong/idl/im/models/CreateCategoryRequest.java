/*
 * Request carrying only a category title; decode sets it from field 1 and ignores any other field
 * number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CreateCategoryRequest
 */
public final class CreateCategoryRequest implements IntPayloadDecoder {
  /**
   * 标题
   */
  @FieldIndex(1)
  public String title;

  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.title = (String) value;
      }
      break;
    }
  }
}
