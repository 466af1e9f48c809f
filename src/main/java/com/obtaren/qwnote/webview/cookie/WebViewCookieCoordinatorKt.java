/*
 * Validates a cookie received from the server and turns it into a WebViewCookieWriteRequest made
 * of an https URL built from the host and a Set-Cookie style string. Conversion is all or nothing:
 * createWebViewCookieWriteRequest returns null unless every field passes, and it relies on
 * isValidCookieHost and isValidCookieValue for the free-form parts. Only one narrow shape is
 * accepted: name uid, path /, a non-negative Max-Age, SameSite Lax, and both Secure and HttpOnly.
 */
package com.obtaren.qwnote.webview.cookie;

import com.obtaren.qwnote.webview.cookie.idl.WebViewCookie;

import java.util.Collection;
import java.util.Locale;

import kotlin.text.StringsKt;

import unnamed.Equality;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nWebViewCookieCoordinator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 WebViewCookieCoordinator.kt\ncom/obtaren/qwnote/webview/cookie/WebViewCookieCoordinatorKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 4 _Strings.kt\nkotlin/text/StringsKt___StringsKt\n*L\n1#1,226:1\n1#2:227\n1726#3,2:228\n1728#3:232\n1064#4,2:230\n1766#4,2:233\n*S KotlinDebug\n*F\n+ 1 WebViewCookieCoordinator.kt\ncom/obtaren/qwnote/webview/cookie/WebViewCookieCoordinatorKt\n*L\n207#1:228,2\n207#1:232\n212#1:230,2\n219#1:233,2\n*E\n")
public final class WebViewCookieCoordinatorKt {
   private static final int MAX_HOST_LENGTH = 253;
   private static final int MAX_HOST_LABEL_LENGTH = 63;
   @NonNull
   private static final String COOKIE_NAME = "uid";
   @NonNull
   private static final String COOKIE_PATH = "/";
   @NonNull
   private static final String SAME_SITE_LAX = "Lax";

   @Nullable
   public static final WebViewCookieWriteRequest createWebViewCookieWriteRequest(@NonNull WebViewCookie cookie) {
      String rawHost = cookie.host;
      if (rawHost != null) {
         // Trimmed and lowercased with Locale.US before validation, so uppercase input is accepted
         // and the default locale cannot map ASCII letters to non-ASCII ones.
         String host = (kotlin.text.StringsKt.trim(rawHost).toString()).toLowerCase(Locale.US);
         if (isValidCookieHost(host)) {
            String name = cookie.name;
            if (name != null && "uid".equals(name)) {
               String value = cookie.value;
               if (value != null && isValidCookieValue(value)) {
                  String path = cookie.path;
                  if (path != null && "/".equals(path)) {
                     Long maxAgeSecondsValue = cookie.maxAgeSeconds;
                     // Zero is allowed and yields Max-Age=0; a null or negative value rejects the
                     // cookie.
                     if (maxAgeSecondsValue != null && maxAgeSecondsValue.longValue() >= 0L) {
                        long maxAgeSeconds = maxAgeSecondsValue;
                        String sameSite = cookie.sameSite;
                        // Matched ignoring case, but the output always spells the attribute
                        // SameSite=Lax.
                        if (sameSite != null && kotlin.text.StringsKt.equals(sameSite, SAME_SITE_LAX, true)) {
                           // Comparing against Boolean.TRUE makes null count as false, so both
                           // flags must be explicitly true.
                           if (Equality.areEqual(cookie.secure, Boolean.TRUE) && Equality.areEqual(cookie.httpOnly, Boolean.TRUE)) {
                              String cookieString = (new StringBuilder())
                                 .append(name)
                                 .append('=')
                                 .append(value)
                                 .append("; Path=")
                                 .append(path)
                                 .append("; Max-Age=")
                                 .append(maxAgeSeconds)
                                 .append("; SameSite=Lax; Secure; HttpOnly")
                                 .toString();
                              // The host has been checked to hold only lowercase letters, digits,
                              // hyphens and dots, so it cannot change the structure of this URL.
                              return new WebViewCookieWriteRequest("https://" + host + "/", cookieString);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return null;
   }

   private static final boolean isAsciiLetterOrDigit(char c) {
      // Lowercase only: '{' follows 'z' and ':' follows '9' in ASCII, so uppercase letters fail
      // and callers must lowercase first.
      return 'a' <= c && c < '{' || '0' <= c && c < ':';
   }

   private static final boolean isValidCookieHost(String host) {
      if (host.length() == 0 || host.length() > MAX_HOST_LENGTH) {
         return false;
      }
      // Empty pieces are kept, so a leading, trailing or doubled dot, as in "a..b" or
      // "example.com.", yields a zero-length label that fails below.
      Iterable<String> labels = (Iterable<String>) kotlin.text.StringsKt.split(host, new char[]{'.'}, false, 0);
      if (labels instanceof Collection && ((Collection<?>) labels).isEmpty()) {
         return true;
      }
      // Every label must be 1..63 chars of [a-z0-9-], starting and ending with a letter or digit.
      for (String label : labels) {
         if (label.length() <= 0 || label.length() > MAX_HOST_LABEL_LENGTH) {
            return false;
         }
         if (!isAsciiLetterOrDigit(kotlin.text.StringsKt.first(label)) || !isAsciiLetterOrDigit(kotlin.text.StringsKt.last(label))) {
            return false;
         }
         for (int i = 0; i < label.length(); i++) {
            char c = label.charAt(i);
            if (!isAsciiLetterOrDigit(c) && c != '-') {
               return false;
            }
         }
      }
      return true;
   }

   private static final boolean isValidCookieValue(String value) {
      // An empty value fails; besides that only ';', CR and LF are rejected, since a ';' would end
      // the value and start a new attribute in the built string and a line break could split it,
      // while spaces, commas and quotes pass.
      if (value.length() > 0) {
         for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ';' || c == '\r' || c == '\n') {
               return false;
            }
         }
         return true;
      }
      return false;
   }
}
