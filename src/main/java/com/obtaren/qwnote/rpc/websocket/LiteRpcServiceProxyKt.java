/*
 * Helpers for the IDL bridge: naming a service, unwrapping the payload field of a response body,
 * and building a ResultError from a failed response. toResultError runs its body through
 * extractIdlPayloadText first, so errors nested inside payload are read the same way as success
 * bodies.
 */
package com.obtaren.qwnote.rpc.websocket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.rpc.LiteRpcResponse;

import java.util.Map;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Tag2;

@SourceDebugExtension("SMAP\nLiteRpcServiceProxy.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcServiceProxy.kt\ncom/obtaren/qwnote/rpc/websocket/LiteRpcServiceProxyKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,321:1\n1#2:322\n*E\n")
public final class LiteRpcServiceProxyKt {

  @NonNull
  private static final String SERVICE_CLASS_SUFFIX = "Service";

  /**
   * A non-blank Tag2 value wins. Otherwise the simple class name loses a trailing Service, so
   * NoteService gives Note while Notes stays Notes.
   */
  @NonNull
  public static final String lwpAdaptorServiceName(@NonNull Class<?> serviceClass) {
    serviceClass.getClass();
    Tag2 tag = serviceClass.getAnnotation(Tag2.class);
    if (tag != null) {
      String annotated = tag.value();
      if (annotated != null && !StringsKt.isBlank(annotated)) {
        return annotated;
      }
    }

    return kotlin.text.StringsKt.removeSuffix(serviceClass.getSimpleName(), "Service");
  }

  /**
   * Only a top-level object holding a payload key is unwrapped: {"payload":{"a":1}} gives the
   * inner object's JSON text, {"payload":"x"} gives x, and a null payload gives an empty string.
   * Arrays, other objects and invalid JSON return the input unchanged.
   */
  @NonNull
  public static final String extractIdlPayloadText(@NonNull String raw) {
    raw.getClass();
    if (raw.length() == 0) {
      return raw;
    } else {
      try {
        Object parsed = JSON.parse(raw);
        if (parsed instanceof Map && ((Map)parsed).containsKey("payload")) {
          Object payload = ((Map)parsed).get("payload");
          String payloadText;
          if (payload != null) {
            payloadText = payload.toString();
          } else {
            payloadText = null;
          }

          if (payloadText == null) {
            payloadText = "";
          }

          return payloadText;
        }
      } catch (JSONException ignored) {
      }

      return raw;
    }
  }

  static final ResultError toResultError(LiteRpcResponse response) {
    String bodyText = extractIdlPayloadText(response.bodyText());

    ResultError error;
    try {
      error = JSON.parseObject(bodyText, ResultError.class);
    } catch (JSONException ignored) {
      error = null;
    }

    if (error != null) {
      // Blank fields are filled from the response, so a body {"code":"","reason":"busy"} with
      // status 500 yields code 500 and reason busy.
      if (error.code == null || StringsKt.isBlank(error.code)) {
        error.code = String.valueOf(response.getCode());
      }

      if (error.reason == null || StringsKt.isBlank(error.reason)) {
        String message = response.getMessage();
        error.reason = message != null ? message : bodyText;
      }

      return error;
    } else {
      // Unparseable or empty bodies fall back to the status code plus the message, or plus the
      // body text when there is no message.
      int code = response.getCode();
      String message = response.getMessage();
      return new ResultError(String.valueOf(code), message != null ? message : bodyText);
    }
  }
}
