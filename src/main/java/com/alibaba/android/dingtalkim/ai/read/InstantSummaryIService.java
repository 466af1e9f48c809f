/*
 * Declares a remote service with four asynchronous calls. Each takes a request model and a
 * RequestHandler typed to the matching response. The calls generate an instant summary, summarise
 * an image, and summarise a merged message, once plainly and once for a bubble. All return void,
 * so results reach callers only through the handler.
 */
package com.alibaba.android.dingtalkim.ai.read;

import com.alibaba.android.dingtalkim.ai.read.model.ImageSummaryRequest;
import com.alibaba.android.dingtalkim.ai.read.model.ImageSummaryResponse;
import com.alibaba.android.dingtalkim.ai.read.model.InstantSummaryGenerateRequest;
import com.alibaba.android.dingtalkim.ai.read.model.InstantSummaryGenrateResponse;
import com.alibaba.android.dingtalkim.ai.read.model.MergedMsgSummaryForBubbleRequest;
import com.alibaba.android.dingtalkim.ai.read.model.MergedMsgSummaryForBubbleResponse;
import com.alibaba.android.dingtalkim.ai.read.model.MergedMsgSummaryRequest;
import com.alibaba.android.dingtalkim.ai.read.model.MergedMsgSummaryResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface InstantSummaryIService extends RemoteServiceBase {

    void generate(InstantSummaryGenerateRequest request, RequestHandler<InstantSummaryGenrateResponse> handler);

    void imageSummary(ImageSummaryRequest request, RequestHandler<ImageSummaryResponse> handler);

    void mergedMsgSummary(MergedMsgSummaryRequest request, RequestHandler<MergedMsgSummaryResponse> handler);

    /**
     * The bubble response carries only a String field named useless, so this call yields no card
     * instance id.
     */
    void mergedMsgSummaryForBubble(MergedMsgSummaryForBubbleRequest request, RequestHandler<MergedMsgSummaryForBubbleResponse> handler);
}
