/*
 * Adapts a LiteRpcChannel callback to a ResultCallback10 listener. A transport failure or a
 * non-2xx response becomes a ResultError, while a 2xx response has its payload unwrapped by
 * extractIdlPayloadText and is delivered as UTF-8 bytes with the response headers.
 */
package com.obtaren.qwnote.rpc.websocket;

import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.rpc.LiteRpcCallback;
import com.obtaren.qwnote.rpc.LiteRpcResponse;

import java.util.Map;

import kotlin.text.Charsets;
import kotlin.ranges.IntProgression;
import android.annotation.NonNull;
import unnamed.ResultCallback10;

public final class LiteRpcServiceAdapter$request$2 implements LiteRpcCallback {
  final ResultCallback10<byte[]> listener;

  public LiteRpcServiceAdapter$request$2(ResultCallback10<byte[]> listener) {
    this.listener = listener;
  }

  @Override
  public void onFailure(int code, @NonNull String reason) {
    reason.getClass();
    // The numeric failure code is passed as its decimal string, e.g. -1 becomes "-1".
    this.listener.onError(new ResultError(String.valueOf(code), reason));
  }

  @Override
  public void onSuccess(@NonNull LiteRpcResponse response) {
    response.getClass();
    IntProgression successRange = LiteRpcServiceAdapter.Companion.getSTATUS_SUCCESS_RANGE();
    int first = successRange.getFirst();
    int last = successRange.getLast();
    int code = response.getCode();
    // Both ends are inclusive: 200 and 299 succeed, while 300 goes to the error path.
    if (first <= code && code <= last) {
      String text = LiteRpcServiceProxyKt.extractIdlPayloadText(response.bodyText());
      ResultCallback10<byte[]> callback = this.listener;
      Map<String, String> headers = response.getHeaders();
      byte[] bytes = text.getBytes(Charsets.UTF_8);
      bytes.getClass();
      callback.onSuccess(headers, bytes);
    } else {
      this.listener.onError(LiteRpcServiceProxyKt.toResultError(response));
    }
  }
}
