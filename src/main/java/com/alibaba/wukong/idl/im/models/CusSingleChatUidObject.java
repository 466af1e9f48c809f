/*
 * Represents a custom single chat as an ordered pair of user IDs, with one sub-domain per user and
 * the smaller ID first. Instances come from create, which orders a given pair; from ofCurrentUid,
 * which pairs another user with the current user from IMEngine; or from decoded models. toModel
 * and toCidModels turn them back into request models. equals and hashCode compare all four fields,
 * so instances can serve as map keys.
 */
package com.alibaba.wukong.idl.im.models;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.SubDomain;
import com.alibaba.wukong.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DebugAssert;
import unnamed.ObjectPool;
import unnamed.PublicApi;

/**
 * ClassName CusSingleChatUidObject
 */
public class CusSingleChatUidObject {
  public long firstUid; // 较小的uid

  public long secondUid; // 较大的uid

  public String firstSubDomain; // 较小的uid的subDomain

  public String secondSubDomain; // 较大的uid的subDomain

  public CusSingleChatUidObject() {}

  // 参数未使用
  public CusSingleChatUidObject(int unused) {}

  /**
   * Pool subclass whose create supplies blank instances through the int constructor.
   */
  public static class CustomSingleChatUidObjectPool extends ObjectPool<CusSingleChatUidObject> {
    public CustomSingleChatUidObjectPool() {
      super(64);
    }

    @Override
    public CusSingleChatUidObject create() {
      return new CusSingleChatUidObject(0);
    }
  }

  /**
   * Orders the pair so the smaller uid comes first and swaps the sub-domains along with the uids;
   * for example create(9, 4, "a", "b") yields first 4 with "b" and second 9 with "a". When
   * Doraemon.getRunningMode() returns 1, an out-of-order pair instead triggers DebugAssert.fail
   * and returns null, so callers must handle null. Equal uids are kept as given.
   */
  @PublicApi
  public static CusSingleChatUidObject create(long uid1, long uid2, String subDomain1, String subDomain2) {
    long uidFirst = uid1;
    long uidSecond = uid2;
    String firstSubDomain = subDomain1;
    String secondSubDomain = subDomain2;
    if (uid1 > uid2) {
      if (Doraemon.getRunningMode() == 1) {
        DebugAssert.fail("uidFirst should less than uidSecond!");
        return null;
      }
      uidFirst = uid2;
      uidSecond = uid1;
      firstSubDomain = subDomain2;
      secondSubDomain = subDomain1;
    }

    CusSingleChatUidObject object = new CusSingleChatUidObject(0);
    object.setValues(uidFirst, uidSecond, firstSubDomain, secondSubDomain);
    return object;
  }

  @PublicApi
  public static CusSingleChatUidObject ofCurrentUid(long otherUid, String otherSubDomain) {
    CusSingleChatUidObject object = new CusSingleChatUidObject(0);
    object.setWithCurrentUid(otherUid, otherSubDomain);
    return object;
  }

  public static CusSingleChatUidObject fromSingleChatModel(CustomizedSingleChatModel singleChatModel) {
    if (singleChatModel == null) {
      return null;
    }

    // Goes through create, so a model whose first value exceeds its second is either reordered or,
    // when the running mode is 1, yields null.
    return create(
      Utils.longOrZero(singleChatModel.pairFirst),
      Utils.longOrZero(singleChatModel.pairSecond),
      singleChatModel.firstSubDomain,
      singleChatModel.secondSubDomain
    );
  }

  public static CusSingleChatUidObject fromCidModel(GenCustomizedSingleChatCidModel cidModel) {
    if (cidModel == null) {
      return null;
    }

    return create(
      Utils.longOrZero(cidModel.pairFirst),
      Utils.longOrZero(cidModel.pairSecond),
      cidModel.firstSubDomain,
      cidModel.secondSubDomain
    );
  }

