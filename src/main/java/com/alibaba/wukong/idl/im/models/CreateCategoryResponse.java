/*
 * Result of creating a category: its ID, the caller's permissions on it and the category object
 * itself, each stored by decode under its field number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CreateCategoryResponse
 */
public final class CreateCategoryResponse implements IntPayloadDecoder {
  /**
   * 分类的id
   */
  @FieldIndex(1)
  public Long categoryId;

  /**
   * 对分类的权限
   */
  @FieldIndex(2)
  public CategoryPermissionModel permissionModel;

  /**
   * 分类对象
   */
  @FieldIndex(3)
  public CategoryModel categoryModel;

  /**
   * Fields 2 and 3 arrive as already-decoded nested models, so decode only casts and stores them.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.categoryId = (Long) value;
      }
      break;

      case 2: {
        this.permissionModel = (CategoryPermissionModel) value;
      }
      break;

      case 3: {
        this.categoryModel = (CategoryModel) value;
      }
      break;
    }
  }
}
