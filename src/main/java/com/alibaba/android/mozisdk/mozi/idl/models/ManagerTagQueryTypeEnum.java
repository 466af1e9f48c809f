package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.msgpacklite.PackEnum;

/**
 * Maps each manager tag-query mode to an int code: JOIN is 1 and NOT_JOIN is 2. get reverses the
 * mapping.
 */
public enum ManagerTagQueryTypeEnum implements PackEnum {
  JOIN(1),

  NOT_JOIN(2);

  private int value;

  private ManagerTagQueryTypeEnum(int value) {
    this.value = value;
  }

  /**
   * Returns the stored code. This is not the static Enum.valueOf(String).
   */
  public int valueOf() {
    return value;
  }

  public static ManagerTagQueryTypeEnum get(int value) {
    switch(value) {
      case 1: {
        return JOIN;
      }
      case 2: {
        return NOT_JOIN;
      }
    }
    // Codes other than 1 and 2 return null rather than throwing.
    return null;
  }
}
