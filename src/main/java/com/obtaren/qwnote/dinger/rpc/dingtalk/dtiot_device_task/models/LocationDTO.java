/*
 * Holds a place as four strings: title, description, longitude and latitude, with the coordinates
 * kept as text and never parsed to numbers. decode maps orders 1 to 4 to those fields in that
 * sequence, longitude before latitude, and ignores any other order.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class LocationDTO implements IntPayloadDecoder {
  @FieldIndex(
      2
  )
  @FieldTarget
  @Nullable
  public String desc;

  @FieldIndex(
      4
  )
  @FieldTarget
  @Nullable
  public String latitude;

  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public String longitude;

  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public String title;

  public LocationDTO() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.title = (String) value; break;
      case 2: this.desc = (String) value; break;
      case 3: this.longitude = (String) value; break;
      case 4: this.latitude = (String) value; break;
    }
  }
}
