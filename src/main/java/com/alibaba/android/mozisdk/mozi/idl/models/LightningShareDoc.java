/*
 * Describes one shared document: title, logo, link, the users on it, and its doc id, set by decode
 * at positions 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareDoc implements IntPayloadDecoder {
  /**
   * 文档标题
   */
  @FieldIndex(1)
  public String title;

  @FieldIndex(2)
  public String logo;

  @FieldIndex(3)
  public String link;

  @FieldIndex(4)
  public List<LightningShareUser> userList;

  @FieldIndex(5)
  public String docId;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.title = (String)value;
        break;
      case 2:
        this.logo = (String)value;
        break;
      case 3:
        this.link = (String)value;
        break;
      case 4:
        // The List cast is unchecked. Element types are erased at runtime, so a list holding
        // non-LightningShareUser items is accepted here and fails only when an element is read as
        // LightningShareUser.
        this.userList = (List<LightningShareUser>)value;
        break;
      case 5:
        this.docId = (String)value;
        break;
    }
  }
}