  /**
   * Null elements are skipped; a null list returns null, while an empty list returns an empty
   * list.
   */
  public static List<GenCustomizedSingleChatCidModel> toCidModels(List<CusSingleChatUidObject> uidObjects) {
    if (uidObjects == null) {
      return null;
    }

    List<GenCustomizedSingleChatCidModel> cidModels = new ArrayList<>();
    for (CusSingleChatUidObject uidObject : uidObjects) {
      if (uidObject == null) {
        continue;
      }

      cidModels.add(uidObject.toModel());
    }

    return cidModels;
  }

  public final void setValues(long uidFirst, long uidSecond, String firstSubDomain, String secondSubDomain) {
    this.firstUid = uidFirst;
    this.secondUid = uidSecond;
    this.firstSubDomain = firstSubDomain;
    this.secondSubDomain = secondSubDomain;
  }

  /**
   * Orders the two uids with min and max, so with current uid 10 and otherUid 3 the pair becomes 3
   * then 10. Both sub-domains are set to otherSubDomain whichever side the current user lands on.
   */
  public final void setWithCurrentUid(long otherUid, String otherSubDomain) {
    long currentUid = IMEngine.getCurrentUid();
    this.firstUid = Math.min(otherUid, currentUid);
    this.secondUid = Math.max(otherUid, currentUid);
    this.firstSubDomain = otherSubDomain;
    this.secondSubDomain = otherSubDomain;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so a subclass instance never equals a base instance;
    // TextUtils.equals treats two null sub-domains as equal.
    if (o == null || getClass() != o.getClass()) return false;

    CusSingleChatUidObject that = (CusSingleChatUidObject) o;

    return firstUid == that.firstUid
           && secondUid == that.secondUid
           && TextUtils.equals(firstSubDomain, that.firstSubDomain)
           && TextUtils.equals(secondSubDomain, that.secondSubDomain)
              ;
  }

  @Override
  public int hashCode() {
    return Objects.hash(firstUid, secondUid, firstSubDomain, secondSubDomain);
  }

  /**
   * Returns secondUid when firstUid is the current user and firstUid otherwise, so a pair that
   * does not contain the current user still returns firstUid.
   */
  public long getOtherUid() {
    long currentUid = IMEngine.getCurrentUid();
    return (firstUid == currentUid) ? secondUid : firstUid;
  }

  public long getFirstUid() {
    return firstUid;
  }

  public String getFirstSubDomain() {
    return firstSubDomain;
  }

  public long getSecondUid() {
    return secondUid;
  }

  public String getSecondSubDomain() {
    return secondSubDomain;
  }

  /**
   * A null sub-domain counts as standard, the same as one equal to the name of SubDomain.STANDARD.
   */
  public final boolean isStandardDomain(String subDomain) {
    return subDomain == null || subDomain.equals(SubDomain.STANDARD.getName());
  }

  public boolean isStandard() {
    return (isStandardDomain(firstSubDomain) && isStandardDomain(secondSubDomain));
  }

  /**
   * Stricter than isStandard about nulls: a null sub-domain passes isStandard but fails this
   * check, and both uids must also be positive.
   */
  public boolean isValid() {
    return this.firstUid > 0 && this.secondUid > 0
           && this.firstSubDomain != null && this.secondSubDomain != null;
  }

  public GenCustomizedSingleChatCidModel toModel() {
    GenCustomizedSingleChatCidModel cidModel = new GenCustomizedSingleChatCidModel();
    cidModel.pairFirst = this.firstUid;
    cidModel.pairSecond = this.secondUid;
    cidModel.firstSubDomain = this.firstSubDomain;
    cidModel.secondSubDomain = this.secondSubDomain;
    return cidModel;
  }

  @Override
  public String toString() {
    return "CusSingleChatUidObject{" +
            "firstUid=" + firstUid +
            ", secondUid=" + secondUid +
            ", firstSubDomain='" + firstSubDomain + '\'' +
            ", secondSubDomain='" + secondSubDomain + '\'' +
            '}';
  }
}
