/*
 * Serves RpcService requests over a LiteRpcChannel that is fetched from the provider on each call.
 * request copies and completes the headers, forces data type 1, normalizes the payload and turns a
 * non-positive timeout into null. It then hands the channel's answer to
 * LiteRpcServiceAdapter$request$2, which reads the success range through Companion.
 */
package com.obtaren.qwnote.rpc.websocket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.selrovel.idl.client.RequestParams;
import com.selrovel.idl.client.RpcService;
import com.obtaren.qwnote.base.api.QNRuntime;
import com.obtaren.qwnote.rpc.LiteRpcChannel;
import com.obtaren.qwnote.rpc.LiteRpcLog;
import com.obtaren.qwnote.rpc.LiteRpcRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ResultCallback10;
import kotlin.jvm.functions.Function0;

/**
 * 桥接原有 WebSocket LWP 能力，向 ServiceFactory 暴露 RpcService 入口。
 */
@SourceDebugExtension("SMAP\nLiteRpcServiceProxy.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcServiceProxy.kt\ncom/obtaren/qwnote/rpc/websocket/LiteRpcServiceAdapter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,321:1\n1#2:322\n*E\n")
public final class LiteRpcServiceAdapter extends RpcService {

  @Deprecated
  @NonNull
  public static final String HEADER_DATA_TYPE = "dt";
  @Deprecated
  @NonNull
  public static final String DATA_TYPE_JSON = "j";
  @Deprecated
  @NonNull
  public static final String DATA_TYPE_PACK = "p";
  @NonNull
  static final Companion Companion = new Companion(null);

  /**
   * Inclusive 200..299 range of response codes treated as success.
   */
  @NonNull
  private static final IntRange STATUS_SUCCESS_RANGE;

  /**
   * Invoked once per request, so whatever channel it returns at that moment carries the call.
   */
  @NonNull
  private final Function0<LiteRpcChannel> channelProvider;

  @Deprecated
  @NonNull
  public static final String TAG = "LiteRpcServiceAdapter";

  public LiteRpcServiceAdapter(@NonNull Function0<? extends LiteRpcChannel> channelProvider) {
    super();
    channelProvider.getClass();
    this.channelProvider = (Function0<LiteRpcChannel>) channelProvider;
  }

  /**
   * Only data type 1 is touched. A JSON array with exactly one element is re-serialized as that
   * element, e.g. [{"a":1}] becomes {"a":1}. Any other valid JSON, such as [1,2] or an object,
   * keeps its original bytes.
   */
  private final byte[] normalizeServiceFactoryPayload(byte[] payload, int dataType) {
    if (dataType != 1) {
      return payload;
    } else if (payload.length == 0) {
      return payload;
    } else {
      try {
        Object parsed = JSON.parse(new String(payload, Charsets.UTF_8));
        byte[] unwrapped = payload;
        // A single-element array is unwrapped to its only element
        if (parsed instanceof JSONArray && ((JSONArray)parsed).size() == 1) {
          unwrapped = JSON.toJSONBytes(((JSONArray)parsed).get(0));
        }
        unwrapped.getClass();
        return unwrapped;
      } catch (JSONException e) {
        // Malformed JSON is only logged, and the caller still gets the untouched payload.
        LiteRpcLog.w("LiteRpcServiceAdapter", "[normalize] invalid JSON payload: " + e.getMessage());
        return payload;
      }
    }
  }

  @Override
  public void request(
          @NonNull String path,
          @NonNull byte[] input,
          @NonNull RequestParams requestParams,
          @NonNull ResultCallback10<byte[]> listener) {
    path.getClass();
    input.getClass();
    requestParams.getClass();
    listener.getClass();
    Map<String, String> sourceHeaders = requestParams.headers;
    // Missing headers are treated as an empty map.
    if (sourceHeaders == null) {
      sourceHeaders = MapsKt.emptyMap();
    }

    // Copying gives a mutable map and leaves the caller's header map unmodified.
    Map<String, String> headers = new LinkedHashMap<>(sourceHeaders);
    // putIfAbsent keeps a user agent the caller already set.
    headers.putIfAbsent("ua", QNRuntime.INSTANCE.userAgent());
    // The type is set to 1 before normalization, so the single-element unwrapping always runs, and
    // the caller's RequestParams object is changed as well.
    requestParams.type = 1;
    headers.putIfAbsent("dt", "j");
    byte[] normalizedPayload = this.normalizeServiceFactoryPayload(input, requestParams.type);
    LiteRpcChannel channel = this.channelProvider.invoke();
    Long timeout = requestParams.timeout;
    // A zero or negative timeout is sent as null instead of as a value.
    if (timeout <= 0L) {
      timeout = null;
    }

    channel.request(new LiteRpcRequest(path, normalizedPayload, headers, timeout),
            new LiteRpcServiceAdapter$request$2(listener));
  }

  static {
    STATUS_SUCCESS_RANGE = new IntRange(200, 299);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

    @NonNull
    public final IntRange getSTATUS_SUCCESS_RANGE() {
      return LiteRpcServiceAdapter.STATUS_SUCCESS_RANGE;
    }
  }
}
