/*
 * Converts billing results into payment error codes and then into display text.
 * fromBillingResponseCode turns an integer response code into one of the GP_PAY_ string codes.
 * localizedMessage turns such a code into text from Android string resources, using the
 * MESSAGE_RES_IDS table built once in the static initializer. The two chain: every code the first
 * returns is a key the second can resolve. Nothing here changes after class initialization.
 */
package com.obtaren.qwnote.saas.payment;

import com.alibaba.doraemon.Doraemon;
import com.obtaren.qwnote.saas.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.TuplesKt;

import android.annotation.NonNull;
import unnamed.ResultFailureKt;

public final class QNPaymentErrorCode {
    @NonNull
    public static final String ACTIVITY_RELEASED = "GP_PAY_ACTIVITY_RELEASED";
    @NonNull
    public static final String BILLING_ERROR = "GP_PAY_BILLING_ERROR";
    @NonNull
    public static final String BILLING_FEATURE_NOT_SUPPORTED = "GP_PAY_BILLING_FEATURE_NOT_SUPPORTED";
    @NonNull
    public static final String BILLING_SERVICE_DISCONNECTED = "GP_PAY_BILLING_SERVICE_DISCONNECTED";
    @NonNull
    public static final String BILLING_SERVICE_UNAVAILABLE = "GP_PAY_BILLING_SERVICE_UNAVAILABLE";
    @NonNull
    public static final String BILLING_UNAVAILABLE = "GP_PAY_BILLING_UNAVAILABLE";
    @NonNull
    public static final String DEVELOPER_ERROR = "GP_PAY_DEVELOPER_ERROR";
    @NonNull
    public static final String INVALID_PARAMS = "GP_PAY_INVALID_PARAMS";
    @NonNull
    public static final String ITEM_ALREADY_OWNED = "GP_PAY_ITEM_ALREADY_OWNED";
    @NonNull
    public static final String ITEM_NOT_OWNED = "GP_PAY_ITEM_NOT_OWNED";
    @NonNull
    public static final String ITEM_UNAVAILABLE = "GP_PAY_ITEM_UNAVAILABLE";
    @NonNull
    public static final String LAUNCH_FLOW_FAILED = "GP_PAY_LAUNCH_FLOW_FAILED";
    @NonNull
    public static final String NETWORK_ERROR = "GP_PAY_NETWORK_ERROR";
    @NonNull
    public static final String NOT_LOGIN = "GP_PAY_NOT_LOGIN";
    @NonNull
    public static final String NOT_SUPPORTED = "GP_PAY_NOT_SUPPORTED";
    @NonNull
    public static final String OK = "GP_PAY_OK";
    @NonNull
    public static final String PRODUCT_DETAILS_INVALID = "GP_PAY_PRODUCT_DETAILS_INVALID";
    @NonNull
    public static final String PURCHASE_CONTEXT_MISMATCH = "GP_PAY_PURCHASE_CONTEXT_MISMATCH";
    @NonNull
    public static final String PURCHASE_PARSE_ERROR = "GP_PAY_PURCHASE_PARSE_ERROR";
    @NonNull
    public static final String PURCHASE_STATE_PENDING = "GP_PAY_PURCHASE_STATE_PENDING";
    @NonNull
    public static final String PURCHASE_STATE_UNKNOWN = "GP_PAY_PURCHASE_STATE_UNKNOWN";
    @NonNull
    public static final String RECEIPT_UPLOAD_FAILED = "GP_PAY_RECEIPT_UPLOAD_FAILED";
    /**
     * These name the integers that fromBillingResponseCode matches as literals; for example,
     * RESPONSE_ITEM_ALREADY_OWNED is 7, and 7 maps to ITEM_ALREADY_OWNED.
     */
    private static final int RESPONSE_ERROR = 6;
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    private static final int RESPONSE_DEVELOPER_ERROR = 5;
    private static final int RESPONSE_FEATURE_NOT_SUPPORTED = -2;
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;
    private static final int RESPONSE_ITEM_UNAVAILABLE = 4;
    private static final int RESPONSE_NETWORK_ERROR = 12;
    private static final int RESPONSE_SERVICE_DISCONNECTED = -1;
    private static final int RESPONSE_SERVICE_UNAVAILABLE = 2;
    private static final int RESPONSE_USER_CANCELED = 1;
    @NonNull
    public static final String RESULT_SERIALIZE_ERROR = "GP_PAY_RESULT_SERIALIZE_ERROR";
    @NonNull
    public static final String RPC_RESP_INVALID = "GP_PAY_RPC_RESP_INVALID";
    @NonNull
    public static final String USER_CANCEL = "GP_PAY_USER_CANCEL";
    @NonNull
    public static final QNPaymentErrorCode INSTANCE = new QNPaymentErrorCode();
    /**
     * Code-to-string-resource table used by localizedMessage. It has 24 entries, one for every
     * public code except OK, so localizedMessage(OK) returns "GP_PAY_OK" unchanged.
     */
    @NonNull
    private static final Map<String, Integer> MESSAGE_RES_IDS;

