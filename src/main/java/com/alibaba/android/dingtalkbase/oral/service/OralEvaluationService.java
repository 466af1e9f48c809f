/*
 * Declares two calls, frag and init, each taking a nullable request model and a nullable
 * RequestHandler that receives the reply: Void for frag, InitOralResponse for init.
 */
package com.alibaba.android.dingtalkbase.oral.service;

import com.alibaba.android.dingtalkbase.oral.model.FragOralRequest;
import com.alibaba.android.dingtalkbase.oral.model.InitOralRequest;
import com.alibaba.android.dingtalkbase.oral.model.InitOralResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import android.annotation.Nullable;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface OralEvaluationService extends RemoteServiceBase {
    void frag(@Nullable FragOralRequest request, @Nullable RequestHandler<Void> handler);

    void init(@Nullable InitOralRequest request, @Nullable RequestHandler<InitOralResponse> handler);
}
