/*
 * Pairs a custom single-chat user pair with its conversation ID and converts decoded response
 * models into such pairs; fromResponseModel walks the response list and calls fromCidModel on each
 * entry, which builds the pair through CusSingleChatUidObject.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName CusSingleChatUidCidObject
 */
public class CusSingleChatUidCidObject {
  /**
   * 自定义单聊标识
   */
  public CusSingleChatUidObject uidObject;

  /**
   * 自定义单聊CID
   */
  public String cid;

  public CusSingleChatUidCidObject(CusSingleChatUidObject uidObject, String cid) {
    this.uidObject = uidObject;
    this.cid = cid;
  }

  /**
   * Returns null for a null model; uidObject can still be null when the nested pair model is null
   * or create rejects its pair.
   */
  public static CusSingleChatUidCidObject fromCidModel(CustomizedSingleChatWithCidModel cidModel) {
    if (cidModel == null) {
      return null;
    }

    CusSingleChatUidCidObject object = new CusSingleChatUidCidObject();

    object.uidObject = CusSingleChatUidObject.fromSingleChatModel(cidModel.customizedSingleChatModel);
    object.cid = cidModel.cid;

    return object;
  }

  public static List<CusSingleChatUidCidObject> fromResponseModel(GenCustomizedSingleChatCidsResponseModel responseModel) {
    if (responseModel == null || responseModel.models == null) {
      return null;
    }

    // Null entries, and entries that convert to null, are dropped, so the result can be shorter
    // than the input; a null response or null list gives null rather than an empty list.
    List<CusSingleChatUidCidObject> objects = new ArrayList<>();
    for (CustomizedSingleChatWithCidModel cidModel : responseModel.models) {
      CusSingleChatUidCidObject object = fromCidModel(cidModel);
      if (object != null) {
        objects.add(object);
      }
    }

    return objects;
  }

  public CusSingleChatUidCidObject() {}
}
