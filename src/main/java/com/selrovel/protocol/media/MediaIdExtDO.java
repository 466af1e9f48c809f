/*
 * Holds the fields of an ext media id, numbered 1 to 11 by @FieldIndex. decode stores a raw value
 * into the field with the same number. MediaIdEncoding serializes and deserializes this class with
 * its SERIALIZER, and MediaIdExtUtils converts it to and from MediaIdInfo.
 */
package com.selrovel.protocol.media;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MediaIdExtDO implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer idc;
  @FieldIndex(2)
  public String type;
  @FieldIndex(3)
  public Integer authType;
  @FieldIndex(4)
  public Integer width;
  @FieldIndex(5)
  public Integer height;
  @FieldIndex(6)
  public byte[] randFactor;
  @FieldIndex(7)
  public Long openId;
  @FieldIndex(8)
  public Long expiredAt;
  @FieldIndex(9)
  public String bizType;
  @FieldIndex(10)
  public Long options;
  @FieldIndex(11)
  public Long size;

  public MediaIdExtDO() {
  }

  /**
   * Each case casts the value to its field's boxed type, so a value of the wrong type throws
   * ClassCastException. Indexes outside 1 to 11 are ignored.
   */
  @Override
  public void decode(int fieldIndex, Object v) {
    switch(fieldIndex) {
      case 1:
        this.idc = (Integer)v;
        break;
      case 2:
        this.type = (String)v;
        break;
      case 3:
        this.authType = (Integer)v;
        break;
      case 4:
        this.width = (Integer)v;
        break;
      case 5:
        this.height = (Integer)v;
        break;
      case 6:
        this.randFactor = (byte[])v;
        break;
      case 7:
        this.openId = (Long)v;
        break;
      case 8:
        this.expiredAt = (Long)v;
        break;
      case 9:
        this.bizType = (String)v;
        break;
      case 10:
        this.options = (Long)v;
        break;
      case 11:
        this.size = (Long)v;
    }

  }
}
