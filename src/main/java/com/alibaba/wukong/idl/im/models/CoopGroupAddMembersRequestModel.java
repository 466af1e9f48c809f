/*
 * Request body for adding members to a group conversation: the conversation ID, the user IDs and
 * org IDs to add, and a token. decode maps field numbers 1 to 4 onto these fields.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ClassName CoopGroupAddMembersRequestModel
 */
public final class CoopGroupAddMembersRequestModel implements IntPayloadDecoder {
  /**
   * 会话ID
   */
  @FieldIndex(1)
  public String cid;

  /**
   * 需要加入群的用户
   */
  @FieldIndex(2)
  public List<Long> uids;

  /**
   * 需要加入群的部门
   */
  @FieldIndex(3)
  public List<Long> toAddOrgIds;

  /**
   * token信息
   */
  @FieldIndex(4)
  public String token;

  /**
   * Fields whose number never arrives stay null, so an absent list is distinct from an empty one.
   */
  @Override
  public void decode(int fieldNumber, Object value) {
    switch (fieldNumber) {
      case 1: {
        this.cid = (String) value;
      }
      break;

      case 2: {
        this.uids = (List<Long>) value;
      }
      break;

      case 3: {
        this.toAddOrgIds = (List<Long>) value;
      }
      break;

      case 4: {
        this.token = (String) value;
      }
      break;
    }
  }
}
