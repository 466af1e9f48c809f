/*
 * Turns a raw product-code string from the server into a GooglePlayProductCodeResponse and reads
 * its fields back as trimmed, non-blank strings. parseGooglePlayProductCode accepts either a JSON
 * object or a bare code. The five OrNull readers each take one field, trim it, and return null for
 * a null response, a null field or a blank value. A bare code fills only upgradeProductCode, so
 * for that input only purchasableProductCodeOrNull returns non-null.
 */
package com.obtaren.qwnote.rpc.market;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obtaren.qwnote.rpc.LiteRpcLog;
import com.obtaren.qwnote.rpc.market.idl.GooglePlayProductCodeResponse;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class GooglePlayProductCodesKt {
   @NonNull
   private static final String TAG = "GpProductCode";

   /**
    * Follows the same pattern as the other readers: " bp1 " returns "bp1", while "   " returns
    * null.
    */
   @Nullable
   public static final String basePlanIdOrNull(@Nullable GooglePlayProductCodeResponse response) {
      if (response != null) {
         String it = response.basePlanId;
         if (it != null) {
            String trimmed = StringsKt.trim(it).toString();
            if (!StringsKt.isBlank(trimmed)) {
               return trimmed;
            }
         }
      }

      return null;
   }

   /**
    * Reads currentProductCode, trimmed, or returns null when it is absent or blank.
    */
   @Nullable
   public static final String historyProductCodeOrNull(@Nullable GooglePlayProductCodeResponse response) {
      if (response != null) {
         String it = response.currentProductCode;
         if (it != null) {
            String trimmed = StringsKt.trim(it).toString();
            if (!StringsKt.isBlank(trimmed)) {
               return trimmed;
            }
         }
      }

      return null;
   }

   /**
    * Returns null for null or blank input, and also for a JSON object that fastjson rejects, in
    * which case it logs a warning.
    */
   @Nullable
   public static final GooglePlayProductCodeResponse parseGooglePlayProductCode(@Nullable String raw) {
      if (raw == null) {
         return null;
      }

      String trimmed = StringsKt.trim(raw).toString();
      if (StringsKt.isBlank(trimmed)) {
         return null;
      }

      // The check is case-sensitive and looks only at the first character after trimming, so text
      // starting with [ takes the bare-code path below.
      if (StringsKt.startsWith(trimmed, "{", false)) {
         try {
            return JSON.parseObject(trimmed, GooglePlayProductCodeResponse.class);
         } catch (JSONException ex) {
            // Only the exception message is logged, not the raw input.
            LiteRpcLog.w("GpProductCode", "[parse] invalid product code object: " + ex.getMessage());
            return null;
         }
      }

      // A plain value is taken as the upgrade product code, without a leading quote.
      String productCode = StringsKt.trim(StringsKt.removePrefix(trimmed, "\"")).toString();
      // A lone quote leaves nothing after trimming and so yields null; for the input  "pro_month
      // the code is pro_month.
      if (StringsKt.isBlank(productCode)) {
         return null;
      }

      // Only upgradeProductCode is set here; the other four fields stay null.
      GooglePlayProductCodeResponse response = new GooglePlayProductCodeResponse();
      response.upgradeProductCode = productCode;
      return response;
   }

   /**
    * Reads upgradeProductCode, which is the one field a bare code from parseGooglePlayProductCode
    * fills.
    */
   @Nullable
   public static final String purchasableProductCodeOrNull(@Nullable GooglePlayProductCodeResponse response) {
      if (response != null) {
         String it = response.upgradeProductCode;
         if (it != null) {
            String trimmed = StringsKt.trim(it).toString();
            if (!StringsKt.isBlank(trimmed)) {
               return trimmed;
            }
         }
      }

      return null;
   }

   @Nullable
   public static final String tokenOrNull(@Nullable GooglePlayProductCodeResponse response) {
      if (response != null) {
         String it = response.token;
         if (it != null) {
            String trimmed = StringsKt.trim(it).toString();
            if (!StringsKt.isBlank(trimmed)) {
               return trimmed;
            }
         }
      }

      return null;
   }

   @Nullable
   public static final String upgradeModeOrNull(@Nullable GooglePlayProductCodeResponse response) {
      if (response != null) {
         String it = response.upgradeMode;
         if (it != null) {
            String trimmed = StringsKt.trim(it).toString();
            if (!StringsKt.isBlank(trimmed)) {
               return trimmed;
            }
         }
      }

      return null;
   }
}
