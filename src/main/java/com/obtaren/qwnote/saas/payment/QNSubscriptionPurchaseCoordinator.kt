/*
 * Runs one subscription purchase as a chain of asynchronous callbacks. `purchase` checks the
 * account, `exchange` gets purchase parameters from the backend, and `querySpec` loads the product
 * and picks an offer. `launchFlow` then starts billing and validates the returned purchase, and
 * `report` uploads the purchase token, retrying through `retryOrSettle`. Failures along the chain
 * go to `localFailure`, `rpcFailure` or `billingFailure` with the wrapped handler. All steps of
 * one purchase share a single `QNSettleOnceHandler`, and a process-wide `inFlight` reference holds
 * the latest one so that starting a new purchase supersedes the previous unsettled one.
 */
package com.obtaren.qwnote.saas.payment

import com.obtaren.qwnote.base.api.QNTrace
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import java.util.concurrent.atomic.AtomicReference
import com.obtaren.qwnote.saas.payment.QNSubscriptionPurchaseCoordinatorKt.*

/**
 * Android 订阅购买主链：登录校验 → 后端换参 → 查询订阅商品详情 → 本地选 Offer → 发起计费流程 → 上报 purchaseToken。
 * supportPayUpdate 时走升级换参，否则降级换商品码。
 */
