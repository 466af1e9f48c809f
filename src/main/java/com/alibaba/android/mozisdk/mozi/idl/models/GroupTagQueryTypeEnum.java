/*
 * Maps each tag-query mode to an int code: JOIN is 1 and NOT_JOIN is 2. get turns a code back into
 * a constant.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.msgpacklite.PackEnum;

public enum GroupTagQueryTypeEnum implements PackEnum {
  JOIN(1),

  NOT_JOIN(2);

  private int value;

  private GroupTagQueryTypeEnum(int value) {
    this.value = value;
  }

  /**
   * This instance method returns the int code. It is separate from the static Enum.valueOf(String)
   * that every enum inherits.
   */
  public int valueOf() {
    return value;
  }

  public static GroupTagQueryTypeEnum get(int value) {
    switch(value) {
      case 1: {
        return JOIN;
      }
      case 2: {
        return NOT_JOIN;
      }
    }
    // Any code other than 1 or 2, such as 0 or 3, yields null, so callers must handle null.
    return null;
  }
}
