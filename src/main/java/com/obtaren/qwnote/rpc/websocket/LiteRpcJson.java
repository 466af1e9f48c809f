/*
 * Converts RPC bodies and headers between JSON values, strings, byte arrays and maps, using a
 * stateless singleton. bodyToBytes and parseBody handle bodies going out and coming in, while
 * headersToMap and mapToJson move headers between a JSONObject and a string map.
 */
package com.obtaren.qwnote.rpc.websocket;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.text.Charsets;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nLiteRpcJson.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcJson.kt\ncom/obtaren/qwnote/rpc/websocket/LiteRpcJson\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,56:1\n215#2,2:57\n*S KotlinDebug\n*F\n+ 1 LiteRpcJson.kt\ncom/obtaren/qwnote/rpc/websocket/LiteRpcJson\n*L\n52#1:57,2\n*E\n")
public final class LiteRpcJson {

  @NonNull
  public static final LiteRpcJson INSTANCE = new LiteRpcJson();

  private LiteRpcJson() {
  }

  @NonNull
  public final byte[] bodyToBytes(@Nullable Object body) {
    // Null and JSONObject.NULL become an empty string, and any other value uses its toString, so
    // the String "abc" is sent as abc without quotes and the Integer 42 as the two characters 42.
    String jsonString = !((body != null ? body.equals(JSONObject.NULL) : true))
            ? body instanceof JSONObject ? ((JSONObject) body).toString()
                    : body instanceof JSONArray ? ((JSONArray) body).toString() : body.toString() : "";
    byte[] bytes = jsonString.getBytes(Charsets.UTF_8);
    bytes.getClass();
    return bytes;
  }

  @NonNull
  public final Map<String, String> headersToMap(@Nullable JSONObject headers) {
    if (headers != null) {
      // The LinkedHashMap keeps keys in the order the JSONObject iterator yields them.
      Map<String, String> result = new LinkedHashMap<>();
      Iterator<String> iterator = headers.keys();

      while (iterator.hasNext()) {
        String key = iterator.next();
        key.getClass();
        // optString turns non-string values into text, so a value 5 is stored as "5".
        String value = headers.optString(key);
        value.getClass();
        result.put(key, value);
      }

      return result;
    } else {
      // A null header object gives a read-only empty map.
      return MapsKt.emptyMap();
    }
  }

  @NonNull
  public final JSONObject mapToJson(@NonNull Map<String, String> map) throws JSONException {
    map.getClass();
    JSONObject json = new JSONObject();

    for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
      json.put(stringStringEntry.getKey(), stringStringEntry.getValue());
    }

    return json;
  }

  @Nullable
  public final Object parseBody(@NonNull byte[] bytes) {
    bytes.getClass();
    // Empty input and whitespace-only input both give null rather than an empty string.
    if (bytes.length == 0) {
      return null;
    } else {
      String text = kotlin.text.StringsKt.trim(new String(bytes, Charsets.UTF_8)).toString();
      if (text.length() == 0) {
        return null;
      } else {
        // Falls back to the raw text when it is not valid JSON
        try {
          // nextValue reads a single value, giving a JSONObject, JSONArray, String, Number,
          // Boolean or JSONObject.NULL, so the text null yields JSONObject.NULL, not a Java null.
          return new JSONTokener(text).nextValue();
        } catch (JSONException ignored) {
          return text;
        }
      }
    }
  }
}
