/*
 * Drives the subscription purchase: it launches the billing flow through the gateway and reports
 * failures to a result handler as a payment error code plus its message. Billing errors are mapped
 * onto payment codes. RPC errors keep their own code and server text, except for an invalid
 * response. Local codes get their localized message directly. Two converters turn purchase
 * parameters into a product-code request and a product-code result into upgrade parameters.
 */
package com.obtaren.qwnote.saas.payment;

import android.app.Activity;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nQNSubscriptionPurchaseCoordinator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNSubscriptionPurchaseCoordinator.kt\ncom/obtaren/qwnote/saas/payment/QNSubscriptionPurchaseCoordinatorKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,449:1\n1#2:450\n*E\n")
public final class QNSubscriptionPurchaseCoordinatorKt {
    public static void startSubscriptionPurchase(QNBillingGateway gateway, Activity activity, QNBillingPurchaseRequest request, QNCallback callback) {
        gateway.getClass();
        activity.getClass();
        request.getClass();
        callback.getClass();
        // All four arguments are checked for null with getClass() before the gateway is called.
        gateway.launchSubscriptionPurchase(activity, request, callback);
    }

    // Maps a billing-layer error code to a payment error code and reports it.
    static final void billingFailure(QNPurchaseResultHandler handler, QNError error) {
        String code = error.getCode();
        String str;
        // Switching on a String throws NullPointerException if the error code is null. Named codes
        // map one-to-one, and everything else falls to the default branch.
        switch (code) {
            case "LAUNCH_FLOW_FAILED":
                str = "GP_PAY_LAUNCH_FLOW_FAILED";
                break;
            case "PRODUCT_DETAILS_MISSING":
                str = "GP_PAY_PRODUCT_DETAILS_INVALID";
                break;
            case "ACTIVE_SUBSCRIPTION_MISSING":
                str = "GP_PAY_ITEM_NOT_OWNED";
                break;
            case "PURCHASE_CONTEXT_MISMATCH":
                str = "GP_PAY_PURCHASE_CONTEXT_MISMATCH";
                break;
            case "PURCHASE_MISSING":
                str = "GP_PAY_PURCHASE_PARSE_ERROR";
                break;
            default: {
                // Numeric codes are billing response codes.
                Number num = StringsKt.toIntOrNull(error.getCode());
                if (num != null) {
                    str = QNPaymentErrorCode.INSTANCE.fromBillingResponseCode(num.intValue());
                    if (str != null) {
                        break;
                    }
                }
                str = "GP_PAY_BILLING_ERROR";
                break;
            }
        }
        // The message always comes from localizedMessage of the mapped code, so the billing
        // layer's own error text is not shown.
        handler.onFailure(str, QNPaymentErrorCode.INSTANCE.localizedMessage(str));
    }

    static final void localFailure(QNPurchaseResultHandler handler, String code) {
        handler.onFailure(code, QNPaymentErrorCode.INSTANCE.localizedMessage(code));
    }

    @NonNull
    public static final QNPurchaseFlowLauncher purchaseFlowLauncher(@NonNull QNBillingGateway gateway, @NonNull Activity activity) {
        gateway.getClass();
        activity.getClass();
        // The returned lambda captures the gateway and the activity, so the Activity stays
        // referenced for as long as the launcher is kept.
        return (request, callback) -> startSubscriptionPurchase(gateway, activity, request, callback);
    }

    static final void rpcFailure(QNPurchaseResultHandler handler, QNError error) {
        // An invalid-response code gets the local localized message instead of any text from the
        // server.
        if (Intrinsics.areEqual(error.getCode(), "GP_PAY_RPC_RESP_INVALID")) {
            localFailure(handler, "GP_PAY_RPC_RESP_INVALID");
            return;
        }
        String code = error.getCode();
        String userTips = error.getUserTips();
        // User tips take priority over the reason as the message passed on, and the code is
        // forwarded unchanged.
        if (userTips == null) {
            userTips = error.getReason();
        }
        handler.onFailure(code, userTips);
    }

    static final QNProductCodeRequest toProductCodeRequest(QNSubscriptionPurchaseParams params) {
        // The product id is passed as the article code, and the item code and cycle fields are
        // copied as they are.
        return new QNProductCodeRequest(params.getProductId(), params.getItemCode(), params.getCycNum(), params.getCycUnit(), params.getCycType());
    }

    static final QNUpgradeParamResult toUpgradeParam(QNProductCodeResult result) {
        // The current product code becomes the purchasable code, and the history code and upgrade
        // mode stay null, so the result describes a plain purchase with no upgrade.
        return new QNUpgradeParamResult(result.getCurrentProductCode(), null, null, result.getBasePlanId(), result.getToken());
    }
}
