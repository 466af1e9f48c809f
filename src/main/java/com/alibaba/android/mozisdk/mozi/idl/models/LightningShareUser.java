/*
 * Describes one user on a shared document: a boxed Long uid, an avatar and a nickname, at
 * positions 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareUser implements IntPayloadDecoder {
  @FieldIndex(1)
  public Long uid;

  @FieldIndex(2)
  public String avatar;

  @FieldIndex(3)
  public String nick;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // The uid must arrive as a Long. An Integer throws ClassCastException.
        this.uid = (Long)value;
        break;
      case 2:
        this.avatar = (String)value;
        break;
      case 3:
        this.nick = (String)value;
        break;
    }
  }
}