    static {
        // Each pair links a code constant to its R.string id. All keys are distinct, so no entry
        // overwrites another when the map is built.
        Pair[] pairs = new Pair[]{TuplesKt.to(USER_CANCEL, Integer.valueOf(R.string.qwennote_gp_pay_msg_user_cancel)), TuplesKt.to(NOT_LOGIN, Integer.valueOf(R.string.qwennote_gp_pay_msg_not_login)), TuplesKt.to(BILLING_SERVICE_UNAVAILABLE, Integer.valueOf(R.string.qwennote_gp_pay_msg_service_unavailable)), TuplesKt.to(BILLING_UNAVAILABLE, Integer.valueOf(R.string.qwennote_gp_pay_msg_billing_unavailable)), TuplesKt.to(ITEM_UNAVAILABLE, Integer.valueOf(R.string.qwennote_gp_pay_msg_item_unavailable)), TuplesKt.to(DEVELOPER_ERROR, Integer.valueOf(R.string.qwennote_gp_pay_msg_developer_error)), TuplesKt.to(BILLING_ERROR, Integer.valueOf(R.string.qwennote_gp_pay_msg_billing_error)), TuplesKt.to(ITEM_ALREADY_OWNED, Integer.valueOf(R.string.qwennote_gp_pay_msg_item_already_owned)), TuplesKt.to(ITEM_NOT_OWNED, Integer.valueOf(R.string.qwennote_gp_pay_msg_item_not_owned)), TuplesKt.to(NETWORK_ERROR, Integer.valueOf(R.string.qwennote_gp_pay_msg_network_error)), TuplesKt.to(BILLING_SERVICE_DISCONNECTED, Integer.valueOf(R.string.qwennote_gp_pay_msg_service_disconnected)), TuplesKt.to(BILLING_FEATURE_NOT_SUPPORTED, Integer.valueOf(R.string.qwennote_gp_pay_msg_feature_not_supported)), TuplesKt.to(PRODUCT_DETAILS_INVALID, Integer.valueOf(R.string.qwennote_gp_pay_msg_product_details_invalid)), TuplesKt.to(LAUNCH_FLOW_FAILED, Integer.valueOf(R.string.qwennote_gp_pay_msg_launch_flow_failed)), TuplesKt.to(PURCHASE_STATE_PENDING, Integer.valueOf(R.string.qwennote_gp_pay_msg_purchase_pending)), TuplesKt.to(PURCHASE_STATE_UNKNOWN, Integer.valueOf(R.string.qwennote_gp_pay_msg_purchase_state_unknown)), TuplesKt.to(PURCHASE_PARSE_ERROR, Integer.valueOf(R.string.qwennote_gp_pay_msg_purchase_parse_error)), TuplesKt.to(PURCHASE_CONTEXT_MISMATCH, Integer.valueOf(R.string.qwennote_gp_pay_msg_purchase_context_mismatch)), TuplesKt.to(RPC_RESP_INVALID, Integer.valueOf(R.string.qwennote_gp_pay_msg_rpc_resp_invalid)), TuplesKt.to(RESULT_SERIALIZE_ERROR, Integer.valueOf(R.string.qwennote_gp_pay_msg_result_serialize_error)), TuplesKt.to(ACTIVITY_RELEASED, Integer.valueOf(R.string.qwennote_gp_pay_msg_activity_released)), TuplesKt.to(RECEIPT_UPLOAD_FAILED, Integer.valueOf(R.string.qwennote_gp_pay_msg_receipt_upload_failed)), TuplesKt.to(NOT_SUPPORTED, Integer.valueOf(R.string.qwennote_gp_pay_msg_not_supported)), TuplesKt.to(INVALID_PARAMS, Integer.valueOf(R.string.qwennote_gp_pay_msg_invalid_params))};
        MESSAGE_RES_IDS = kotlin.collections.MapsKt.mapOf(pairs);
    }

    private QNPaymentErrorCode() {}

    /**
     * Resolves through nested switches: -2 and -1 first, then 1 through 8, then 12. For example, 7
     * gives ITEM_ALREADY_OWNED and 12 gives NETWORK_ERROR. Both 6 and any unlisted value, such as
     * 9, fall through to the final BILLING_ERROR return.
     */
    @NonNull
    public final String fromBillingResponseCode(int i) {
        switch (i) {
            case -2:
                return BILLING_FEATURE_NOT_SUPPORTED;
            case -1:
                return BILLING_SERVICE_DISCONNECTED;
            default:
                switch (i) {
                    case 1:
                        return USER_CANCEL;
                    case 2:
                        return BILLING_SERVICE_UNAVAILABLE;
                    case 3:
                        return BILLING_UNAVAILABLE;
                    case 4:
                        return ITEM_UNAVAILABLE;
                    case 5:
                        return DEVELOPER_ERROR;
                    case 6:
                        // Case 6 returns nothing here; break leaves the switch, so the shared
                        // BILLING_ERROR return below handles it.
                        break;
                    case 7:
                        return ITEM_ALREADY_OWNED;
                    case 8:
                        return ITEM_NOT_OWNED;
                    default:
                        // Only 12 matches at this depth; every other value drops out of all three
                        // switches.
                        switch (i) {
                            case 12:
                                return NETWORK_ERROR;
                        }
                }
        }
        return BILLING_ERROR;
    }

    /**
     * Returns the localized text for a code, or the code itself when no text can be produced. That
     * happens for an unknown key, or when getting the context or reading the resource throws.
     */
    @NonNull
    public final String localizedMessage(@NonNull String str) {
        Integer resId = MESSAGE_RES_IDS.get(str);
        // Unknown codes, OK included, skip the resource lookup entirely.
        if (resId == null) {
            return str;
        }
        int intValue = resId.intValue();
        String str3;
        // Catching Throwable stops a missing context or resource from propagating. The caller then
        // gets the code string back instead of an exception.
        try {
            str3 = Doraemon.getContext().getString(intValue);
        } catch (Throwable th) {
            str3 = str;
        }
        return str3;
    }
}
