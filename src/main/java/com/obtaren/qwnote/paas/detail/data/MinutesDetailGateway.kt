/*
 * Provides the data-access contract behind the minutes detail screen. It has two layers of
 * members. The first is raw request members that take protocol request models; most have a default
 * body that goes through onLocalException with code "-5", and three have no body at all. The
 * second is convenience methods that check their inputs, build a request model, call a raw member,
 * and adapt the response into a domain value through an anonymous QNCallback. Errors from a raw
 * call are always forwarded to the caller's callback unchanged. The interface keeps no state.
 * loadDetail chains the steps: look up the detail, then optionally fetch the incognito setting,
 * then decide whether notes exist.
 */
package com.obtaren.qwnote.paas.detail.data

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.model.MinutesChapter
import com.obtaren.qwnote.paas.detail.model.MinutesDetail
import com.obtaren.qwnote.paas.detail.model.MinutesDetailEntry
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackState
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackSubmission
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTag
import com.obtaren.qwnote.paas.detail.model.MinutesFeedbackTarget
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerGroup
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptPage
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguage
import com.obtaren.qwnote.paas.detail.model.MinutesTranslateLanguages
import com.obtaren.qwnote.paas.detail.model.MinutesTranslatePage
import com.obtaren.qwnote.paas.detail.model.MinutesDetailModelsKt.hasTab
import com.obtaren.qwnote.paas.detail.rpc.model.CollectMinutesReqModel
import com.obtaren.qwnote.paas.detail.rpc.model.DeleteMinutesTaskRequest
import com.obtaren.qwnote.paas.detail.rpc.model.GetMarkedSpeakerListRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.GetMarkedSpeakerListResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MeetingBriefResponse
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdReqModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdRspModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailRequestV2
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesFeedbackTagModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesLanguageRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesLanguageResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphTranslateRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesTaskDetailModelV2
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesUpdateParagraphResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.ParagraphID
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlRequest
import com.obtaren.qwnote.paas.detail.rpc.model.QueryDownloadUrlResponse
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryPlayInfo
import com.obtaren.qwnote.paas.detail.rpc.model.QuerySpeakerAudioPreviewRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.SpeakerAudioPreviewResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.TranslateMeetingBriefRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.UpdateDetailTranslateLanguageRequestModel
import com.obtaren.qwnote.paas.home.model.MinutesListModelsKt.isMinutesTranscriptionCompleted
import com.obtaren.qwnote.paas.record.idl.MinutesNoteDetailModel
import com.obtaren.qwnote.paas.record.idl.MoziQueryNoteListReqModel
import com.obtaren.qwnote.paas.record.idl.MoziQueryNoteListRspModel
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGatewayKt.*

interface MinutesDetailGateway {

    // Has no default body, so every implementation must provide it. loadPortalTask and
    // loadByTaskUuid both call it, and both set enableMinutesDetailTab to true.
    fun minutesDetailV2(
        model: MinutesDetailRequestV2,
        callback: QNCallback<MinutesTaskDetailModelV2>,
    )

    // Has no default body. Only loadByShortMinuteId calls it, when loadDetail receives an entry
    // with a blank taskUuid but a non-blank shortMinuteId.
    fun minutesDetailByMinuteId(
        model: MinutesDetailByMinuteIdReqModel,
        callback: QNCallback<MinutesDetailByMinuteIdRspModel>,
    )

