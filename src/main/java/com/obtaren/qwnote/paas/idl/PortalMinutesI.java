/*
 * Remote interface covering minutes operations: listing, searching, favourites, detail queries,
 * paragraph and speaker edits, meeting briefs and translation, playback and download info,
 * incognito settings and deletion. Each method takes one request object (or a bare string or map)
 * and delivers its reply to a RequestHandler typed with the expected response model. Nothing is
 * returned directly, so callers must handle results inside the handler. The interface carries the
 * same "DD" component annotation as the hot-word stub.
 */
package com.obtaren.qwnote.paas.idl;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.paas.detail.rpc.model.CollectMinutesReqModel;
import com.obtaren.qwnote.paas.detail.rpc.model.CollectMinutesRspModel;
import com.obtaren.qwnote.paas.detail.rpc.model.DeleteMinutesTaskRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MeetingBriefResponse;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdReqModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdRspModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailRequestV2;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesTaskDetailModelV2;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlResponse;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryPlayInfo;
import com.obtaren.qwnote.paas.detail.rpc.model.QuerySpeakerAudioPreviewRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SpeakerAudioPreviewResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.TranslateMeetingBriefRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.UpdateDetailTranslateLanguageRequestModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListRspModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesListByTagReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesRspModel;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesReqModel;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesRspModel;

import java.util.Map;

import org.json.JSONObject;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * Declares only signatures; the annotation value and the RemoteServiceBase parent are what tie it
 * into the RPC layer.
 */
@ComponentName2("DD")
public interface PortalMinutesI extends RemoteServiceBase {
    void batchUpdateParagraphNickName(MinutesBatchUpdateParagraphNickNameRequestModel minutesBatchUpdateParagraphNickNameRequestModel, RequestHandler<MinutesBatchUpdateParagraphNickNameResponseModel> requestHandler);

    void collectMinutes(CollectMinutesReqModel collectMinutesReqModel, RequestHandler<CollectMinutesRspModel> requestHandler);

    /**
     * Overloaded by parameter type: this version takes the detail package's delete request, while
     * the next takes the home package's class of the same simple name. Callers choose the overload
     * through the import they use, and both report through a Void handler.
     */
    void deleteTaskV2(DeleteMinutesTaskRequest deleteMinutesTaskRequest, RequestHandler<Void> requestHandler);

    void deleteTaskV2(com.obtaren.qwnote.paas.home.rpc.model.DeleteMinutesTaskRequest deleteMinutesTaskRequest, RequestHandler<Void> requestHandler);

    void fetchMinutesDataList(FetchMinutesDataListReqModel fetchMinutesDataListReqModel, RequestHandler<FetchMinutesDataListRspModel> requestHandler);

    /**
     * Tag-filtered listing reuses the response model of fetchMinutesDataList, so both calls can
     * feed the same result-handling code.
     */
    void fetchMinutesListByTag(FetchMinutesListByTagReqModel fetchMinutesListByTagReqModel, RequestHandler<FetchMinutesDataListRspModel> requestHandler);

    /**
     * Unlike the typed calls, this one takes a loose String-to-Object map and returns a raw
     * JSONObject, so the keys and response parsing are entirely up to the caller.
     */
    void getHomeTabList(Map<String, Object> map, RequestHandler<JSONObject> requestHandler);

    void getMinutesIncognitoSetting(GetMinutesIncognitoSettingRequestModel getMinutesIncognitoSettingRequestModel, RequestHandler<GetMinutesIncognitoSettingResponseModel> requestHandler);

    void minutesDetailByMinuteId(MinutesDetailByMinuteIdReqModel minutesDetailByMinuteIdReqModel, RequestHandler<MinutesDetailByMinuteIdRspModel> requestHandler);

    void minutesDetailV2(MinutesDetailRequestV2 minutesDetailRequestV2, RequestHandler<MinutesTaskDetailModelV2> requestHandler);

    void queryCollectedMinutes(QueryCollectedMinutesReqModel queryCollectedMinutesReqModel, RequestHandler<QueryCollectedMinutesRspModel> requestHandler);

    void queryDownloadUrl(QueryDownloadUrlRequest queryDownloadUrlRequest, RequestHandler<QueryDownloadUrlResponse> requestHandler);

    /**
     * Takes a bare string rather than a request model; its MeetingBriefResponse type is shared
     * with translateMeetingBrief.
     */
    void queryMeetingBrief(String str, RequestHandler<MeetingBriefResponse> requestHandler);

    /**
     * Takes a single string argument and replies with a QueryPlayInfo model.
     */
    void queryPlayInfo(String str, RequestHandler<QueryPlayInfo> requestHandler);

    void querySpeakerAudioPreview(QuerySpeakerAudioPreviewRequestModel querySpeakerAudioPreviewRequestModel, RequestHandler<SpeakerAudioPreviewResponseModel> requestHandler);

    void searchA1Minutes(SearchA1MinutesReqModel searchA1MinutesReqModel, RequestHandler<SearchA1MinutesRspModel> requestHandler);

    /**
     * Returns the same MeetingBriefResponse as queryMeetingBrief, so the translated brief can be
     * shown through the same path.
     */
    void translateMeetingBrief(TranslateMeetingBriefRequestModel translateMeetingBriefRequestModel, RequestHandler<MeetingBriefResponse> requestHandler);

    /**
     * Void handler: only success or failure is reported, with no body.
     */
    void updateDetailTranslateLanguage(UpdateDetailTranslateLanguageRequestModel updateDetailTranslateLanguageRequestModel, RequestHandler<Void> requestHandler);

    /**
     * Edits a single paragraph; batchUpdateParagraphNickName above changes nicknames across
     * paragraphs in one request.
     */
    void updateParagraph(MinutesUpdateParagraphRequestModel minutesUpdateParagraphRequestModel, RequestHandler<MinutesUpdateParagraphResponseModel> requestHandler);
}
