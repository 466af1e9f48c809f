/*
 * Sends one hot word to the remote service and turns the reply into a QNCallback result.
 * addPersonalHotWord tags each call with a fresh random request id, wraps the word in a
 * one-element request model and logs the start. It then forwards the outcome through an anonymous
 * RequestCallback: failures are logged and mapped to a QNError, and replies are logged and
 * reported as success. The RPC stub is fixed at construction; by default it comes from the LiteRPC
 * singleton.
 */
package com.obtaren.qwnote.paas.hotword;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.hotword.idl.MoziAddPersonalHotWordRequestModel;
import com.obtaren.qwnote.paas.hotword.idl.MoziAddPersonalHotWordResultModel;
import com.obtaren.qwnote.paas.hotword.idl.MoziPersonalHotWordAppI;
import com.obtaren.qwnote.rpc.LiteRPC;

import java.util.UUID;


import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringBuilderHelper2;
import unnamed.StringBuilders;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HotWordServiceImpl implements HotWordService {
    /**
     * The same two strings are written literally into every QNTrace call below, so changing these
     * constants alone leaves the log output unchanged.
     */
    @Deprecated
    @NonNull
    public static final String LOG_MODULE = "HotWord";
    @Deprecated
    @NonNull
    public static final String LOG_TAG = "HotWordService";
    @NonNull
    private static final Companion Companion = new Companion(null);
    @NonNull
    private final MoziPersonalHotWordAppI rpcService;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public HotWordServiceImpl() {
        this(null, 1, null);
    }

    /**
     * Bit 0 of i10 selects the default: when set, the passed stub is ignored and the LiteRPC
     * service is used instead; the no-argument constructor passes 1, so it always takes that path.
     */
    public HotWordServiceImpl(MoziPersonalHotWordAppI moziPersonalHotWordAppI, int i10, DefaultConstructorMarker defaultConstructorMarker) {
        this((i10 & 1) != 0 ? LiteRPC.Companion.getInstance().getService(MoziPersonalHotWordAppI.class) : moziPersonalHotWordAppI);
    }

    @Override // com.obtaren.qwnote.paas.hotword.HotWordService
    public void addPersonalHotWord(@NonNull final String hotWord, @NonNull final QNCallback<Unit> callback) {
        // These getClass() calls serve only as null checks: a null word or callback throws
        // NullPointerException before any request is built.
        hotWord.getClass();
        callback.getClass();
        // A new UUID per call goes into the request and into every log line for it, so start,
        // failure and success entries can be matched.
        final String requestId = UUID.randomUUID().toString();
        requestId.getClass();
        MoziAddPersonalHotWordRequestModel moziAddPersonalHotWordRequestModel = new MoziAddPersonalHotWordRequestModel();
        moziAddPersonalHotWordRequestModel.requestId = requestId;
        // The request always carries exactly one word, which is why the start log hardcodes
        // hotWordCount=1.
        moziAddPersonalHotWordRequestModel.hotWordList = kotlin.collections.CollectionsKt.listOf(hotWord);
        QNTrace.i("HotWord", "HotWordService", "addPersonalHotWord start, requestId=" + requestId + ", hotWordCount=1");
        this.rpcService.addPersonalHotWord(moziAddPersonalHotWordRequestModel, new RequestCallback<MoziAddPersonalHotWordResultModel>() {
            @Override
            public void onException(@NonNull String code, @NonNull String reason, @Nullable Throwable throwable) {
                // The error line ends with the request id, code and reason appended in that order.
                StringBuilder newStringBuilder = StringBuilders.newStringBuilder(code, reason, "addPersonalHotWord failed, requestId=");
                StringBuilderHelper2.appendAll(newStringBuilder, requestId, ", code=", code, ", reason=");
                newStringBuilder.append(reason);
                QNTrace.e("HotWord", "HotWordService", newStringBuilder.toString());
                // The Throwable is not passed on; the caller's QNError receives the code plus the
                // reason twice.
                callback.onException(new QNError(code, reason, reason));
            }

            @Override
            public void onLoadSuccess(@Nullable MoziAddPersonalHotWordResultModel response) {
                StringBuilder sb2 = new StringBuilder("addPersonalHotWord success, requestId=");
                sb2.append(requestId);
                sb2.append(", resultCode=");
                // A null response is logged as resultCode=null. onSuccess is still called with
                // Unit, whatever code the reply holds.
                sb2.append(response != null ? response.code : null);
                QNTrace.i("HotWord", "HotWordService", sb2.toString());
                callback.onSuccess(Unit.INSTANCE);
            }
        });
    }

    /**
     * Primary constructor; a null stub throws NullPointerException through the getClass() check.
     */
    public HotWordServiceImpl(@NonNull MoziPersonalHotWordAppI rpcService) {
        rpcService.getClass();
        this.rpcService = rpcService;
    }
}
