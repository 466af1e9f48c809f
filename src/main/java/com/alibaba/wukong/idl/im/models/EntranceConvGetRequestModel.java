/*
 * Asks for entrance conversations by their conversation IDs, held in the single list that decode
 * sets from field 1.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName EntranceConvGetRequestModel
 */
public final class EntranceConvGetRequestModel implements IntPayloadDecoder {
  /**
   * 入口会话的cid列表
   */
  @FieldIndex(1)
  public List<String> entranceCids;

  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        // Unchecked cast, so element types are not verified here.
        this.entranceCids = (List<String>) value;
      }
      break;
    }
  }
}
