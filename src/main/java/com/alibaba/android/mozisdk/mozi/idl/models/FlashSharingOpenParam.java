/*
 * Holds every input for opening content in a share: conference and share ids, file and space ids,
 * the document extension, the content type and a link. decode maps them to positions 1 through 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingOpenParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String flashSharingId;

  @FieldIndex(3)
  public String fileId;

  @FieldIndex(4)
  public String spaceId;

  @FieldIndex(5)
  public String docExt;

  @FieldIndex(6)
  public String contentType;

  @FieldIndex(7)
  public String link;

  @Override
  public void decode(int position, Object value) {
    // Cases follow declaration order: for example, a String at position 6 sets contentType, and
    // position 8 matches no case and is dropped. Each field is a String, so any other type throws
    // ClassCastException.
    switch(position) {
      case 1:
        this.conferenceId = (String)value;
        break;
      case 2:
        this.flashSharingId = (String)value;
        break;
      case 3:
        this.fileId = (String)value;
        break;
      case 4:
        this.spaceId = (String)value;
        break;
      case 5:
        this.docExt = (String)value;
        break;
      case 6:
        this.contentType = (String)value;
        break;
      case 7:
        this.link = (String)value;
        break;
    }
  }
}
