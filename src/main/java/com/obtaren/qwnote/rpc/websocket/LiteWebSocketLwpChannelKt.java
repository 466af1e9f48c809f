/*
 * Stateless helpers for the LWP channel's registration and authentication. They check and assemble
 * the four registration headers, read an HTTP date header as epoch milliseconds, and decide
 * whether a 401 should trigger one recovery attempt.
 */
package com.obtaren.qwnote.rpc.websocket;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nLiteWebSocketLwpChannel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteWebSocketLwpChannel.kt\ncom/obtaren/qwnote/rpc/websocket/LiteWebSocketLwpChannelKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,835:1\n1#2:836\n*E\n")
public final class LiteWebSocketLwpChannelKt {

  /**
   * Fields are checked in a fixed order and only the first blank one is named, so a blank app key
   * plus a blank did gives app-key. Whitespace-only counts as blank, and null means all four are
   * present.
   */
  @Nullable
  public static final String findMissingRegField(
          @NonNull String appKey,
          @NonNull String did,
          @NonNull String ua,
          @NonNull String token
  ) {
    appKey.getClass();
    did.getClass();
    ua.getClass();
    token.getClass();
    if (StringsKt.isBlank(appKey)) {
      return "app-key";
    } else if (StringsKt.isBlank(did)) {
      return "did";
    } else if (StringsKt.isBlank(ua)) {
      return "ua";
    } else {
      return StringsKt.isBlank(token) ? "token" : null;
    }
  }

  @NonNull
  public static final Map<String, String> buildRegHeaders(
          @NonNull String appKey,
          @NonNull String did,
          @NonNull String ua,
          @NonNull String token
  ) {
    appKey.getClass();
    did.getClass();
    ua.getClass();
    token.getClass();
    // No blank check happens here; the map is mutable and keeps the order app-key, did, ua, token.
    return kotlin.collections.MapsKt.mutableMapOf(new Pair<>("app-key", appKey), new Pair<>("did", did), new Pair<>("ua", ua), new Pair<>("token", token));
  }

  @Nullable
  public static final Long parseHttpServerTime(@NonNull String raw) {
    raw.getClass();
    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    // Strict parsing rejects out-of-range fields such as hour 25 instead of rolling them over.
    format.setLenient(false);
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    // With a ParsePosition, parse returns null on failure rather than throwing.
    ParsePosition pos = new ParsePosition(0);
    Date date = format.parse(raw, pos);
    if (date == null) {
      return null;
    } else {
      Long value = date.getTime();
      // Rejects input with trailing characters after the date
      return pos.getIndex() != raw.length() ? null : value;
    }
  }

  public static final boolean shouldRecoverAuthenticatedConnection(
          int code,
          boolean authenticated,
          boolean attempted,
          boolean hasToken
  ) {
    // Recovery is allowed at most once: (401, true, false, true) gives true, but the same call
    // with attempted true, or with code 403, gives false.
    return code == 401 && authenticated && !attempted && hasToken;
  }
}
