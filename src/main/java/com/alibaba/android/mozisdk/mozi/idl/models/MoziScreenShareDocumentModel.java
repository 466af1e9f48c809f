/*
 * Holds four document-related values, each filled by decode at indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziScreenShareDocumentModel implements IntPayloadDecoder {
  /** <pre>
   * 文档地址
   * </pre> */
  @FieldIndex(1)
  public String documentUrl;

  /** <pre>
   * 文档标题
   * </pre> */
  @FieldIndex(2)
  public String documentTitle;

  /** <pre>
   * 是否允许查看文档
   * </pre> */
  @FieldIndex(3)
  public Integer allowDocumentViewing;

  /** <pre>
   * 共享文档对应的屏幕共享流
   * </pre> */
  @FieldIndex(4)
  public String screenShareStreamId;

  /**
   * allowDocumentViewing is an Integer rather than a Boolean, so decode expects an Integer at
   * index 3, and passing a Boolean there throws ClassCastException. Other indexes are ignored.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.documentUrl = (String) fieldValue;
        break;
      }
      case 2: {
        this.documentTitle = (String) fieldValue;
        break;
      }
      case 3: {
        this.allowDocumentViewing = (Integer) fieldValue;
        break;
      }
      case 4: {
        this.screenShareStreamId = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
