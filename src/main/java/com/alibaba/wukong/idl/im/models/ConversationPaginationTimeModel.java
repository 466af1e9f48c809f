/*
 * Carries the time bounds of one conversation page (whether more data follows, plus the earliest
 * and latest times), each set by decode from its field number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName ConversationPaginationTimeModel
 */
public final class ConversationPaginationTimeModel implements IntPayloadDecoder {
  /**
   * 继续向后翻页是否还有数据
   */
  @FieldIndex(1)
  public Boolean hasMore;

  /**
   * 最前的时间
   */
  @FieldIndex(2)
  public Long minTime;

  /**
   * 最后的时间
   */
  @FieldIndex(3)
  public Long maxTime;

  /**
   * Fields never decoded stay null, so readers must null-check the boxed Boolean and Longs before
   * unboxing them.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.hasMore = (Boolean) value;
      }
      break;

      case 2: {
        this.minTime = (Long) value;
      }
      break;

      case 3: {
        this.maxTime = (Long) value;
      }
      break;
    }
  }
}
