/*
 * Holds a subscription command: a subscriber DTO, lists of room ids and logical room ids, a
 * request id and a flag to query logical room status, at positions 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MeetingEventSubscribeCmd implements IntPayloadDecoder {
  @FieldIndex(1)
  public MoziUserSubscriberDTO moziUserSubscriberDTO;

  @FieldIndex(2)
  public List<String> roomIds;

  @FieldIndex(3)
  public List<String> logicalRoomIds;

  @FieldIndex(4)
  public String requestId;

  @FieldIndex(5)
  public Boolean queryLogicalRoomStatus;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.moziUserSubscriberDTO = (MoziUserSubscriberDTO)value;
        break;
      case 2:
        // Both List casts are unchecked, so element types are not verified at decode time.
        this.roomIds = (List<String>)value;
        break;
      case 3:
        this.logicalRoomIds = (List<String>)value;
        break;
      case 4:
        this.requestId = (String)value;
        break;
      case 5:
        // queryLogicalRoomStatus is boxed, so it stays null unless position 5 arrives.
        this.queryLogicalRoomStatus = (Boolean)value;
        break;
    }
  }
}