class QNSubscriptionPurchaseCoordinator(
    private val gateway: QNBillingGateway,
    private val backend: QNPaymentBackend = QNPaymentBackends.INSTANCE.current,
    // 上报失败后的重试调度。
    private val retryScheduler: QNRetryScheduler = QNMainThreadRetryScheduler,
    // 当前登录账号 ID 提供方。
    private val accountIdProvider: () -> String? = QNPaymentIdentity.accountIdProvider,
    // 升级换参开关，默认读 QNPaymentSwitches。
    private val supportPayUpdate: Boolean = QNPaymentSwitches.INSTANCE.supportPayUpdate,
) {

    /**
     * 发起订阅购买。任一步失败均转错误码回调。
     * @param launcher 业务侧承载 BillingClient / Activity 的发起门面。
     */
    fun purchase(
        launcher: QNPurchaseFlowLauncher,
        params: QNSubscriptionPurchaseParams,
        handler: QNPurchaseResultHandler,
    ) {
        // The account ID is read once here and passed down the chain, where `launchFlow` uses it
        // when the backend returns no token.
        val accountId = accountIdProvider()
        if (accountId.isNullOrBlank()) {
            localFailure(handler, "GP_PAY_NOT_LOGIN")
            return
        }
        // 包装为只结算一次的处理器；新发起即作废上一笔未结算的处理器。
        val guarded = QNSettleOnceHandler(handler)
        // `getAndSet` swaps in the new handler and returns the previous one in a single atomic
        // step, so concurrent starts each supersede a distinct predecessor. On the first purchase
        // the previous value is null and `?.` skips the call.
        inFlight.getAndSet(guarded)?.supersede()
        exchange(params, object : QNCallback<QNUpgradeParamResult> {
            override fun onSuccess(exchanged: QNUpgradeParamResult) {
                querySpec(launcher, params, exchanged, accountId, guarded)
            }

            override fun onException(error: QNError) {
                // Backend exchange errors are routed to `rpcFailure`, while gateway errors later
                // in the chain go to `billingFailure`.
                rpcFailure(guarded, error)
            }
        })
    }

    // 后端换参。supportPayUpdate 走升级换参，否则降级换商品码后适配为统一 UpgradeParam。
    private fun exchange(params: QNSubscriptionPurchaseParams, callback: QNCallback<QNUpgradeParamResult>) {
        // Both backend paths receive the same request built from `params`.
        val request = QNSubscriptionPurchaseCoordinatorKt.toProductCodeRequest(params)
        if (supportPayUpdate) {
            backend.exchangeUpgradeParam(request, callback)
        } else {
            backend.exchangeProductCode(request, object : QNCallback<QNProductCodeResult> {
                override fun onSuccess(result: QNProductCodeResult) {
                    // Adapting the result here means `querySpec` sees a single result type
                    // whichever switch value is set.
                    callback.onSuccess(QNSubscriptionPurchaseCoordinatorKt.toUpgradeParam(result))
                }

                override fun onException(error: QNError) {
                    callback.onException(error)
                }
            })
        }
    }

    // 查供应商商品详情 → 选报价 → 发起计费。
    private fun querySpec(
        launcher: QNPurchaseFlowLauncher,
        params: QNSubscriptionPurchaseParams,
        exchanged: QNUpgradeParamResult,
        accountId: String,
        handler: QNSettleOnceHandler,
    ) {
        gateway.querySubscriptions(listOf(exchanged.purchasableProductCode), object : QNCallback<QNBillingSubscriptions> {
            override fun onSuccess(result: QNBillingSubscriptions) {
                // Only the product whose ID equals the exchanged code is used; if the gateway
                // returns none, `product` is null.
                val product = result.products.firstOrNull { it.productId == exchanged.purchasableProductCode }
                val offer = product?.let {
                    QNSubscriptionOfferSelector.INSTANCE.select(
                        it, exchanged.basePlanId, params.cycNum, params.cycUnit,
                    )
                }
                // `offer` is null either because the product was missing or because the selector
                // found no offer for `basePlanId`, `cycNum` and `cycUnit`. Both cases share one
                // error code.
                if (offer == null) {
                    localFailure(handler, "GP_PAY_PRODUCT_DETAILS_INVALID")
                } else {
                    launchFlow(launcher, exchanged, offer, accountId, handler)
                }
            }

            override fun onException(error: QNError) {
                billingFailure(handler, error)
            }
        })
    }

    // 发起计费流程：token 为空时改用 accountId；仅在有升级模式时透传 oldProductCode。
    internal fun launchFlow(
        launcher: QNPurchaseFlowLauncher,
        exchanged: QNUpgradeParamResult,
        offer: QNBillingOffer,
        accountId: String,
        handler: QNSettleOnceHandler,
    ) {
        // For example, with `token` null and `accountId` "a1", the request carries "a1". With
        // `upgradeMode` null, `oldProductCode` is sent as null even when the backend supplied one.
        launcher.launch(
            QNBillingPurchaseRequest(
                exchanged.purchasableProductCode,
                offer.offerToken,
                exchanged.token ?: accountId,
                exchanged.oldProductCode.takeUnless { exchanged.upgradeMode == null },
                exchanged.upgradeMode,
            ),
            object : QNCallback<QNBillingPurchase> {
                override fun onSuccess(purchase: QNBillingPurchase) {
                    // 结果校验：非延迟替换且商品不含本次发起的产品码时按异常处理，不上报。
                    if (!purchase.isDeferredReplacement && !purchase.productIds.contains(exchanged.purchasableProductCode)) {
                        localFailure(handler, "GP_PAY_PURCHASE_CONTEXT_MISMATCH")
                        return
                    }
                    // 1 = 已购买，2 = 待处理。
                    when (purchase.purchaseState) {
                        // Only a purchased state leads to `report`; every other state fails
                        // locally and the token is never uploaded.
                        1 ->
                            report(exchanged, purchase, handler)
                        2 ->
                            localFailure(handler, "GP_PAY_PURCHASE_STATE_PENDING")
                        else ->
                            localFailure(handler, "GP_PAY_PURCHASE_STATE_UNKNOWN")
                    }
                }

                override fun onException(error: QNError) {
                    billingFailure(handler, error)
                }
            },
        )
    }

    // 上报购买凭证；上报失败或返回空单号时走重试，成功则结算单号。
    internal fun report(exchanged: QNUpgradeParamResult, purchase: QNBillingPurchase, handler: QNSettleOnceHandler, attempt: Int = 0) {
        // `attempt` starts at 0 on the first call, and each scheduled retry calls back here with
        // `attempt + 1`, reusing the same purchase token and handler.
        backend.reportPurchase(exchanged.purchasableProductCode, purchase.purchaseToken, object : QNCallback<String> {
            override fun onSuccess(orderId: String) {
                // A blank order ID is treated like an upload error and retried, but it keeps its
                // own terminal code.
                if (orderId.isBlank()) {
                    retryOrSettle(exchanged, purchase, handler, attempt, "GP_PAY_RPC_RESP_INVALID", "blank orderId")
                } else {
                    handler.onSuccess(orderId)
                }
            }

            override fun onException(error: QNError) {
                retryOrSettle(exchanged, purchase, handler, attempt, "GP_PAY_RECEIPT_UPLOAD_FAILED", "code=${error.code} reason=${error.reason}")
            }
        })
    }

    // 达到最大重试次数后按最后的错误码终态失败，否则延时重试上报。
    private fun retryOrSettle(exchanged: QNUpgradeParamResult, purchase: QNBillingPurchase, handler: QNSettleOnceHandler, attempt: Int, terminalCode: String, detail: String) {
        // Attempts 0 to 9 schedule a retry, and attempt 10 gives up. That makes up to 11 report
        // calls, logged as `attempts=11`, and the code from the final failure is the one reported.
        if (attempt >= REPORT_MAX_RETRIES) {
            QNTrace.w(TRACE_MODULE, TRACE_TAG, "[report] gave up productCode=${exchanged.purchasableProductCode} attempts=${attempt + 1} terminalCode=$terminalCode $detail")
            localFailure(handler, terminalCode)
        } else {
            QNTrace.i(TRACE_MODULE, TRACE_TAG, "[report] failed productCode=${exchanged.purchasableProductCode} attempt=${attempt + 1} $detail")
            // Each retry waits `REPORT_RETRY_DELAY_MILLIS` on the scheduler before reporting
            // again.
            retryScheduler.schedule(REPORT_RETRY_DELAY_MILLIS) {
                // 定时到时再查一次：处理器已结算则不再上报。
                if (handler.isSettled) return@schedule
                report(exchanged, purchase, handler, attempt + 1)
            }
        }
    }

    // Because these members live in the companion object, `inFlight` is shared by every
    // coordinator instance in the process, not per instance.
    private companion object {
        // 上报最多重试次数与重试间隔。
        private const val REPORT_MAX_RETRIES = 10
        /**
         * With 10 retries at 3000 ms each, the scheduled delays alone add up to 30 seconds before
         * the final failure.
         */
        private const val REPORT_RETRY_DELAY_MILLIS = 3000L
        // 同一时刻只保留一笔进行中的订阅（进程内）：发起即覆盖上一笔未结算的处理器。
        private val inFlight = AtomicReference<QNSettleOnceHandler?>(null)
        private const val TRACE_TAG = "SubscriptionPurchase"
        private const val TRACE_MODULE = "QNSaaS"
    }
}
