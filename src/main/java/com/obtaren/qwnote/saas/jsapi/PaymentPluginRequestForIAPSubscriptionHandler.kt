/*
 * Adapts purchase outcomes to the JS responder. Success answers with an order-id map keyed by the
 * requested productId, and failure forwards the code and message unchanged, without localization.
 */
package com.obtaren.qwnote.saas.jsapi

import com.obtaren.qwnote.saas.payment.QNPurchaseResultHandler
import com.obtaren.qwnote.saas.payment.QNSubscriptionPurchaseParams
import com.obtaren.qwnote.webview.jsapi.JsApiResponder

internal class PaymentPluginRequestForIAPSubscriptionHandler(
    private val responder: JsApiResponder,
    private val purchaseParams: QNSubscriptionPurchaseParams,
) : QNPurchaseResultHandler {
    override fun onSuccess(orderId: String) {
        responder.respondOrderId(purchaseParams.productId, orderId)
    }

    override fun onFailure(code: String, message: String) {
        responder.fail(code, message)
    }
}
