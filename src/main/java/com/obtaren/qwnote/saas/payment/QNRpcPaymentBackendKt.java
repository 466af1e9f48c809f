/*
 * Converts the payment request model to and from the market RPC types, and formats text for logs.
 * idlParam copies the five product-code fields of a request into the RPC parameter. orderIdOrNull
 * and toUpgradeParamOrNull reduce RPC responses to an order id or to upgrade parameters, and
 * return null whenever a response cannot be used. elapsed, wireLines and wireSuffix build log
 * fragments and have no side effects.
 */
package com.obtaren.qwnote.saas.payment;

import com.obtaren.qwnote.rpc.market.GooglePlayProductCodesKt;
import com.obtaren.qwnote.rpc.market.idl.GetGooglePlayProductCodeParam;
import com.obtaren.qwnote.rpc.market.idl.GooglePlayOperateResponse;
import com.obtaren.qwnote.rpc.market.idl.GooglePlayProductCodeResponse;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQNRpcPaymentBackend.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNRpcPaymentBackend.kt\ncom/obtaren/qwnote/saas/payment/QNRpcPaymentBackendKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,279:1\n1#2:280\n*E\n")
public final class QNRpcPaymentBackendKt {
    static final String elapsed(long startNanos) {
        // Integer division by 1,000,000 turns nanoseconds into whole milliseconds and drops the
        // remainder, so 2,499,999 ns gives "(2ms)". The argument must come from System.nanoTime(),
        // because nanoTime values only mean something as a difference.
        return "(" + ((System.nanoTime() - startNanos) / 1000000L) + "ms)";
    }

    static final GetGooglePlayProductCodeParam idlParam(QNProductCodeRequest request) {
        GetGooglePlayProductCodeParam getGooglePlayProductCodeParam = new GetGooglePlayProductCodeParam();
        getGooglePlayProductCodeParam.articleCode = request.getArticleCode();
        getGooglePlayProductCodeParam.itemCode = request.getItemCode();
        getGooglePlayProductCodeParam.cycNum = request.getCycNum();
        getGooglePlayProductCodeParam.cycUnit = request.getCycUnit();
        getGooglePlayProductCodeParam.cycType = request.getCycType();
        return getGooglePlayProductCodeParam;
    }

    @Nullable
    public static final String orderIdOrNull(@Nullable GooglePlayOperateResponse googlePlayOperateResponse) {
        String orderId;
        // The result is null if the response is missing, if success is anything but TRUE (null
        // included), or if the order id is null, empty or only whitespace. Intrinsics.areEqual
        // compares the boxed value, so a null success does not throw on unboxing.
        if (googlePlayOperateResponse == null || !Intrinsics.areEqual(googlePlayOperateResponse.success, Boolean.TRUE) || (orderId = googlePlayOperateResponse.orderId) == null || StringsKt.isBlank(orderId)) {
            return null;
        }
        return orderId;
    }

    @Nullable
    public static final QNUpgradeParamResult toUpgradeParamOrNull(@Nullable GooglePlayProductCodeResponse googlePlayProductCodeResponse) {
        String purchasableProductCodeOrNull = GooglePlayProductCodesKt.purchasableProductCodeOrNull(googlePlayProductCodeResponse);
        // Without a purchasable product code, no upgrade parameters are produced at all, whatever
        // else the response holds.
        if (purchasableProductCodeOrNull == null) {
            return null;
        }
        String upgradeModeOrNull = GooglePlayProductCodesKt.upgradeModeOrNull(googlePlayProductCodeResponse);
        String historyProductCodeOrNull = GooglePlayProductCodesKt.historyProductCodeOrNull(googlePlayProductCodeResponse);
        // An upgrade mode without a previous product code cannot be used.
        if (upgradeModeOrNull != null && historyProductCodeOrNull == null) {
            return null;
        }
        // Past the check above, the mode is either null or paired with a history code. A history
        // code with no mode is still accepted, and the base plan id and token are passed on as
        // returned.
        return new QNUpgradeParamResult(purchasableProductCodeOrNull, historyProductCodeOrNull, upgradeModeOrNull, GooglePlayProductCodesKt.basePlanIdOrNull(googlePlayProductCodeResponse), GooglePlayProductCodesKt.tokenOrNull(googlePlayProductCodeResponse));
    }

    static final String wireLines(QNProductCodeRequest request) {
        return "   articleCode=" + request.getArticleCode() + "\n   itemCode=" + request.getItemCode() + "\n   cycNum=" + request.getCycNum() + " cycUnit=" + request.getCycUnit() + " cycType=" + request.getCycType();
    }

    static final String wireSuffix(Throwable throwable) {
        // A null throwable gives an empty string, so callers can append the result without
        // checking. A null getMessage() is printed as "null" by the concatenation.
        if (throwable == null) {
            return "";
        }
        return "\n   throwable=" + throwable.getClass().getName() + ": " + throwable.getMessage();
    }
}
