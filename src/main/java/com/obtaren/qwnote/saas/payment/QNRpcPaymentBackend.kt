/*
 * Implements the payment backend over the market purchase RPC service, with all three operations
 * following the same path. Each one resolves the service, logs the outgoing request, and calls the
 * RPC. An RPC failure is logged and passed on with its own code and reason. A success is checked
 * locally, so a usable response goes to onSuccess and anything else becomes a local
 * invalid-response error. The only state is the two constructor providers, which are invoked again
 * on every call, so tests can inject a fake service and package name.
 */
package com.obtaren.qwnote.saas.payment

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.doraemon.Doraemon
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.market.idl.GetGooglePlayProductCodeResponse
import com.obtaren.qwnote.rpc.market.idl.GooglePlayOperateResponse
import com.obtaren.qwnote.rpc.market.idl.GooglePlayProductCodeResponse
import com.obtaren.qwnote.rpc.market.idl.MarketPurchaseService
import com.obtaren.qwnote.rpc.market.idl.PurchaseSubscribeRequest
import com.obtaren.qwnote.saas.payment.QNRpcPaymentBackendKt.*
import com.obtaren.qwnote.rpc.market.GooglePlayProductCodesKt

/**
 * [QNPaymentBackend] 正式实现——走 dingtalk-base LiteRPC 的
 * [MarketPurchaseService] 三个接口。
 *
 * 映射：
 * - 拿商品码 → `getGooglePlayProductCode` →
 *   `GetGooglePlayProductCodeResponse.productCode`（GP 原生商品 ID）
 * - 升级换套餐 → `getGooglePlayUpgradeParam` →
 *   `GooglePlayProductCodeResponse`（新套餐码 + 升级模式/降级基础套餐）
 * - 上报购买 → `googlePlayPaid`（PurchaseSubscribeRequest）→
 *   `GooglePlayOperateResponse`（取订单号）
 */
