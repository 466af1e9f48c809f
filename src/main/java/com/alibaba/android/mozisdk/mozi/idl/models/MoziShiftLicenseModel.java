/*
 * Holds conferenceId and licenseMap, both strings, set by decode at indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * <pre>
 * 领权请求
 * </pre>
 */
public final class MoziShiftLicenseModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  /**
   * licenseMap is a plain String, so decode rejects a Map value with ClassCastException.
   */
  @FieldIndex(2)
  public String licenseMap;

  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.conferenceId = (String) fieldValue;
        break;
      }
      case 2: {
        this.licenseMap = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