    // Checks for a blank taskUuid before any request model is built, so a blank or whitespace-only
    // id never reaches collectMinutes. The Boolean becomes a numeric type: collected = true sends
    // 1, and collected = false sends 2.
    fun setCollected(taskUuid: String, collected: Boolean, callback: QNCallback<Unit>) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        collectMinutes(
            CollectMinutesReqModel().apply {
                this.taskUuid = taskUuid
                type = if (collected) 1 else 2
            },
            callback,
        )
    }

    // setCollected routes through this member. With the default body, a collect request ends on
    // the same "-5" onLocalException path unless an implementation overrides it.
    fun collectMinutes(model: CollectMinutesReqModel, callback: QNCallback<Unit>) {
        onLocalException(callback, "-5", notImplementedMessage("collectMinutes"))
    }

    // taskId and bizType are optional and are copied into the request as they are, so leaving them
    // out sends null for both. Only uuid is checked, and only for blank.
    fun deleteTask(
        uuid: String,
        taskId: Long? = null,
        bizType: Int? = null,
        callback: QNCallback<Unit>,
    ) {
        if (uuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        minutesDeleteTask(
            DeleteMinutesTaskRequest().apply {
                this.uuid = uuid
                this.taskId = taskId
                this.bizType = bizType
            },
            callback,
        )
    }

    // This is the raw call that deleteTask forwards to. The caller's callback is passed straight
    // through, so its Unit result comes from the implementation.
    fun minutesDeleteTask(
        request: DeleteMinutesTaskRequest,
        callback: QNCallback<Unit>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("minutesDeleteTask"))
    }

    // No convenience wrapper calls this member. Callers use it directly with a task uuid and
    // receive the protocol QueryPlayInfo model.
    fun queryPlayInfo(taskUuid: String, callback: QNCallback<QueryPlayInfo>) {
        onLocalException(callback, "-5", notImplementedMessage("queryPlayInfo"))
    }

    // Takes and returns protocol models unchanged. No wrapper in this interface adds validation
    // for it.
    fun queryDownloadUrl(
        request: QueryDownloadUrlRequest,
        callback: QNCallback<QueryDownloadUrlResponse>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("queryDownloadUrl"))
    }

    // Gets chapters by asking for the meeting brief and converting the whole response with
    // toMinutesChapters. The requested taskUuid is passed to the converter as well.
    fun loadChapters(taskUuid: String, callback: QNCallback<List<MinutesChapter>>) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        queryMeetingBrief(
            taskUuid,
            object : QNCallback<MeetingBriefResponse> {
                override fun onSuccess(data: MeetingBriefResponse) {
                    callback.onSuccess(toMinutesChapters(data, taskUuid))
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // loadChapters depends on this member. Overriding it is enough for chapter loading to work.
    fun queryMeetingBrief(taskUuid: String, callback: QNCallback<MeetingBriefResponse>) {
        onLocalException(callback, "-5", notImplementedMessage("queryMeetingBrief"))
    }

    // loadTranslatedChapters depends on this member. Both return a MeetingBriefResponse, so
    // translated and original chapters share the same toMinutesChapters conversion.
    fun translateMeetingBrief(
        model: TranslateMeetingBriefRequestModel,
        callback: QNCallback<MeetingBriefResponse>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("translateMeetingBrief"))
    }

    // Loads one page of transcript paragraphs, starting from a startTime and an optional paragraph
    // uuid cursor. The raw response is handed to deliverTranscriptPage for mapping, and only
    // errors are forwarded directly.
    fun loadTranscript(
        taskUuid: String,
        uuid: Long?,
        startTime: Long,
        pageSize: Int = 100,
        callback: QNCallback<MinutesTranscriptPage>,
    ) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        minutesParagraphList(
            MinutesParagraphRequestModel().apply {
                this.startTime = startTime
                this.taskUuid = taskUuid
                this.uuid = uuid
                // direction is always 0 here; loadTranslate sends the same fixed value.
                direction = 0
                // Clamps the page size so that it is never below 1. For example, pageSize 0 or -5
                // both become 1, while the default 100 is sent as it is.
                this.pageSize = pageSize.coerceAtLeast(1)
            },
            object : QNCallback<MinutesParagraphResponseModel> {
                override fun onSuccess(data: MinutesParagraphResponseModel) {
                    deliverTranscriptPage(data, callback)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // This is the raw paragraph call and has no default body, so implementations must supply it
    // for loadTranscript to work.
    fun minutesParagraphList(
        model: MinutesParagraphRequestModel,
        callback: QNCallback<MinutesParagraphResponseModel>,
    )

    // Same paging scheme as loadTranscript, but both taskUuid and targetLang must be non-blank.
    // sourceLang falls back to "zh" when the caller omits it.
    fun loadTranslate(
        taskUuid: String,
        targetLang: String,
        uuid: Long?,
        startTime: Long,
        sourceLang: String = "zh",
        pageSize: Int = 100,
        callback: QNCallback<MinutesTranslatePage>,
    ) {
        if (taskUuid.isBlank() || targetLang.isBlank()) {
            onLocalException(callback, "-3", "taskUuid or targetLang is empty")
            return
        }
        minutesParagraphTranslateList(
            MinutesParagraphTranslateRequestModel().apply {
                this.startTime = startTime
                this.taskUuid = taskUuid
                this.uuid = uuid
                direction = 0
                this.pageSize = pageSize.coerceAtLeast(1)
                this.sourceLang = sourceLang
                this.targetLang = targetLang
            },
            object : QNCallback<MinutesParagraphResponseModel> {
                override fun onSuccess(data: MinutesParagraphResponseModel) {
                    // The translated paragraphs come back in the same
                    // MinutesParagraphResponseModel as the plain transcript, but they are mapped
                    // by deliverTranslatePage into a MinutesTranslatePage.
                    deliverTranslatePage(data, callback)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Shares its response type with minutesParagraphList. Only loadTranslate calls it.
    fun minutesParagraphTranslateList(
        model: MinutesParagraphTranslateRequestModel,
        callback: QNCallback<MinutesParagraphResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("minutesParagraphTranslateList"))
    }

    // Delegates to a fresh GetAllParagraphListManagerLWP built around this gateway on every call,
    // so nothing is carried over between two calls from this method. No blank check is done here.
    fun loadAllSpeakerGroups(
        taskId: Long?,
        taskUuid: String,
        mirrorKey: String,
        callback: QNCallback<List<MinutesSpeakerGroup>>,
    ) {
        GetAllParagraphListManagerLWP(this).loadSpeakerGroups(taskId, taskUuid, mirrorKey, callback)
    }

    // loadMarkedSpeakers calls this member with an empty request model and post-processes the
    // names.
    fun getMarkedSpeakerList(
        model: GetMarkedSpeakerListRequestModel,
        callback: QNCallback<GetMarkedSpeakerListResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("getMarkedSpeakerList"))
    }

    // loadDetail calls this only for incognito tasks. A failure here does not fail the detail
    // load.
    fun getMinutesIncognitoSetting(
        model: GetMinutesIncognitoSettingRequestModel,
        callback: QNCallback<GetMinutesIncognitoSettingResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("getMinutesIncognitoSetting"))
    }

    // changeSpeaker is the validated entry point to this call. Its response model is returned to
    // the caller without any mapping.
    fun batchUpdateParagraphNickName(
        model: MinutesBatchUpdateParagraphNickNameRequestModel,
        callback: QNCallback<MinutesBatchUpdateParagraphNickNameResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("batchUpdateParagraphNickName"))
    }

    // Rejects a blank taskUuid and an empty paragraph list before any request is built. uid and
    // currentParagraph may be null and are sent as they are; nickName is not checked.
    fun changeSpeaker(
        taskUuid: String,
        paragraphIDList: List<ParagraphID>,
        currentParagraph: ParagraphID?,
        uid: String?,
        nickName: String,
        globalChange: Boolean,
        callback: QNCallback<MinutesBatchUpdateParagraphNickNameResponseModel>,
    ) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        if (paragraphIDList.isEmpty()) {
            onLocalException(callback, "-3", "paragraphIds is empty")
            return
        }
        batchUpdateParagraphNickName(
            MinutesBatchUpdateParagraphNickNameRequestModel().apply {
                this.taskUuid = taskUuid
                this.paragraphIDList = paragraphIDList
                this.uid = uid
                this.nickName = nickName
                // The flag travels as text: true becomes "true" and false becomes "false".
                this.globalChange = globalChange.toString()
                this.currentParagraph = currentParagraph
            },
            callback,
        )
    }

    // updateParagraphs wraps this member and reduces its response to the item list.
    fun updateParagraph(
        model: MinutesUpdateParagraphRequestModel,
        callback: QNCallback<MinutesUpdateParagraphResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("updateParagraph"))
    }

    // Keeps only the updated paragraph list from the response. A null itemList is turned into an
    // empty list, so callers never receive null on success.
    fun updateParagraphs(
        model: MinutesUpdateParagraphRequestModel,
        callback: QNCallback<List<MinutesParagraphModel>>,
    ) {
        updateParagraph(
            model,
            object : QNCallback<MinutesUpdateParagraphResponseModel> {
                override fun onSuccess(data: MinutesUpdateParagraphResponseModel) {
                    callback.onSuccess(data.itemList ?: emptyList())
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // loadSupportLanguages calls this with fixed source settings.
    fun minutesSupportLanguages(
        model: MinutesLanguageRequestModel,
        callback: QNCallback<MinutesLanguageResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("minutesSupportLanguages"))
    }

    // updateTranslateLanguage forwards the caller's Unit callback here directly, so any success
    // from the implementation reaches the caller unchanged.
    fun updateDetailTranslateLanguage(
        model: UpdateDetailTranslateLanguageRequestModel,
        callback: QNCallback<Unit>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("updateDetailTranslateLanguage"))
    }

    // Used by loadNotes, which is also the fallback notes check in
    // deliverDetailWithNotesAvailability when no custom loader is given.
    fun queryNoteList(
        model: MoziQueryNoteListReqModel,
        callback: QNCallback<MoziQueryNoteListRspModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("queryNoteList"))
    }

    // loadFeedback calls this, with aiTaskType taken from the feedback target.
    fun queryFeedback(
        model: QueryMinutesFeedbackRequestModel,
        callback: QNCallback<QueryMinutesFeedbackResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("queryFeedback"))
    }

    // This overload takes the protocol request model. The overload further down takes a target and
    // a domain submission and calls this one.
    fun submitFeedback(
        model: SubmitMinutesFeedbackRequestModel,
        callback: QNCallback<SubmitMinutesFeedbackResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("submitFeedback"))
    }

    // The request carries only the task uuid. loadSpeakerAudioPreview picks out the wanted speaker
    // from the returned list on the client side.
    fun querySpeakerAudioPreview(
        model: QuerySpeakerAudioPreviewRequestModel,
        callback: QNCallback<SpeakerAudioPreviewResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("querySpeakerAudioPreview"))
    }

    // Requests a plain-text export with timestamps and speakers included and no bilingual output.
    // The content type comes from type.serverValue and targetLang may be null. On success, only
    // the export URL string is delivered.
    fun exportContentUrl(
        taskUuid: String,
        type: MinutesCopyContentType,
        targetLang: String? = null,
        callback: QNCallback<String>,
    ) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        minutesExportLocal(
            MinutesExportLocalRequestModel().apply {
                this.taskUuid = taskUuid
                timestamp = true
                speaker = true
                exportFileType = "TXT"
                this.targetLang = targetLang
                supportBilingual = false
                exportContentType = type.serverValue
            },
            object : QNCallback<MinutesExportLocalResponseModel> {
                override fun onSuccess(data: MinutesExportLocalResponseModel) {
                    // A null URL becomes empty, so both a missing and a whitespace-only URL reach
                    // the "-4" path instead of onSuccess.
                    val url = data.exportUrl.orEmpty()
                    if (url.isBlank()) {
                        onLocalException(callback, "-4", "export url is empty")
                        return
                    }
                    callback.onSuccess(url)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // exportContentUrl is the caller of this member. It fixes the file type to "TXT".
    fun minutesExportLocal(
        model: MinutesExportLocalRequestModel,
        callback: QNCallback<MinutesExportLocalResponseModel>,
    ) {
        onLocalException(callback, "-5", notImplementedMessage("minutesExportLocal"))
    }

    // Reuses loadFeedback for the transcript target and passes on only the selection, dropping any
    // tags.
    fun loadTranscriptFeedback(
        taskUuid: String,
        callback: QNCallback<MinutesTranscriptFeedback>,
    ) {
        loadFeedback(taskUuid, MinutesFeedbackTarget.TRANSCRIPT, object : QNCallback<MinutesFeedbackState> {
            override fun onSuccess(data: MinutesFeedbackState) {
                callback.onSuccess(data.selection)
            }

            override fun onException(e: QNError) {
                callback.onException(e)
            }
        })
    }

    // Loads the feedback state for one target. The protocol feedbackType is converted by
    // toTranscriptFeedback, and the tags are cleaned before delivery.
    fun loadFeedback(
        taskUuid: String,
        target: MinutesFeedbackTarget,
        callback: QNCallback<MinutesFeedbackState>,
    ) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        queryFeedback(
            QueryMinutesFeedbackRequestModel().apply {
                this.taskUuid = taskUuid
                aiTaskType = target.aiTaskType
            },
            object : QNCallback<QueryMinutesFeedbackResponseModel> {
                override fun onSuccess(data: QueryMinutesFeedbackResponseModel) {
                    callback.onSuccess(
                        MinutesFeedbackState(
                            selection = toTranscriptFeedback(data.feedbackType),
                            tags = data.tags.orEmpty().mapNotNull { tag ->
                                val key = tag.key.orEmpty().trim()
                                val text = tag.tagText.orEmpty().trim()
                                // A tag survives only if both its key and its text are non-empty
                                // after trimming. For example, key " a " with text " b " becomes
                                // ("a", "b"), while key " a " with a null or empty text is
                                // dropped.
                                if (key.isEmpty() || text.isEmpty()) {
                                    null
                                } else {
                                    MinutesFeedbackTag(key = key, text = text)
                                }
                            },
                        ),
                    )
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Builds a submission from the feedback value alone; every other field of
    // MinutesFeedbackSubmission keeps its default.
    fun submitTranscriptFeedback(
        taskUuid: String,
        feedback: MinutesTranscriptFeedback,
        callback: QNCallback<Unit>,
    ) {
        submitFeedback(
            taskUuid = taskUuid,
            target = MinutesFeedbackTarget.TRANSCRIPT,
            submission = MinutesFeedbackSubmission(feedback = feedback),
            callback = callback,
        )
    }

    // The blank-uuid check happens here, so it also covers submitTranscriptFeedback. The response
    // body is ignored and the caller only receives Unit.
    fun submitFeedback(
        taskUuid: String,
        target: MinutesFeedbackTarget,
        submission: MinutesFeedbackSubmission,
        callback: QNCallback<Unit>,
    ) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        // Overload resolution picks the protocol-model submitFeedback here, because the first
        // argument is a SubmitMinutesFeedbackRequestModel.
        submitFeedback(
            SubmitMinutesFeedbackRequestModel().apply {
                this.taskUuid = taskUuid
                aiTaskType = target.aiTaskType
                feedbackType = toProtocolFeedbackType(submission.feedback)
                // Each domain tag is copied field by field into a new protocol tag model. An empty
                // tag list is sent as an empty list.
                tags = submission.tags.map { tag ->
                    MinutesFeedbackTagModel().apply {
                        key = tag.key
                        tagText = tag.text
                    }
                }
                remarks = submission.remarks
                shareChecked = submission.shareChecked
            },
            object : QNCallback<SubmitMinutesFeedbackResponseModel> {
                override fun onSuccess(data: SubmitMinutesFeedbackResponseModel) {
                    callback.onSuccess(Unit)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // A null noteList in the response is delivered as an empty list. That is what lets
    // deliverDetailWithNotesAvailability treat "no notes" and "nothing returned" the same.
    fun loadNotes(taskUuid: String, callback: QNCallback<List<MinutesNoteDetailModel>>) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        queryNoteList(
            MoziQueryNoteListReqModel().apply { this.taskUuid = taskUuid },
            object : QNCallback<MoziQueryNoteListRspModel> {
                override fun onSuccess(data: MoziQueryNoteListRspModel) {
                    callback.onSuccess(data.noteList ?: emptyList())
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Fetches only the portal task from the detail call and checks that it belongs to the
    // requested uuid.
    fun loadPortalTask(taskUuid: String, callback: QNCallback<PortalTaskModel>) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        minutesDetailV2(
            MinutesDetailRequestV2().apply {
                uuid = taskUuid
                enableMinutesDetailTab = true
            },
            object : QNCallback<MinutesTaskDetailModelV2> {
                override fun onSuccess(data: MinutesTaskDetailModelV2) {
                    val portalTask = data.data
                    // A response that succeeds but carries no task is turned into a "-4" local
                    // error, not a null success.
                    if (portalTask == null) {
                        onLocalException(callback, "-4", "minutes detail has no portal task")
                        return
                    }
                    val detailTaskUuid = portalTask.uuid.orEmpty()
                    // A returned uuid that differs from the requested one is rejected. A blank
                    // returned uuid is filled in instead. For example, requesting "A" and getting
                    // "" sets the uuid to "A", while getting "B" leads to "-4".
                    if (detailTaskUuid.isNotBlank() && detailTaskUuid != taskUuid) {
                        onLocalException(callback, "-4", "minutes detail taskUuid mismatch")
                        return
                    }
                    if (detailTaskUuid.isBlank()) {
                        // This assigns into the response object itself, so the PortalTaskModel
                        // handed to onSuccess carries the requested uuid.
                        portalTask.uuid = taskUuid
                    }
                    callback.onSuccess(portalTask)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Source language is fixed to "zh", and needReturnSource and enableUseNewLanguageList are
    // always sent as true.
    fun loadSupportLanguages(taskUuid: String, callback: QNCallback<MinutesTranslateLanguages>) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        minutesSupportLanguages(
            MinutesLanguageRequestModel().apply {
                sourceLang = "zh"
                needReturnSource = true
                this.taskUuid = taskUuid
                enableUseNewLanguageList = true
            },
            object : QNCallback<MinutesLanguageResponseModel> {
                // Languages whose langKey is null or blank are dropped. A language counts as
                // available only when commerceStatus is exactly 1, so null, 0 or any other value
                // gives false. Missing texts become empty strings.
                override fun onSuccess(data: MinutesLanguageResponseModel) {
                    callback.onSuccess(
                        MinutesTranslateLanguages(
                            languages = data.languages.orEmpty().mapNotNull { language ->
                                language.langKey?.takeIf { it.isNotBlank() }?.let { langKey ->
                                    MinutesTranslateLanguage(
                                        key = langKey,
                                        nativeName = language.nativeLang.orEmpty(),
                                        localizedName = language.langText.orEmpty(),
                                        available = language.commerceStatus == 1,
                                    )
                                }
                            },
                            commerceText = data.text.orEmpty(),
                            commerceButtonText = data.buttonText.orEmpty(),
                            commerceJumpUrl = data.jumpUrl.orEmpty(),
                            unavailableToast = data.toastText.orEmpty(),
                        ),
                    )
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // A blank taskUuid is an error, but a blank speakerUniqueId is a successful null result with
    // no request sent.
    fun loadSpeakerAudioPreview(
        taskUuid: String,
        speakerUniqueId: String,
        callback: QNCallback<MinutesSpeakerAudioPreview?>,
    ) {
        if (taskUuid.isBlank()) {
            onLocalException(callback, "-3", "taskUuid is empty")
            return
        }
        if (speakerUniqueId.isBlank()) {
            callback.onSuccess(null)
            return
        }
        querySpeakerAudioPreview(
            QuerySpeakerAudioPreviewRequestModel().apply { uuid = taskUuid },
            object : QNCallback<SpeakerAudioPreviewResponseModel> {
                override fun onSuccess(data: SpeakerAudioPreviewResponseModel) {
                    val speaker = data.speakerList.orEmpty().firstOrNull { it.speakerUid == speakerUniqueId }
                    callback.onSuccess(toDomainModel(speaker?.speakerAudio))
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Both the uuid and the language must be non-blank. The bilingual flag is copied as it is, and
    // the caller's callback receives the raw Unit result.
    fun updateTranslateLanguage(
        uuid: String,
        translateLanguage: String,
        enableBilingual: Boolean,
        callback: QNCallback<Unit>,
    ) {
        if (uuid.isBlank() || translateLanguage.isBlank()) {
            onLocalException(callback, "-3", "taskUuid or translateLanguage is empty")
            return
        }
        updateDetailTranslateLanguage(
            UpdateDetailTranslateLanguageRequestModel().apply {
                this.uuid = uuid
                this.translateLanguage = translateLanguage
                translateEnableBilingual = enableBilingual
            },
            callback,
        )
    }

    // Uses the same validation as loadTranslate. summaryKey is optional and passed through even
    // when null, and the result goes through the same toMinutesChapters as loadChapters.
    fun loadTranslatedChapters(
        taskUuid: String,
        targetLang: String,
        sourceLang: String = "zh",
        summaryKey: String? = null,
        callback: QNCallback<List<MinutesChapter>>,
    ) {
        if (taskUuid.isBlank() || targetLang.isBlank()) {
            onLocalException(callback, "-3", "taskUuid or targetLang is empty")
            return
        }
        translateMeetingBrief(
            TranslateMeetingBriefRequestModel().apply {
                uuid = taskUuid
                this.sourceLang = sourceLang
                this.targetLang = targetLang
                this.summaryKey = summaryKey
            },
            object : QNCallback<MeetingBriefResponse> {
                override fun onSuccess(data: MeetingBriefResponse) {
                    callback.onSuccess(toMinutesChapters(data, taskUuid))
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // For each speaker, the trimmed displayName is used if it is non-blank; otherwise the trimmed
    // normalizedName is used. Speakers with neither are dropped. distinct runs after trimming and
    // keeps the first-seen order, so " Ann " and "Ann" give ["Ann"].
    fun loadMarkedSpeakers(callback: QNCallback<List<String>>) {
        getMarkedSpeakerList(GetMarkedSpeakerListRequestModel(), object : QNCallback<GetMarkedSpeakerListResponseModel> {
            override fun onSuccess(data: GetMarkedSpeakerListResponseModel) {
                callback.onSuccess(
                    data.speakerList.orEmpty().mapNotNull { speaker ->
                        speaker.displayName?.trim()
                            .takeIf { !it.isNullOrBlank() }
                            ?: speaker.normalizedName?.trim()?.takeIf { it.isNotBlank() }
                    }.distinct(),
                )
            }

            override fun onException(e: QNError) {
                callback.onException(e)
            }
        })
    }

    // Builds a detail from a task already in hand, with no request. A null uuid becomes the empty
    // string, and an empty list is passed as the third argument to toDetail.
    fun detailFromPortalTask(model: PortalTaskModel): MinutesDetail {
        return toDetail(
            model,
            model.uuid.orEmpty(),
            emptyList(),
        )
    }

    // taskUuid takes priority over shortMinuteId. If both are blank, the caller receives "-3" and
    // nothing is requested. unfinishedNotesLoader only matters for tasks whose transcription is
    // not complete.
    fun loadDetail(
        entry: MinutesDetailEntry,
        callback: QNCallback<MinutesDetail>,
        unfinishedNotesLoader: ((MinutesDetail, QNCallback<List<MinutesNoteDetailModel>>) -> Unit)? = null,
    ) {
        // Both lookup paths report into this one callback, so the incognito and notes steps run in
        // the same way whichever id was used.
        val detailCallback = object : QNCallback<MinutesDetail> {
            override fun onSuccess(data: MinutesDetail) {
                val taskUuid = data.portalTaskModel.uuid.orEmpty()
                // The incognito setting is fetched only when isIncognitoMode is exactly true, so
                // null counts as not incognito, and only when a uuid is known.
                if (data.portalTaskModel.isIncognitoMode == true && taskUuid.isNotBlank()) {
                    getMinutesIncognitoSetting(
                        GetMinutesIncognitoSettingRequestModel().apply {
                            uuid = taskUuid
                        },
                        object : QNCallback<GetMinutesIncognitoSettingResponseModel> {
                            override fun onSuccess(incognitoSetting: GetMinutesIncognitoSettingResponseModel) {
                                deliverDetailWithNotesAvailability(
                                    detail = data.copy(incognitoSetting = incognitoSetting),
                                    callback = callback,
                                    unfinishedNotesLoader = unfinishedNotesLoader,
                                )
                            }

                            // If the incognito setting cannot be loaded, the detail is still
                            // delivered without it, so this step never fails loadDetail.
                            override fun onException(e: QNError) {
                                deliverDetailWithNotesAvailability(
                                    detail = data,
                                    callback = callback,
                                    unfinishedNotesLoader = unfinishedNotesLoader,
                                )
                            }
                        },
                    )
                    // Without this return, the detail would be delivered a second time by the call
                    // below, before the incognito request had answered.
                    return
                }
                deliverDetailWithNotesAvailability(
                    detail = data,
                    callback = callback,
                    unfinishedNotesLoader = unfinishedNotesLoader,
                )
            }

            override fun onException(e: QNError) {
                callback.onException(e)
            }
        }
        when {
            // entry.taskUuid is passed as it is; the isNotBlank check above guarantees that
            // loadByTaskUuid never sees a blank id.
            entry.taskUuid.isNotBlank() -> loadByTaskUuid(entry.taskUuid, detailCallback)
            entry.shortMinuteId.isNotBlank() -> loadByShortMinuteId(entry.shortMinuteId, detailCallback)
            else -> onLocalException(callback, "-3", "taskUuid and shortMinuteId are empty")
        }
    }

    // Sends both the uuid from the response and the uuid that was requested to deliverDetail,
    // which receives the raw response with both.
    private fun loadByTaskUuid(taskUuid: String, callback: QNCallback<MinutesDetail>) {
        minutesDetailV2(
            MinutesDetailRequestV2().apply {
                uuid = taskUuid
                enableMinutesDetailTab = true
            },
            object : QNCallback<MinutesTaskDetailModelV2> {
                override fun onSuccess(data: MinutesTaskDetailModelV2) {
                    deliverDetail(data, data.data?.uuid.orEmpty(), taskUuid, callback)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Looks up by the short minute id. The whole response goes to the other deliverDetail
    // overload.
    private fun loadByShortMinuteId(minuteId: String, callback: QNCallback<MinutesDetail>) {
        minutesDetailByMinuteId(
            MinutesDetailByMinuteIdReqModel().apply {
                this.minuteId = minuteId
            },
            object : QNCallback<MinutesDetailByMinuteIdRspModel> {
                override fun onSuccess(data: MinutesDetailByMinuteIdRspModel) {
                    deliverDetail(data, callback)
                }

                override fun onException(e: QNError) {
                    callback.onException(e)
                }
            },
        )
    }

    // Finished transcriptions take the note tab from the detail tabs; others check whether any notes exist.
    private fun deliverDetailWithNotesAvailability(
        detail: MinutesDetail,
        callback: QNCallback<MinutesDetail>,
        unfinishedNotesLoader: ((MinutesDetail, QNCallback<List<MinutesNoteDetailModel>>) -> Unit)?,
    ) {
        if (isMinutesTranscriptionCompleted(detail.portalTaskModel)) {
            callback.onSuccess(detail.copy(hasNotes = hasTab(detail, "note")))
            return
        }
        // After the completed-transcription check, a missing uuid means notes cannot be looked up,
        // so hasNotes is set to false without a request.
        val taskUuid = detail.portalTaskModel.uuid.orEmpty()
        if (taskUuid.isBlank()) {
            callback.onSuccess(detail.copy(hasNotes = false))
            return
        }
        val notesCallback = object : QNCallback<List<MinutesNoteDetailModel>> {
            override fun onSuccess(data: List<MinutesNoteDetailModel>) {
                callback.onSuccess(detail.copy(hasNotes = data.isNotEmpty()))
            }

            // A failed notes check is reported as hasNotes = false. The detail itself is never
            // failed at this stage.
            override fun onException(e: QNError) {
                callback.onSuccess(detail.copy(hasNotes = false))
            }
        }
        // When a loader is given, invoke returns Unit, which is non-null, so the elvis operator
        // does not run loadNotes. Only a null loader falls back to loadNotes.
        unfinishedNotesLoader?.invoke(detail, notesCallback) ?: loadNotes(taskUuid, notesCallback)
    }
}
