/*
 * Asks the minutes service which languages realtime minutes supports and turns the answer into a
 * DingerRealtimeLanguageCapabilities for the caller's callback. query builds a request and sends
 * it through the MinutesAppI held since construction. The anonymous callback maps a success
 * through toLanguages. It maps a failure through codeOr and messageOr, so the caller gets a code
 * and message even when the server sends blanks. On the success path, null strings in the response
 * become empty strings before they reach the capabilities object.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.record.idl.MinutesAppI;
import com.obtaren.qwnote.paas.record.idl.MinutesLanguageModel;
import com.obtaren.qwnote.paas.record.idl.MinutesRealtimeLanguageRequestModel;
import com.obtaren.qwnote.paas.record.idl.MinutesRealtimeLanguageResponseModel;
import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.RpcHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ConnectAddressProvider;

/**
 * A1Dinger 多语实时会议纪要控制面服务实现，通过 minutes 实时语言列表接口查询支持的语言。
 */
@SuppressWarnings({"checkstyle:JavadocType", "checkstyle:JavadocMethod", "checkstyle:JavadocParagraph", "checkstyle:RedundantModifier"})
public final class RpcDingerRealtimeLanguageGateway implements DingerRealtimeLanguageGateway {

    // Error code sent to the callback when the service reports success but hands back a null
    // result.
    @Deprecated
    @NonNull
    public static final String ERROR_INVALID_RESPONSE =
        "dinger_realtime_invalid_language_response";

    // Fallback for both code and message when a failed call carries a blank code or gives no
    // usable message.
    @Deprecated
    @NonNull
    public static final String ERROR_QUERY_LANGUAGE =
        "dinger_realtime_query_language_failed";

    /** commerceStatus 为此值时表示该语言不可商用 */
    @Deprecated
    public static final int COMMERCE_UNAVAILABLE = 0;

    @NonNull
    private static final Companion Companion = new Companion();

    @NonNull
    private final MinutesAppI service;

    // Fetches the MinutesAppI proxy from the shared LiteRPC instance.
    public RpcDingerRealtimeLanguageGateway() {
        this(LiteRPC.Companion.getInstance().getService(MinutesAppI.class));
    }

    // Accepts any MinutesAppI implementation, so a stub can stand in for the RPC proxy.
    public RpcDingerRealtimeLanguageGateway(@NonNull MinutesAppI service) {
        this.service = service;
    }

    @Override
    public void query(@NonNull QNCallback<DingerRealtimeLanguageCapabilities> callback) {
        MinutesRealtimeLanguageRequestModel request = new MinutesRealtimeLanguageRequestModel();
        // Each query gets a fresh request id; the task uuid is left null and the new language list
        // is asked for explicitly.
        request.requestId = RpcHelper.buildRequestId();
        request.taskUuid = null;
        request.enableUseNewLanguageList = Boolean.TRUE;
        service.minutesRealtimeSupportLanguages(request,
            new RequestCallback<MinutesRealtimeLanguageResponseModel>() {
                @Override
                public void onLoadSuccess(@Nullable MinutesRealtimeLanguageResponseModel result) {
                    // A null result counts as a failure, not as a success with empty lists.
                    if (result == null) {
                        callback.onException(new QNError(
                            ERROR_INVALID_RESPONSE, "language response is empty"));
                        return;
                    }
                    String defaultSourceLangKey =
                        result.defaultSourceLangKey != null ? result.defaultSourceLangKey : "";
                    List<DingerRealtimeLanguage> sourceLanguages = toLanguages(
                        result.sourceLanguages);
                    List<DingerRealtimeLanguage> targetLanguages = toLanguages(
                        result.targetLanguages);
                    List<DingerRealtimeLanguage> selfLookLanguages = toLanguages(
                        result.selfLookLanguages);
                    // toastText falls back to message when it is null or blank. For example,
                    // toastText "  " with message "busy" gives "busy", and both null gives "".
                    String toastText = result.toastText != null ? result.toastText : "";
                    if (StringsKt.isBlank(toastText)) {
                        toastText = result.message != null ? result.message : "";
                    }
                    callback.onSuccess(new DingerRealtimeLanguageCapabilities(
                        defaultSourceLangKey,
                        sourceLanguages,
                        targetLanguages,
                        selfLookLanguages,
                        toastText));
                }

                @Override
                public void onException(@NonNull String code, @NonNull String msg,
                    @Nullable Throwable throwable) {
                    // Builds a ResultError from the transport code and message, then picks the
                    // code and message from it with fallbacks.
                    ResultError error = ConnectAddressProvider.createResultError(code, msg, code, msg);
                    callback.onException(new QNError(
                        codeOr(error, ERROR_QUERY_LANGUAGE),
                        messageOr(error, throwable, ERROR_QUERY_LANGUAGE)));
                }
            });
    }

    // Maps service language models to DingerRealtimeLanguage in their original order. A null list
    // yields an empty list, and entries whose langKey is null or blank are dropped. For example,
    // keys ["en", " ", null] produce one entry. Other null text fields become "".
    final @NonNull List<DingerRealtimeLanguage> toLanguages(
        @Nullable List<MinutesLanguageModel> languages) {
        List<MinutesLanguageModel> source = languages == null
            ? Collections.emptyList()
            : languages;
        List<DingerRealtimeLanguage> mapped = new ArrayList<>();
        for (MinutesLanguageModel model : source) {
            String langKey = model.langKey;
            if (langKey == null || StringsKt.isBlank(langKey)) {
                continue;
            }
            String langText = model.langText != null ? model.langText : "";
            String nativeLang = model.nativeLang != null ? model.nativeLang : "";
            String tips = model.tips != null ? model.tips : "";
            String matchId = model.matchId != null ? model.matchId : "";
            Integer commerceStatus = model.commerceStatus;
            // A missing commerceStatus counts as available, and only the value
            // COMMERCE_UNAVAILABLE marks a language unavailable. So null gives true, 0 gives false
            // and 1 gives true.
            boolean commerceAvailable = commerceStatus == null
                || commerceStatus != COMMERCE_UNAVAILABLE;
            mapped.add(new DingerRealtimeLanguage(
                langKey, commerceAvailable, langText, nativeLang, tips, matchId));
        }
        return mapped;
    }

    // Returns error.code when it is non-blank, otherwise the fallback; a null error also yields
    // the fallback.
    final @Nullable String codeOr(
        @Nullable ResultError error, @NonNull String fallback) {
        if (error != null && error.code != null && !StringsKt.isBlank(error.code)) {
            return error.code;
        }
        return fallback;
    }

    // Picks the message in priority order: a non-blank error reason, then a non-blank throwable
    // message, then the fallback. For example, a blank reason with a throwable message "timeout"
    // gives "timeout".
    final @Nullable String messageOr(
        @Nullable ResultError error, @Nullable Throwable throwable,
        @NonNull String fallback) {
        if (error != null && error.reason != null && !StringsKt.isBlank(error.reason)) {
            return error.reason;
        }
        if (throwable != null && throwable.getMessage() != null
            && !StringsKt.isBlank(throwable.getMessage())) {
            return throwable.getMessage();
        }
        return fallback;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
