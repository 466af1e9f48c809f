/*
 * Links a merged PSTN member to a meeting member through the meeting member's local extension.
 * Also pulls the PSTN number and uid out of the conference name JSON. Ids are extracted from
 * "uid=" and "sip:" strings with two regex patterns that are compiled on first use and kept in
 * public static fields.
 */
package com.alibaba.android.mozisdk.utils;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.annotation.Nullable;
import unnamed.StringPair;

public class PstnUtil {

  public static final String PSTN_MERGED_MEMBER_KEY = "pstn_merged_member";

  /**
   * 将被云机Merge的PstnMember设置到MeetingMember实例中
   */
  public static void setMergedMember(@Nullable ConfMember meetingMember, @Nullable ConfMember pstnMember) {
    if (meetingMember == null || pstnMember == null) {
      return;
    }
    // Stores the member object itself under PSTN_MERGED_MEMBER_KEY; getMergedMember casts it back,
    // so only ConfMember values may be stored under this key.
    meetingMember.getLocalExtension().putExtra(PSTN_MERGED_MEMBER_KEY, pstnMember);
  }

  /**
   * 清除MeetingMember实例中被云机Merge的PstnMember
   */
  public static void clearMergedMember(@Nullable ConfMember member) {
    if (member == null) {
      return;
    }
    member.getLocalExtension().removeExtra(PSTN_MERGED_MEMBER_KEY);
  }

  /**
   * 获取被云机Merge的PstnMember
   */
  @Nullable
  public static ConfMember getMergedMember(@Nullable ConfMember meetingMember) {
    if (meetingMember == null) {
      return null;
    }
    return (ConfMember) meetingMember.getLocalExtension().getExtra(PSTN_MERGED_MEMBER_KEY);
  }

  /**
   * A lookbehind for "uid=", then characters up to whitespace, ";" or "="; example:
   * "tel;uid=9527;x=1" gives "9527".
   */
  public static final String UID_PATTERN_STRING = "(?<=uid=)[^\\s;=]*";
  /**
   * A lazy match between "sip:" and the first "@"; example: "sip:1001@host" gives "1001".
   */
  public static final String SIP_USER_PATTERN_STRING = "(?<=sip:).*?(?=@)";

  /**
   * @param pstnId 包含uid的字符串
   * @return PSTN的UID
   */
  public static String extractUid(String pstnId) {
    // Empty input, no match and any thrown error all give "", whereas extractSipUser answers null
    // in the same cases.
    if (StringUtil.isEmptyString(pstnId)) {
      return "";
    }

    if (uidPattern == null) {
      uidPattern = Pattern.compile(UID_PATTERN_STRING);
    }

    try {
      Matcher matcher = uidPattern.matcher(pstnId);
      String matchResult = null;

      // Only the first match is used; the loop breaks after one pass.
      while (matcher.find()) {
        matchResult = matcher.group();
        break;
      }

      return matchResult == null ? "" : matchResult;
    } catch (Throwable e) {
      return "";
    }
  }

  public static StringPair getPstnInfo(IConfSession session) {
    if (session == null || session.getConfInfo() == null) {
      return null;
    }

    // The conference name's "cloud_call_data" entry is itself a JSON string. The returned pair
    // holds its pstnNumber first and pstnUid second; null comes back when the entry is absent or
    // empty.
    Map<String, String> confNameMap = JsonUtil.parseStringMap(session.getConfInfo().getConfName());
    String cloudCallData = confNameMap.get(PSTN_INFO_KEY);
    if (!TextUtils.isEmpty(cloudCallData)) {
      Map<String, String> cloudCallDataMap = JsonUtil.parseStringMap(cloudCallData);
      return new StringPair(cloudCallDataMap.get(PSTN_NUMBER_KEY), cloudCallDataMap.get(PSTN_AUTH_ID_KEY));
    }
    return null;
  }

  /**
   * @param sipUser 包含sip user的字符串
   * @return sip user
   */
  public static String extractSipUser(String sipUser) {
    if (StringUtil.isEmptyString(sipUser)) {
      return null;
    }

    if (sipUserPattern == null) {
      sipUserPattern = Pattern.compile(SIP_USER_PATTERN_STRING);
    }

    try {
      Matcher matcher = sipUserPattern.matcher(sipUser);

      while (matcher.find()) {
        return matcher.group();
      }
    } catch (Throwable e) {
      return null;
    }

    return null;
  }

  public static boolean isSipAddress(String url) {
    // Case-insensitive, and the scheme may appear anywhere; "SIP:1001@host" also counts.
    return url != null && url.toLowerCase().contains("sip:");
  }

  public static Pattern uidPattern;
  public static Pattern sipUserPattern;

  private static final String PSTN_INFO_KEY = "cloud_call_data";
  private static final String PSTN_NUMBER_KEY = "pstnNumber";
  private static final String PSTN_AUTH_ID_KEY = "pstnUid";
}
