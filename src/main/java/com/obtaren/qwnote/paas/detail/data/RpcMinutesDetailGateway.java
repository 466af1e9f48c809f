/*
 * Implements the minutes detail gateway over five RPC services: portal, app, note, export and
 * marked speaker. Each low-level method sends its request unchanged to one service and wraps the
 * caller's QNCallback in a RequestCallback adapter. Most use the generic adapter from
 * createHandler, which turns a null payload into a protocol error. The three calls answering with
 * Unit use dedicated adapters that ignore the payload. Higher-level operations are handed to the
 * interface's DefaultImpls together with this instance, so any gateway call they make on it lands
 * in the methods here.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.detail.model.MinutesChapter;
import com.obtaren.qwnote.paas.detail.model.MinutesDetail;
import com.obtaren.qwnote.paas.detail.model.MinutesDetailEntry;
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackState;
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackSubmission;
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget;
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview;
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerGroup;
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback;
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptPage;
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages;
import com.obtaren.qwnote.paas.detail.model.MinutesTranslatePage;
import com.obtaren.qwnote.paas.detail.rpc.model.CollectMinutesReqModel;
import com.obtaren.qwnote.paas.detail.rpc.model.DeleteMinutesTaskRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMarkedSpeakerListRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMarkedSpeakerListResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MeetingBriefResponse;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdReqModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdRspModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailRequestV2;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesLanguageRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesLanguageResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphTranslateRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesTaskDetailModelV2;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.ParagraphID;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlResponse;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.QueryPlayInfo;
import com.obtaren.qwnote.paas.detail.rpc.model.QuerySpeakerAudioPreviewRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SpeakerAudioPreviewResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.TranslateMeetingBriefRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.UpdateDetailTranslateLanguageRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.service.MinutesAppI;
import com.obtaren.qwnote.paas.detail.rpc.service.MinutesExportAppI;
import com.obtaren.qwnote.paas.detail.rpc.service.MinutesMarkedSpeakerI;
import com.obtaren.qwnote.paas.idl.PortalMinutesI;
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel;
import com.obtaren.qwnote.paas.record.idl.MinutesNoteI;
import com.obtaren.qwnote.paas.record.idl.MoziQueryNoteListReqModel;
import com.obtaren.qwnote.paas.record.idl.MoziQueryNoteListRspModel;
import com.obtaren.qwnote.rpc.LiteRPC;

import java.util.List;

import kotlin.jvm.functions.Function2;

import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class RpcMinutesDetailGateway implements MinutesDetailGateway {
    /**
     * Error code put into the QNError when a typed RPC succeeds with a null payload; it is public
     * so the separate handler class can reach it.
     */
    @Deprecated
    @NonNull public static final String PROTOCOL_ERROR_CODE = "-4";
    /**
     * Message paired with PROTOCOL_ERROR_CODE for the null-payload case. That QNError uses the
     * two-argument constructor, unlike transport errors, which pass the reason twice.
     */
    @Deprecated
    @NonNull public static final String EMPTY_RESPONSE_MESSAGE = "detail rpc response is empty";

    /**
     * T is inferred from the callback, so the service's response type must match the callback's
     * type exactly. A new adapter per call means no callback object is shared between requests.
     * Use this only where a null payload should count as an error, since that case goes to
     * onException.
     */
    private final <T> RequestCallback<T> createHandler(QNCallback<T> callback) {
        return new RpcMinutesDetailGateway$createHandler$1<>(callback);
    }

    /**
     * Target of most calls here: delete, download URL, collect, paragraph update, play info, both
     * detail lookups, nickname batch update, incognito setting, translate language, speaker audio
     * preview and both meeting brief calls.
     */
    private final PortalMinutesI portalMinutesService;
    /**
     * Serves paragraph pages, supported languages, translated paragraphs and the raw feedback
     * submit and query calls.
     */
    private final MinutesAppI minutesAppService;
    /**
     * Used only by queryNoteList.
     */
    private final MinutesNoteI minutesNoteService;
    /**
     * Used only by minutesExportLocal.
     */
    private final MinutesExportAppI minutesExportService;
    /**
     * Used only by getMarkedSpeakerList.
     */
    private final MinutesMarkedSpeakerI markedSpeakerService;

    /**
     * Stores the services as given, with no null check and no RPC lookup. A null here would throw
     * NullPointerException only once a method using that service runs.
     */
    public RpcMinutesDetailGateway(@NonNull PortalMinutesI _portalMinutesService, @NonNull MinutesAppI _minutesAppService, @NonNull MinutesNoteI _minutesNoteService, @NonNull MinutesExportAppI _minutesExportService, @NonNull MinutesMarkedSpeakerI _markedSpeakerService) {

        this.portalMinutesService=_portalMinutesService;
        this.minutesAppService=_minutesAppService;
        this.minutesNoteService=_minutesNoteService;
        this.minutesExportService=_minutesExportService;
        this.markedSpeakerService=_markedSpeakerService;
    }

    /**
     * Default-argument constructor: each set bit in i replaces the matching argument with the
     * service fetched from the LiteRPC singleton. The bits are 1 portal, 2 app, 4 note, 8 export
     * and 16 marked speaker. For example, i = 5 (binary 00101) fetches the portal and note
     * services and keeps the given app, export and marked speaker ones. The marker argument is
     * never read.
     */
    public RpcMinutesDetailGateway(PortalMinutesI _portalMinutesService, MinutesAppI _minutesAppService, MinutesNoteI _minutesNoteService, MinutesExportAppI _minutesExportService, MinutesMarkedSpeakerI _markedSpeakerService, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(
                (i & 1) != 0 ? LiteRPC.Companion.getInstance().getService(PortalMinutesI.class) : _portalMinutesService,
                (i & 2) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesAppI.class) : _minutesAppService,
                (i & 4) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesNoteI.class) : _minutesNoteService,
                (i & 8) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesExportAppI.class) : _minutesExportService,
                (i & 16) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesMarkedSpeakerI.class) : _markedSpeakerService);
    }

    /**
     * Mask 31 is binary 11111, so all five services come from LiteRPC and the null arguments are
     * never used.
     */
    public RpcMinutesDetailGateway() {
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public void minutesDeleteTask(@NonNull DeleteMinutesTaskRequest param, @NonNull QNCallback<Unit> callback) {
        // Uses a dedicated adapter rather than createHandler. The response type is Void, whose
        // only value is null, so the generic adapter would report every successful delete as an
        // empty-response error.
        portalMinutesService.deleteTaskV2(param, new RpcMinutesDetailGateway$minutesDeleteTask$1(callback));
    }

    @Override
    public void queryDownloadUrl(@NonNull QueryDownloadUrlRequest param, @NonNull QNCallback<QueryDownloadUrlResponse> callback) {
        // Like every createHandler call, a null download response reaches the callback as a
        // PROTOCOL_ERROR_CODE error, not as success.
        portalMinutesService.queryDownloadUrl(param, createHandler(callback));
    }

    @Override
    public void collectMinutes(@NonNull CollectMinutesReqModel param, @NonNull QNCallback<Unit> callback) {
        // The collect response model is discarded, and success is reported even when it is null,
        // so the caller learns only that the call did not fail.
        portalMinutesService.collectMinutes(param, new RpcMinutesDetailGateway$collectMinutes$1(callback));
    }

    @Override
    public void updateParagraph(@NonNull MinutesUpdateParagraphRequestModel param, @NonNull QNCallback<MinutesUpdateParagraphResponseModel> callback) {
        portalMinutesService.updateParagraph(param, createHandler(callback));
    }

    @Override
    public void queryPlayInfo(@NonNull String param, @NonNull QNCallback<QueryPlayInfo> callback) {
        // Takes a bare String instead of a request model and passes it to the service unchanged,
        // as queryMeetingBrief does.
        portalMinutesService.queryPlayInfo(param, createHandler(callback));
    }

    @Override
    public void minutesDetailV2(@NonNull MinutesDetailRequestV2 param, @NonNull QNCallback<MinutesTaskDetailModelV2> callback) {
        // The V2 detail lookup and the lookup by minute id below go to the same portal service but
        // return different model types.
        portalMinutesService.minutesDetailV2(param, createHandler(callback));
    }

    @Override
    public void minutesDetailByMinuteId(@NonNull MinutesDetailByMinuteIdReqModel param, @NonNull QNCallback<MinutesDetailByMinuteIdRspModel> callback) {
        portalMinutesService.minutesDetailByMinuteId(param, createHandler(callback));
    }

    @Override
    public void minutesParagraphList(@NonNull MinutesParagraphRequestModel param, @NonNull QNCallback<MinutesParagraphResponseModel> callback) {
        // The plain and translated paragraph calls both answer with MinutesParagraphResponseModel,
        // so one callback type can handle either page.
        minutesAppService.minutesParagraphList(param, createHandler(callback));
    }

    @Override
    public void minutesSupportLanguages(@NonNull MinutesLanguageRequestModel param, @NonNull QNCallback<MinutesLanguageResponseModel> callback) {
        minutesAppService.minutesSupportLanguages(param, createHandler(callback));
    }

    @Override
    public void minutesParagraphTranslateList(@NonNull MinutesParagraphTranslateRequestModel param, @NonNull QNCallback<MinutesParagraphResponseModel> callback) {
        minutesAppService.minutesParagraphTranslateList(param, createHandler(callback));
    }

    @Override
    public void submitFeedback(@NonNull SubmitMinutesFeedbackRequestModel param, @NonNull QNCallback<SubmitMinutesFeedbackResponseModel> callback) {
        // Raw RPC overload of submitFeedback. The task-level overload at the end of the class
        // takes a taskId, target and submission instead and reports only Unit.
        minutesAppService.submitFeedback(param, createHandler(callback));
    }

    @Override
    public void queryFeedback(@NonNull QueryMinutesFeedbackRequestModel param, @NonNull QNCallback<QueryMinutesFeedbackResponseModel> callback) {
        minutesAppService.queryFeedback(param, createHandler(callback));
    }

    @Override
    public void getMarkedSpeakerList(@NonNull GetMarkedSpeakerListRequestModel param, @NonNull QNCallback<GetMarkedSpeakerListResponseModel> callback) {
        markedSpeakerService.getMarkedSpeakerList(param, createHandler(callback));
    }

    @Override
    public void batchUpdateParagraphNickName(@NonNull MinutesBatchUpdateParagraphNickNameRequestModel param, @NonNull QNCallback<MinutesBatchUpdateParagraphNickNameResponseModel> callback) {
        // Low-level nickname update sent as a ready request model; changeSpeaker below is the
        // task-level entry and hands its arguments to the default implementation.
        portalMinutesService.batchUpdateParagraphNickName(param, createHandler(callback));
    }

    @Override
    public void minutesExportLocal(@NonNull MinutesExportLocalRequestModel param, @NonNull QNCallback<MinutesExportLocalResponseModel> callback) {
        // The export service's response model goes to the callback as is; a null one becomes a
        // protocol error.
        minutesExportService.minutesExportLocal(param, createHandler(callback));
    }

    @Override
    public void getMinutesIncognitoSetting(@NonNull GetMinutesIncognitoSettingRequestModel param, @NonNull QNCallback<GetMinutesIncognitoSettingResponseModel> callback) {
        portalMinutesService.getMinutesIncognitoSetting(param, createHandler(callback));
    }

    @Override
    public void updateDetailTranslateLanguage(@NonNull UpdateDetailTranslateLanguageRequestModel param, @NonNull QNCallback<Unit> callback) {
        // Uses a dedicated adapter for the same reason as minutesDeleteTask. The RPC answers Void,
        // so success is turned into Unit rather than the null payload being treated as an error.
        portalMinutesService.updateDetailTranslateLanguage(param, new RpcMinutesDetailGateway$updateDetailTranslateLanguage$1(callback));
    }

    @Override
    public void querySpeakerAudioPreview(@NonNull QuerySpeakerAudioPreviewRequestModel param, @NonNull QNCallback<SpeakerAudioPreviewResponseModel> callback) {
        portalMinutesService.querySpeakerAudioPreview(param, createHandler(callback));
    }

    @Override
    public void queryMeetingBrief(@NonNull String param, @NonNull QNCallback<MeetingBriefResponse> callback) {
        // This call and translateMeetingBrief both yield MeetingBriefResponse, so the original and
        // translated brief share one callback type.
        portalMinutesService.queryMeetingBrief(param, createHandler(callback));
    }

    @Override
    public void translateMeetingBrief(@NonNull TranslateMeetingBriefRequestModel param, @NonNull QNCallback<MeetingBriefResponse> callback) {
        portalMinutesService.translateMeetingBrief(param, createHandler(callback));
    }

    @Override
    public void queryNoteList(@NonNull MoziQueryNoteListReqModel param, @NonNull QNCallback<MoziQueryNoteListRspModel> callback) {
        // The only call made on the note service.
        minutesNoteService.queryNoteList(param, createHandler(callback));
    }

    // The following members delegate to the interface's default implementations.

    @Override
    public void changeSpeaker(@NonNull String taskId, @NonNull List<ParagraphID> paragraphIds, @Nullable ParagraphID paragraphId, @Nullable String speakerId, @NonNull String nickName, boolean updateAll, @NonNull QNCallback<MinutesBatchUpdateParagraphNickNameResponseModel> callback) {
        // DefaultImpls receives this gateway as its first argument, so any gateway method it calls
        // on that instance runs the overrides in this class. Changing a low-level method above
        // therefore changes every default that uses it.
        MinutesDetailGateway.DefaultImpls.changeSpeaker(this, taskId, paragraphIds, paragraphId, speakerId, nickName, updateAll, callback);
    }

    @Override
    public void deleteTask(@NonNull String taskId, @Nullable Long id, @Nullable Integer type, @NonNull QNCallback<Unit> callback) {
        // id and type are nullable and passed on unchanged with the taskId.
        MinutesDetailGateway.DefaultImpls.deleteTask(this, taskId, id, type, callback);
    }

    @Override
    @NonNull
    public MinutesDetail detailFromPortalTask(@NonNull PortalTaskModel task) {
        // The only delegated member that returns its result directly rather than through a
        // callback.
        return MinutesDetailGateway.DefaultImpls.detailFromPortalTask(this, task);
    }

    @Override
    public void exportContentUrl(@NonNull String taskId, @NonNull MinutesCopyContentType contentType, @Nullable String language, @NonNull QNCallback<String> callback) {
        MinutesDetailGateway.DefaultImpls.exportContentUrl(this, taskId, contentType, language, callback);
    }

    @Override
    public void loadAllSpeakerGroups(@Nullable Long id, @NonNull String taskId, @NonNull String language, @NonNull QNCallback<List<MinutesSpeakerGroup>> callback) {
        MinutesDetailGateway.DefaultImpls.loadAllSpeakerGroups(this, id, taskId, language, callback);
    }

    @Override
    public void loadChapters(@NonNull String taskId, @NonNull QNCallback<List<MinutesChapter>> callback) {
        MinutesDetailGateway.DefaultImpls.loadChapters(this, taskId, callback);
    }

    @Override
    public void loadDetail(@NonNull MinutesDetailEntry entry, @NonNull QNCallback<MinutesDetail> callback, @Nullable Function2<? super MinutesDetail, ? super QNCallback<List<MinutesNoteDetailModel>>, Unit> noteLoader) {
        // noteLoader is nullable and passed through untouched; this class supplies no loader of
        // its own.
        MinutesDetailGateway.DefaultImpls.loadDetail(this, entry, callback, noteLoader);
    }

    @Override
    public void loadFeedback(@NonNull String taskId, @NonNull MinutesFeedbackTarget target, @NonNull QNCallback<MinutesFeedbackState> callback) {
        MinutesDetailGateway.DefaultImpls.loadFeedback(this, taskId, target, callback);
    }

    @Override
    public void loadMarkedSpeakers(@NonNull QNCallback<List<String>> callback) {
        MinutesDetailGateway.DefaultImpls.loadMarkedSpeakers(this, callback);
    }

    @Override
    public void loadNotes(@NonNull String taskId, @NonNull QNCallback<List<MinutesNoteDetailModel>> callback) {
        MinutesDetailGateway.DefaultImpls.loadNotes(this, taskId, callback);
    }

    @Override
    public void loadPortalTask(@NonNull String taskId, @NonNull QNCallback<PortalTaskModel> callback) {
        MinutesDetailGateway.DefaultImpls.loadPortalTask(this, taskId, callback);
    }

    @Override
    public void loadSpeakerAudioPreview(@NonNull String taskId, @NonNull String speakerId, @NonNull QNCallback<MinutesSpeakerAudioPreview> callback) {
        MinutesDetailGateway.DefaultImpls.loadSpeakerAudioPreview(this, taskId, speakerId, callback);
    }

    @Override
    public void loadSupportLanguages(@NonNull String taskId, @NonNull QNCallback<MinutesTranslateLanguages> callback) {
        MinutesDetailGateway.DefaultImpls.loadSupportLanguages(this, taskId, callback);
    }

    @Override
    public void loadTranscript(@NonNull String taskId, @Nullable Long cursor, long offset, int pageSize, @NonNull QNCallback<MinutesTranscriptPage> callback) {
        // cursor may be null, but offset and pageSize are primitives, so every caller must supply
        // them. All four are forwarded unchanged.
        MinutesDetailGateway.DefaultImpls.loadTranscript(this, taskId, cursor, offset, pageSize, callback);
    }

    @Override
    public void loadTranscriptFeedback(@NonNull String taskId, @NonNull QNCallback<MinutesTranscriptFeedback> callback) {
        MinutesDetailGateway.DefaultImpls.loadTranscriptFeedback(this, taskId, callback);
    }

    @Override
    public void loadTranslate(@NonNull String taskId, @NonNull String targetLanguage, @Nullable Long cursor, long offset, @NonNull String sourceLanguage, int pageSize, @NonNull QNCallback<MinutesTranslatePage> callback) {
        // Argument order differs from loadTranscript: targetLanguage comes before the paging
        // values, and sourceLanguage sits between offset and pageSize. They are forwarded in that
        // same order.
        MinutesDetailGateway.DefaultImpls.loadTranslate(this, taskId, targetLanguage, cursor, offset, sourceLanguage, pageSize, callback);
    }

    @Override
    public void loadTranslatedChapters(@NonNull String taskId, @NonNull String targetLanguage, @NonNull String sourceLanguage, @Nullable String scene, @NonNull QNCallback<List<MinutesChapter>> callback) {
        MinutesDetailGateway.DefaultImpls.loadTranslatedChapters(this, taskId, targetLanguage, sourceLanguage, scene, callback);
    }

    @Override
    public void setCollected(@NonNull String taskId, boolean collected, @NonNull QNCallback<Unit> callback) {
        MinutesDetailGateway.DefaultImpls.setCollected(this, taskId, collected, callback);
    }

    @Override
    public void submitTranscriptFeedback(@NonNull String taskId, @NonNull MinutesTranscriptFeedback feedback, @NonNull QNCallback<Unit> callback) {
        MinutesDetailGateway.DefaultImpls.submitTranscriptFeedback(this, taskId, feedback, callback);
    }

    @Override
    public void updateParagraphs(@NonNull MinutesUpdateParagraphRequestModel param, @NonNull QNCallback<List<MinutesParagraphModel>> callback) {
        // This plural form reports a list of paragraph models, whereas updateParagraph above hands
        // back the raw response model.
        MinutesDetailGateway.DefaultImpls.updateParagraphs(this, param, callback);
    }

    @Override
    public void updateTranslateLanguage(@NonNull String taskId, @NonNull String language, boolean enabled, @NonNull QNCallback<Unit> callback) {
        // enabled is a primitive boolean, so the caller must always state it; it is forwarded with
        // the task and language.
        MinutesDetailGateway.DefaultImpls.updateTranslateLanguage(this, taskId, language, enabled, callback);
    }

    @Override
    public void submitFeedback(@NonNull String taskId, @NonNull MinutesFeedbackTarget target, @NonNull MinutesFeedbackSubmission submission, @NonNull QNCallback<Unit> callback) {
        // Task-level overload of submitFeedback, chosen by its four arguments. The two-argument
        // version above sends a ready request model straight to the app service.
        MinutesDetailGateway.DefaultImpls.submitFeedback(this, taskId, target, submission, callback);
    }
}
