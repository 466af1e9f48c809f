/*
 * Exposes Google Play subscription actions to web pages as JS API methods of the internal.payment
 * module. Opening a product page or the subscription list builds a URL with QNWebUrls and tries
 * the Play Store app first, then any app that can view it. It answers true, or a localized launch
 * failure. An in-app subscription purchase needs, in this order, a current billing gateway, an
 * Activity found by unwrapping the WebView context, and a productId; each missing item fails the
 * responder and stops the call. The purchase then runs through QNSubscriptionPurchaseCoordinator,
 * whose handler later answers with an order id or the failure.
 */
package com.obtaren.qwnote.saas.jsapi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.payment.QNBillingGateway
import com.obtaren.qwnote.saas.payment.QNBillingGateways
import com.obtaren.qwnote.saas.payment.QNPaymentSwitches
import com.obtaren.qwnote.saas.payment.QNSubscriptionPurchaseCoordinator
import com.obtaren.qwnote.webview.jsapi.JsApi
import com.obtaren.qwnote.webview.jsapi.JsApiResponder
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin
import org.json.JSONObject
import com.obtaren.qwnote.saas.payment.QNSubscriptionPurchaseCoordinatorKt

/**
 * 内部模块「internal.payment」的方法实现。
 */
class PaymentPlugin : LiteJsApiPlugin() {

    @JsApi
    fun openGPSpecificSubscription(json: JSONObject, responder: JsApiResponder) {
        // optStringSafe turns a JSON null into an empty string, and a missing key also yields an
        // empty string, so both are caught by the blank check.
        val productId = json.optStringSafe(PARAM_PRODUCT_ID)
        if (productId.isBlank()) {
            responder.failLocalized("GP_PAY_INVALID_PARAMS", "productId is null")
            return
        }
        val url = QNWebUrls.getPlaySubscriptionUrl(productId, webView.context.packageName)
        openExternalUrl(url, responder)
    }

    @JsApi
    fun openGPSubscriptions(json: JSONObject, responder: JsApiResponder) {
        openExternalUrl(QNWebUrls.getPlaySubscriptionsUrl(), responder)
    }

    @JsApi
    fun requestForIAPSubscription(json: JSONObject, responder: JsApiResponder) {
        // The gateway is checked before the activity, so a build without billing reports
        // GP_PAY_NOT_SUPPORTED even when no activity is available.
        val gateway = requireGateway(responder) ?: return
        val activity = requireActivity(responder) ?: return
        val purchaseParams = json.parseSubscriptionPurchaseParams()
        if (purchaseParams == null) {
            responder.failLocalized("GP_PAY_INVALID_PARAMS", "productId is null")
            return
        }
        QNSubscriptionPurchaseCoordinator(gateway).purchase(
            launcher = QNSubscriptionPurchaseCoordinatorKt.purchaseFlowLauncher(gateway, activity),
            params = purchaseParams,
            handler = PaymentPluginRequestForIAPSubscriptionHandler(
                responder = responder,
                purchaseParams = purchaseParams,
            ),
        )
    }

    @JsApi
    fun requestForInAppPurchase(json: JSONObject, responder: JsApiResponder) {
        // Always fails; one-time in-app purchases are not handled by this module.
        responder.failLocalized("GP_PAY_DEVELOPER_ERROR")
    }

    @JsApi
    fun supportPayUpdate(json: JSONObject, responder: JsApiResponder) {
        responder.successValue(QNPaymentSwitches.INSTANCE.supportPayUpdate)
    }

    private fun openExternalUrl(url: String, responder: JsApiResponder) {
        val context = webView.context
        val uri = Uri.parse(url)
        val playIntent = Intent(Intent.ACTION_VIEW, uri).setPackage(PLAY_STORE_PACKAGE)
        // Because || short-circuits, the generic view intent is tried only when no activity
        // handles the intent bound to the Play Store package.
        val opened = tryStartView(context, playIntent) ||
            tryStartView(context, Intent(Intent.ACTION_VIEW, uri))
        if (opened) {
            responder.successValue(true)
        } else {
            responder.failLocalized("GP_PAY_LAUNCH_FLOW_FAILED")
        }
    }

    private fun requireActivity(responder: JsApiResponder): Activity? {
        val activity = webView.context.findActivity()
        if (activity == null) {
            responder.failLocalized("GP_PAY_ACTIVITY_RELEASED")
        }
        return activity
    }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        // Follows the baseContext chain; the first context that is not a ContextWrapper ends the
        // walk with null.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    private fun requireGateway(responder: JsApiResponder): QNBillingGateway? {
        val gateway = QNBillingGateways.INSTANCE.current
        if (gateway == null) {
            responder.failLocalized(
                code = "GP_PAY_NOT_SUPPORTED",
                detailMessage = "in-app billing is not available in this build",
            )
        }
        return gateway
    }

    private fun tryStartView(context: android.content.Context, intent: Intent): Boolean {
        return try {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
            // Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (_: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        const val MODULE = "internal.payment"

        private const val PARAM_PRODUCT_ID = "productId"
        /**
         * Package of the Google Play Store app, used to target the first view intent.
         */
        private const val PLAY_STORE_PACKAGE = "com.android.vending"
    }
}
