/*
 * Turns loosely typed JS values into what a Lite RPC request needs and builds failure text for
 * RequestPlugin. The body becomes a plain string, headers become a mutable string map that starts
 * with two defaults and accepts a Map, a JSONObject or JSON text, and an RPC error code and
 * message are wrapped in a QNError for StringHelper to pick a display text with a fallback.
 */
package com.obtaren.qwnote.saas.jsapi;

import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.saas.utils.StringHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Helpers that normalize LWP request inputs and resolve RPC status text.
 */
public final class RequestPluginKt {

  @NonNull
  public static final String normalizeLwpBody(@Nullable final Object raw) {
    // Both Java null and JSONObject.NULL mean no body.
    if (raw == null || raw.equals(JSONObject.NULL)) {
      return "";
    }
    if (raw instanceof String) {
      return (String) raw;
    }
    // Numbers, booleans and JSON values are sent in their toString form, e.g. 42 as "42" and an
    // object as its JSON text.
    return raw.toString();
  }

  @NonNull
  public static final Map<String, String> normalizeLwpHeaders(@Nullable final Object rawHeaders)
      throws JSONException {
    // Every map starts with dt=j and f=h5; caller headers with the same names override them
    // because they are put afterwards.
    Map<String, String> headers = kotlin.collections.MapsKt.mutableMapOf(new Pair<>("dt", "j"), new Pair<>("f", "h5"));
    if (rawHeaders instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) rawHeaders).entrySet()) {
        Object key = entry.getKey();
        Object value = entry.getValue();
        // Entries with a null key or value are skipped, and the rest are stringified.
        if (key != null && value != null) {
          headers.put(key.toString(), value.toString());
        }
      }
    } else {
      JSONObject headerObject;
      if (rawHeaders == null || rawHeaders.equals(JSONObject.NULL)) {
        headerObject = null;
      } else if (rawHeaders instanceof JSONObject) {
        headerObject = (JSONObject) rawHeaders;
      } else if (rawHeaders instanceof String) {
        if (kotlin.text.StringsKt.isBlank((String) rawHeaders)) {
          headerObject = null;
        } else {
          // A non-blank string must parse as a JSON object, otherwise JSONException reaches the
          // caller.
          headerObject = new JSONObject((String) rawHeaders);
        }
      } else {
        // Any other type is stringified and parsed, so a JSON array, e.g., throws JSONException
        // here.
        headerObject = new JSONObject(rawHeaders.toString());
      }
      if (headerObject != null) {
        Iterator<String> keys = headerObject.keys();
        if (keys != null) {
          while (keys.hasNext()) {
            String headerName = keys.next();
            Objects.requireNonNull(headerName);
            // getString turns numbers and booleans into text, e.g. {"n":1} gives the header value
            // "1".
            String headerValue = headerObject.getString(headerName);
            Objects.requireNonNull(headerValue);
            headers.put(headerName, headerValue);
          }
        }
      }
    }
    return headers;
  }

  @NonNull
  public static final String resolveRpcRequestStatusText(
      final int errorCode,
      @NonNull final String errorMessage,
      @NonNull final String fallbackText) {
    Objects.requireNonNull(errorMessage);
    Objects.requireNonNull(fallbackText);
    return StringHelper.getErrorTips(
        new QNError(String.valueOf(errorCode), errorMessage, errorMessage), fallbackText);
  }
}
