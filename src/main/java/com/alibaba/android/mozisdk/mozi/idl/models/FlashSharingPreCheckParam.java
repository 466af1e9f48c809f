/*
 * Holds the file id and space id to check before sharing. decode sets fileId at position 1 and
 * spaceId at position 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingPreCheckParam implements IntPayloadDecoder {
  /**
   * 文件id
   */
  @FieldIndex(1)
  public String fileId;

  /**
   * 空间id
   */
  @FieldIndex(2)
  public String spaceId;

  @Override
  public void decode(int position, Object value) {
    // Any other position is ignored.
    switch(position) {
      case 1:
        this.fileId = (String)value;
        break;
      case 2:
        this.spaceId = (String)value;
        break;
    }
  }
}