internal class QNRpcPaymentBackend(
    private val serviceProvider: () -> MarketPurchaseService = {
        LiteRPC.getInstance().getService(MarketPurchaseService::class.java)
    },
    private val packageNameProvider: () -> String? = {
        runCatching { Doraemon.getContext().packageName }.getOrNull()
    },
) : QNPaymentBackend {

    // Exchanges a product request for the GP product id, and returns the optional token with it
    // when the server sends one.
    override fun exchangeProductCode(
        request: QNProductCodeRequest,
        callback: QNCallback<QNProductCodeResult>,
    ) {
        // When the service cannot be obtained, service() has already reported the error to the
        // callback, so returning here keeps the callback from firing twice.
        val service = service(callback) ?: return
        // Taken before the request is logged and sent, so each response log can report the time
        // since the call started through elapsed(start).
        val start = System.nanoTime()
        QNPaymentWireLog.INSTANCE.emit { "→ $URI_EXCHANGE_CODE\n" + wireLines(request) }
        service.getGooglePlayProductCode(
            idlParam(request),
            object : RequestCallback<GetGooglePlayProductCodeResponse>() {
                // The server or transport code and reason pass through unchanged, so callers see
                // the RPC's own error code; the Throwable is only written to the wire log and is
                // not forwarded.
                override fun onException(code: String, reason: String, t: Throwable?) {
                    QNPaymentWireLog.INSTANCE.emit {
                        "✗ $URI_EXCHANGE_CODE ${elapsed(start)}\n" +
                            "   code=$code reason=$reason" + wireSuffix(t)
                    }
                    callback.onException(QNError(code, reason))
                }

                override fun onLoadSuccess(response: GetGooglePlayProductCodeResponse?) {
                    // 防御: productCode blank → 视作无效响应；
                    // token 非 blank 时携带，空则视作缺失
                    val productCode =
                        response?.productCode?.trim()?.takeIf { it.isNotBlank() }
                    val token = response?.token?.trim()?.takeIf { it.isNotBlank() }
                    // The token goes through secret() before logging, while the product code is
                    // logged as received after trimming.
                    QNPaymentWireLog.INSTANCE.emit {
                        "← $URI_EXCHANGE_CODE ${elapsed(start)}\n" +
                            "   productCode=$productCode\n" +
                            "   token=${QNPaymentWireLog.INSTANCE.secret(token)}"
                    }
                    // A productCode of "  " or null reaches this point as null and is rejected. A
                    // value like " abc " is trimmed to "abc" and accepted.
                    if (productCode == null) {
                        callback.onException(
                            invalid("product code exchange returned no GP product id")
                        )
                        return
                    }
                    // The token is passed as null when it was missing or blank.
                    callback.onSuccess(QNProductCodeResult(productCode, null, token = token))
                }
            },
        )
    }

    override fun exchangeUpgradeParam(
        request: QNProductCodeRequest,
        callback: QNCallback<QNUpgradeParamResult>,
    ) {
        val service = service(callback) ?: return
        val start = System.nanoTime()
        QNPaymentWireLog.INSTANCE.emit { "→ $URI_EXCHANGE_UPGRADE_PARAM\n" + wireLines(request) }
        // Sends the same IDL parameter as the product code exchange, but to the upgrade endpoint.
        service.getGooglePlayUpgradeParam(
            idlParam(request),
            object : RequestCallback<GooglePlayProductCodeResponse>() {
                override fun onException(code: String, reason: String, t: Throwable?) {
                    QNPaymentWireLog.INSTANCE.emit {
                        "✗ $URI_EXCHANGE_UPGRADE_PARAM ${elapsed(start)}\n" +
                            "   code=$code reason=$reason" + wireSuffix(t)
                    }
                    callback.onException(QNError(code, reason))
                }

                override fun onLoadSuccess(response: GooglePlayProductCodeResponse?) {
                    // Accepting or rejecting the response is left entirely to
                    // toUpgradeParamOrNull, and a null result means the response was rejected.
                    val result = QNRpcPaymentBackendKt.toUpgradeParamOrNull(response)
                    // Raw fields are logged next to the parsed result, so a rejection can be
                    // traced back to the field that caused it.
                    QNPaymentWireLog.INSTANCE.emit {
                        "← $URI_EXCHANGE_UPGRADE_PARAM ${elapsed(start)}\n" +
                            "   raw currentProductCode=${response?.currentProductCode}" +
                            " upgradeProductCode=${response?.upgradeProductCode}\n" +
                            "   raw upgradeMode=${response?.upgradeMode}" +
                            " basePlanId=${response?.basePlanId}" +
                            " token=${QNPaymentWireLog.INSTANCE.secret(GooglePlayProductCodesKt.tokenOrNull(response))}\n" +
                            "   parsed $result"
                    }
                    if (result == null) {
                        // The error message carries the raw new code, old code and mode, so the
                        // rejected values can be seen without the wire log.
                        callback.onException(
                            invalid(
                                "upgrade param rejected: new=${response?.upgradeProductCode} " +
                                    "old=${response?.currentProductCode} mode=${response?.upgradeMode}"
                            )
                        )
                        return
                    }
                    callback.onSuccess(result)
                }
            },
        )
    }

    // Reports a completed purchase and returns the server's order id on success.
    override fun reportPurchase(
        productCode: String,
        purchaseToken: String,
        callback: QNCallback<String>,
    ) {
        val service = service(callback) ?: return
        // Resolved once for each report. With the default provider this is null when the context
        // lookup throws, and null is then sent in the request as is.
        val packageName = packageNameProvider()
        val start = System.nanoTime()
        // The purchase token is masked through secret(), while the product code and package name
        // are logged in plain text.
        QNPaymentWireLog.INSTANCE.emit {
            "→ $URI_REPORT_PURCHASE\n" +
                "   productCode=$productCode\n" +
                "   packageName=$packageName\n" +
                "   purchaseToken=${QNPaymentWireLog.INSTANCE.secret(purchaseToken)}"
        }
        val params = PurchaseSubscribeRequest().apply {
            this.productCode = productCode
            this.purchaseToken = purchaseToken
            this.packageName = packageName
        }
        service.googlePlayPaid(
            params,
            object : RequestCallback<GooglePlayOperateResponse>() {
                override fun onException(code: String, reason: String, t: Throwable?) {
                    QNPaymentWireLog.INSTANCE.emit {
                        "✗ $URI_REPORT_PURCHASE ${elapsed(start)}\n" +
                            "   code=$code reason=$reason" + wireSuffix(t)
                    }
                    callback.onException(QNError(code, reason))
                }

                override fun onLoadSuccess(response: GooglePlayOperateResponse?) {
                    // Whether the report counts as accepted depends only on orderIdOrNull
                    // returning a non-null id.
                    val orderId = orderIdOrNull(response)
                    QNPaymentWireLog.INSTANCE.emit {
                        "← $URI_REPORT_PURCHASE ${elapsed(start)}\n" +
                            "   success=${response?.success} orderId=${response?.orderId}"
                    }
                    if (orderId == null) {
                        // Only the success flag goes into the error, because the order id is
                        // already known to be absent here.
                        callback.onException(
                            invalid("purchase report rejected: success=${response?.success}")
                        )
                        return
                    }
                    callback.onSuccess(orderId)
                }
            },
        )
    }

    // Every local rejection uses this single code, whether the service is unavailable or a
    // response is unusable. RPC failures keep the server's own code instead.
    private fun invalid(message: String) =
        QNError("GP_PAY_RPC_RESP_INVALID", message)

    // The provider runs inside runCatching, so any exception it throws, such as a failed service
    // lookup, is turned into an invalid error on the given callback. The caller then gets null
    // back.
    private fun <T> service(callback: QNCallback<T>): MarketPurchaseService? =
        serviceProvider.runCatching { invoke() }.getOrElse { t ->
            callback.onException(invalid("market purchase rpc unavailable: ${t.message}"))
            null
        }

    // These paths appear only in the wire-log lines; the actual requests go through the typed
    // service methods.
    private companion object {
        const val URI_EXCHANGE_CODE = "/r/Adaptor/MarketPurchase/getGooglePlayProductCode"
        const val URI_EXCHANGE_UPGRADE_PARAM = "/r/Adaptor/MarketPurchase/getGooglePlayUpgradeParam"
        const val URI_REPORT_PURCHASE = "/r/Adaptor/MarketPurchase/googlePlayPaid"
    }
}
