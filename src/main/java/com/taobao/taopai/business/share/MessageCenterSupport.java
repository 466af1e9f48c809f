/*
 * Pulls the goods cards a user shared out of a result intent by parsing one JSON string extra into
 * a list of GoodCard objects. A null intent, an empty extra or a parse failure each give null. The
 * share-finished hook has an empty body, so calling it changes nothing.
 */
package com.taobao.taopai.business.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

import unnamed.MayBeNull;

public class MessageCenterSupport {
  /**
   * 获取用户分享的商品
   */
  @MayBeNull
  public static List<GoodCard> getShareGoodCards(@MayBeNull Intent extras) {
    if (extras == null) {
      return null;
    }
    String jsonCards = extras.getStringExtra("msg_return_share_good_card");
    // isEmpty catches both a missing extra and an empty string, so the parser only sees real text.
    if (TextUtils.isEmpty(jsonCards)) {
      return null;
    }
    try {
      return JSON.parseArray(jsonCards, GoodCard.class);
    } catch (Exception ex) {
      // Any parse failure, such as malformed JSON, gives null instead of a partial list.
      return null;
    }
  }

  // 空实现
  public static void onShareFinished(Activity activity, int requestCode, int resultCode, String sendMsgMark) {
  }
}
