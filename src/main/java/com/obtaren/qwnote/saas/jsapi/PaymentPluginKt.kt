/*
 * Shared helpers for the payment JS API. They send localized failures with an optional trace
 * warning, read JSON strings with null treated as empty, parse subscription purchase parameters,
 * and answer a purchase with an order-id map.
 */
@file:JvmName("PaymentPluginKt")

package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.saas.payment.QNPaymentErrorCode
import com.obtaren.qwnote.saas.payment.QNSubscriptionPurchaseParams
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import org.json.JSONException
import org.json.JSONObject

private const val TRACE_MODULE = "QNSaaS"

private const val TRACE_TAG = "Payment"

internal fun JsApiResponder.failLocalized(code: String, detailMessage: String? = null) {
    if (detailMessage != null) {
        QNTrace.w(TRACE_MODULE, TRACE_TAG, "[jsapi] failed code=$code $detailMessage")
    }
    // The detail message goes only to the trace log; the page receives the localized text for the
    // code.
    fail(code, QNPaymentErrorCode.INSTANCE.localizedMessage(code))
}

internal fun JSONObject.optStringSafe(key: String): String = if (isNull(key)) {
    ""
} else {
    optString(key)
}

fun JSONObject.parseSubscriptionPurchaseParams(): QNSubscriptionPurchaseParams? {
    // A blank or null productId makes the whole parse return null. A blank itemCode becomes null,
    // and missing cycle fields default to 0 through optInt.
    val productId = optStringSafe("productId").ifBlank { null } ?: return null
    return QNSubscriptionPurchaseParams(
        productId = productId,
        itemCode = optStringSafe("itemCode").ifBlank { null },
        cycNum = optInt("cycNum"),
        cycUnit = optInt("cycUnit"),
        cycType = optInt("cycType"),
    )
}

internal fun JsApiResponder.respondOrderId(productId: String, orderId: String) {
    val payload = try {
        // For example, productId "p1" with orderId "o9" gives {"orderIdMap":{"p1":"o9"}}.
        JSONObject().put("orderIdMap", JSONObject().put(productId, orderId))
    } catch (throwable: JSONException) {
        failLocalized("GP_PAY_RESULT_SERIALIZE_ERROR")
        return
    }
    success(payload)
}
