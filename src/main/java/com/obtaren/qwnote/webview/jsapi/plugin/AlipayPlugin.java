/*
 * Lets pages start a payment. It validates orderInfo, finds the hosting Activity by unwrapping the
 * WebView's context, then runs the SDK's PayTask.payV2 on a single worker thread and answers with
 * the result map copied into JSON. Each plugin instance owns its executor, and onDestroy shuts it
 * down.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.alipay.sdk.app.PayTask;
import com.obtaren.qwnote.webview.jsapi.JsApi;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

/**
 * 支付宝 H5 支付：经 `PayTask.payV2` 拉起支付宝收银台。
 *
 * 实现说明：`PayTask` 需要 Activity；本插件直接从 `WebView.getContext()` 向上解包到宿主 Activity 使用。
 *
 * 参数（JSON `data`）：
 *   - [PARAM_ORDER_INFO]：完整订单信息字符串，调用方原样透传。必须非空
 *   - [PARAM_SHOW_PAY_LOADING] *（可选 Boolean，默认 true）*：调用支付时 SDK 是否展示内置 loading 动画
 *
 * 回调：
 *   - 成功：`payV2` 返回的结果 map，逐项写入 JSONObject
 *   - 失败：
 *     - 错误码 1：宿主 Activity 无法定位
 *     - 错误码 2：`orderInfo` 缺失或为空
 */
@SourceDebugExtension("SMAP\nAlipayPlugin.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AlipayPlugin.kt\ncom/obtaren/qwnote/webview/jsapi/plugin/AlipayPlugin\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,67:1\n215#2,2:68\n*S KotlinDebug\n*F\n+ 1 AlipayPlugin.kt\ncom/obtaren/qwnote/webview/jsapi/plugin/AlipayPlugin\n*L\n40#1:68,2\n*E\n")
public final class AlipayPlugin extends LiteJsApiPlugin {
    /** 宿主 Activity 无法定位。 */
    @Deprecated
    public static final int ERR_NO_ACTIVITY = 1;

    /** orderInfo 缺失或为空。 */
    @Deprecated
    public static final int ERR_PARAM = 2;

    /** 完整订单信息入参字段名。 */
    @Deprecated
    @NonNull
    public static final String PARAM_ORDER_INFO = "orderInfo";

    /** 是否展示 SDK 内置 loading 入参字段名。 */
    @Deprecated
    @NonNull
    public static final String PARAM_SHOW_PAY_LOADING = "isShowPayLoading";

    @NonNull
    private static final AlipayPlugin.Companion Companion = new AlipayPlugin.Companion(null);

    /**
     * 单线程 executor：同一时刻只有一个 `payV2` 在执行，且不占用 JS Bridge 的调用线程。
     */
    @NonNull
    private final ExecutorService payExecutor;

    public AlipayPlugin() {
        payExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        // Lets an already queued payV2 finish but accepts no new tasks; a later execute throws
        // RejectedExecutionException.
        payExecutor.shutdown();
    }

    /**
     * 拉起支付宝收银台；`payV2` 在 [payExecutor] 上执行，结果经 responder 返回。
     */
    @JsApi
    public final void pay(@NonNull JSONObject payload, @NonNull JsApiResponder responder) {
        // optString does not throw on a missing key, so a missing, blank or whitespace-only
        // orderInfo fails with ERR_PARAM before any Activity lookup.
        String orderInfo = payload.optString(PARAM_ORDER_INFO);
        if (StringsKt.isBlank(orderInfo)) {
            responder.fail(ERR_PARAM, "invalid params: " + PARAM_ORDER_INFO + " required");
            return;
        }
        // 上下文从 WebView 向上解包到宿主 Activity。
        Activity hostActivity = findActivity(getWebView().getContext());
        if (hostActivity == null) {
            responder.fail(ERR_NO_ACTIVITY, "no host activity for alipay");
            return;
        }
        // Falls back to true when the key is missing.
        boolean showLoading = payload.optBoolean(PARAM_SHOW_PAY_LOADING, true);
        // payV2 runs off the calling thread, and the single worker queues a second pay behind the
        // first.
        payExecutor.execute(() -> {
            try {
                Map<String, String> result = new PayTask(hostActivity).payV2(orderInfo, showLoading);
                JSONObject out = new JSONObject();
                // Each result entry becomes a string property of out; an entry with a null value
                // is left out, because JSONObject.put with null removes the key.
                for (Map.Entry<String, String> entry : result.entrySet()) {
                    out.put(entry.getKey(), entry.getValue());
                }
                // Called on the executor thread, not on the thread that invoked pay.
                responder.success(out);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    /**
     * 从 Context 逐层解包 ContextWrapper，返回第一个 Activity 实例；解包失败返回 null。
     */
    private final Activity findActivity(Context context) {
        // Follows getBaseContext while the context is a ContextWrapper. An Activity is itself a
        // ContextWrapper, so it is matched before any further unwrapping; a non-wrapper context
        // ends the loop with null.
        for (Context current = context; current instanceof ContextWrapper; current = ((ContextWrapper) current).getBaseContext()) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
        }
        return null;
    }

    // 不经检查地重新抛出（JSONException 等受检异常不在签名中声明）
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
