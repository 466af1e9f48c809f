/*
 * Declares asynchronous remote calls for a minutes record: listing paragraphs, listing translated
 * paragraphs, asking which languages are supported, and querying or submitting feedback. Every
 * method returns void and takes a request model plus a RequestHandler typed to the matching
 * response model, so results arrive only through that handler.
 */
package com.obtaren.qwnote.paas.detail.rpc.service;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesLanguageRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesLanguageResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphTranslateRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackResponseModel;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MinutesAppI extends RemoteServiceBase {
    void minutesParagraphList(MinutesParagraphRequestModel minutesParagraphRequestModel, RequestHandler<MinutesParagraphResponseModel> requestHandler);

    /**
     * The translated list reports through the same response model as minutesParagraphList, so one
     * handler type can receive either list.
     */
    void minutesParagraphTranslateList(MinutesParagraphTranslateRequestModel minutesParagraphTranslateRequestModel, RequestHandler<MinutesParagraphResponseModel> requestHandler);

    void queryFeedback(QueryMinutesFeedbackRequestModel queryMinutesFeedbackRequestModel, RequestHandler<QueryMinutesFeedbackResponseModel> requestHandler);

    void minutesSupportLanguages(MinutesLanguageRequestModel minutesLanguageRequestModel, RequestHandler<MinutesLanguageResponseModel> requestHandler);

    void submitFeedback(SubmitMinutesFeedbackRequestModel submitMinutesFeedbackRequestModel, RequestHandler<SubmitMinutesFeedbackResponseModel> requestHandler);
}
