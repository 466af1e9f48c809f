/*
 * Fakes the minutes detail gateway in memory. Each call checks for a non-blank id, builds made-up
 * detail, transcript, brief, play-info or feedback models, and hands them to the callback's
 * onSuccess or onException before returning. Detail responses merge a record from the optional
 * file-backed server cache with fixed fallback values. The transcript is a fixed six-paragraph
 * script whose words are timed back to back. Feedback is the only state that changes:
 * submitFeedback writes a value per task that queryFeedback later reads, and a query returns the
 * cancel value until that task has a submit.
 */
package com.obtaren.qwnote.paas.detail.data

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.detail.rpc.model.ListMinutesDetailPageTabResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MeetingBriefResponse
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdReqModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdRspModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailPageTabModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailRequestV2
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSentenceModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSpeakerDisplayModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesTaskDetailModelV2
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesWordModel
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryMinutesFeedbackResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.QueryPlayInfo
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackRequestModel
import com.obtaren.qwnote.paas.detail.rpc.model.SubmitMinutesFeedbackResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.SummaryResultVO
import com.obtaren.qwnote.paas.detail.rpc.model.TranslateMeetingBriefRequestModel
import com.obtaren.qwnote.paas.mock.MockMinutesServerCache

import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * A blank audioUrl makes queryPlayInfo fail and leaves the detail play URL blank when no cached
 * local URL exists. nowProvider is read only for the fallback start time of uncached tasks.
 */
class MockMinutesDetailGateway(
    cacheFile: File? = null,
    private val audioUrl: String = "",
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) : MinutesDetailGateway {
    // Null when no cache file is given, so buildDetail then uses its fallback title, duration and
    // start time for every task.
    private val serverCache = cacheFile?.let(::MockMinutesServerCache)
    // Lives only as long as this instance; a later submit for the same task overwrites the earlier
    // value.
    private val feedbackByTaskUuid = HashMap<String, Int>()

    override fun minutesDetailByMinuteId(
        request: MinutesDetailByMinuteIdReqModel,
        callback: QNCallback<MinutesDetailByMinuteIdRspModel>,
    ) {
        // A null minuteId becomes empty so it fails the blank check instead of producing a task
        // uuid.
        val minuteId = request.minuteId.orEmpty()
        if (minuteId.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        // The short id M001 maps to mock-task-001; any other id X becomes mock-task-X, for example
        // A9 gives mock-task-A9, and the cache is then searched under that derived uuid.
        val taskUuid = if (minuteId == DEFAULT_SHORT_MINUTE_ID) DEFAULT_TASK_UUID else "mock-task-$minuteId"
        val response = MinutesDetailByMinuteIdRspModel()
        response.taskUuid = taskUuid
        response.minutesTaskDetail = buildDetail(taskUuid)
        callback.onSuccess(response)
    }

    override fun minutesDetailV2(
        request: MinutesDetailRequestV2,
        callback: QNCallback<MinutesTaskDetailModelV2>,
    ) {
        val taskUuid = request.uuid.orEmpty()
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        // The uuid is used unchanged, so detail for an id from minutesDetailByMinuteId matches
        // only if the derived uuid is passed here.
        callback.onSuccess(buildDetail(taskUuid))
    }

    override fun minutesParagraphList(
        request: MinutesParagraphRequestModel,
        callback: QNCallback<MinutesParagraphResponseModel>,
    ) {
        val taskUuid = request.taskUuid.orEmpty()
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        // Rebuilt on every call, so any non-blank taskUuid gets the same six paragraphs and the
        // paging cursors index into identical content each time.
        val transcript = buildTranscript()
        // Resume after the paragraph named by uuid, else from the first paragraph at or after startTime.
        val startIndex = request.uuid?.let { cursor ->
            transcript.indexOfFirst { it.uuid == cursor }
                .takeIf { it >= 0 }
                ?.plus(1)
        } ?: transcript.indexOfFirst { (it.startTime ?: 0L) >= (request.startTime ?: 0L) }
            .takeIf { it >= 0 }
        ?: transcript.size
        // A null page size means 100, and zero or negative sizes become 1. Example: cursor uuid 2
        // is at index 1, so start is 2; page size 3 gives end 5, returning paragraphs 3 to 5 with
        // hasNext true because 5 is less than 6.
        val pageSize = (request.pageSize ?: DEFAULT_PAGE_SIZE).coerceAtLeast(1)
        // If no cursor matches and startTime is past 36000, start equals the list size, so this
        // yields an empty page.
        val endIndex = (startIndex + pageSize).coerceAtMost(transcript.size)
        callback.onSuccess(
            MinutesParagraphResponseModel().apply {
                // subList returns a view over the freshly built list; the clamp keeps the start
                // within bounds.
                itemList = transcript.subList(startIndex.coerceAtMost(transcript.size), endIndex)
                hasNext = endIndex < transcript.size
            }
        )
    }

    override fun queryMeetingBrief(
        taskUuid: String,
        callback: QNCallback<MeetingBriefResponse>,
    ) {
        // Any non-blank id gets the same four chapters, whose begin times equal the start times of
        // transcript paragraphs 1 to 4.
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        callback.onSuccess(
            MeetingBriefResponse().apply {
                extractStatus = BRIEF_STATUS_READY
                keypoints = listOf(
                    chapter("项目背景与详情页目标", 0),
                    chapter("音频播放和原文联动方案", 7000),
                    chapter("双 ID 与数据加载策略", 14000),
                    chapter("纪要承载与后续交付", 21000),
                )
            }
        )
    }

    override fun translateMeetingBrief(
        request: TranslateMeetingBriefRequestModel,
        callback: QNCallback<MeetingBriefResponse>,
    ) {
        // Same chapter times as queryMeetingBrief, so both briefs seek to the same transcript
        // positions.
        if (request.uuid.isNullOrBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        callback.onSuccess(
            MeetingBriefResponse().apply {
                extractStatus = BRIEF_STATUS_READY
                keypoints = listOf(
                    chapter("[译] Project background and detail goals", 0),
                    chapter(
                        "[译] Audio playback and transcript linkage",
                        7000,
                    ),
                    chapter(
                        "[译] Dual ID and data loading strategy",
                        14000,
                    ),
                    chapter(
                        "[译] Summary delivery and follow-up",
                        21000,
                    ),
                )
            }
        )
    }

    override fun queryPlayInfo(taskUuid: String, callback: QNCallback<QueryPlayInfo>) {
        // A missing audio URL is reported with the same code and message as a blank task id.
        if (taskUuid.isBlank() || audioUrl.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        callback.onSuccess(
            QueryPlayInfo().apply {
                statusCode = RPC_STATUS_CODE_SUCCESS
                // Only the PC URL is filled here, while buildDetail fills mobileAudioUrl in its
                // embedded play info.
                pcAudioUrl = audioUrl
            }
        )
    }

    override fun queryFeedback(
        request: QueryMinutesFeedbackRequestModel,
        callback: QNCallback<QueryMinutesFeedbackResponseModel>,
    ) {
        val taskUuid = request.taskUuid.orEmpty()
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        callback.onSuccess(
            QueryMinutesFeedbackResponseModel().apply {
                // A task with no submitted feedback reports the cancel value.
                feedbackType = feedbackByTaskUuid[taskUuid] ?: FEEDBACK_CANCEL
            }
        )
    }

    override fun submitFeedback(
        request: SubmitMinutesFeedbackRequestModel,
        callback: QNCallback<SubmitMinutesFeedbackResponseModel>,
    ) {
        val taskUuid = request.taskUuid.orEmpty()
        if (taskUuid.isBlank()) {
            callback.onException(QNError(INVALID_ARGUMENT_CODE, INVALID_ID_MESSAGE))
            return
        }
        // A submit with no feedback type stores the cancel value, which resets the task's
        // feedback.
        feedbackByTaskUuid[taskUuid] = request.feedbackType ?: FEEDBACK_CANCEL
        callback.onSuccess(SubmitMinutesFeedbackResponseModel())
    }

    private fun buildDetail(taskUuid: String): MinutesTaskDetailModelV2 {
        // Null both when there is no cache and when no record has this uuid; every field below
        // then falls back.
        val record = serverCache?.findByTaskUuid(taskUuid)
        val durationMs = record?.durationMs ?: MOCK_DURATION_MS
        return MinutesTaskDetailModelV2().apply {
            data = PortalTaskModel().apply {
                this.taskId = record?.taskId
                this.uuid = taskUuid
                title = record?.title ?: "A1 产品讨论会"
                // Uncached tasks appear to have started one hour before the provider's current
                // time.
                startTime = record?.createdAtMs ?: (nowProvider() - 3_600_000L)
                duration = durationMs
                size = record?.sizeBytes
                businessType = BUSINESS_UPLOAD
                status = RAW_STATUS_COMPLETE
                mediaType = MEDIA_AUDIO
                sceneType = SCENE_TYPE_CLOUD
                playInfo = QueryPlayInfo().apply {
                    // A blank cached local URL is skipped in favour of the constructor's audioUrl.
                    mobileAudioUrl = record?.serverLocalUrl?.takeIf { it.isNotBlank() }
                        ?: audioUrl
                    duration = durationMs
                    size = record?.sizeBytes
                }
            }
            // Two tabs: native transcript content, and a summary tab whose URL carries its own
            // HTML; the content tab is selected by default.
            tabList = ListMinutesDetailPageTabResponseModel().apply {
                tabInfoList = listOf(
                    MinutesDetailPageTabModel().apply {
                        tabId = TAB_CONTENT
                        tabName = "原文"
                    },
                    MinutesDetailPageTabModel().apply {
                        tabId = TAB_SUMMARY
                        tabName = "纪要"
                        tabUrl = buildMockSummaryUrl()
                    },
                )
                defaultSelectTabId = TAB_CONTENT
            }
        }
    }

    private fun buildTranscript(): List<MinutesParagraphModel> {
        val items = listOf(
            paragraph(1, "张晨", 0L, listOf("大家", "上午好，", "今天", "我们", "讨论", "听记详情页。")),
            paragraph(2, "李宁", 7_000L, listOf("第一版", "先完成", "音频播放", "和", "原文联动。")),
            paragraph(3, "张晨", 14_000L, listOf("详情入口", "同时支持", "任务编号", "和", "短链接编号。")),
            paragraph(4, "王琪", 21_000L, listOf("纪要区域", "继续使用", "网页承载，", "原文", "保持原生。")),
            paragraph(5, "李宁", 28_000L, listOf("媒体地址", "优先使用", "云端，", "为空时", "再查询本地文件。")),
            paragraph(6, "张晨", 36_000L, listOf("最后", "补齐", "加载状态", "错误重试", "和事件刷新。")),
        )
        return items
    }

    private fun paragraph(
        uuid: Long,
        speaker: String,
        startTime: Long,
        words: List<String>,
    ): MinutesParagraphModel {
        // Words run back to back, 900 ms each. Paragraph 1 starts at 0 with six words, so its last
        // word spans 4500 to 5400. Paragraph 6 starts at 36000 with five words and ends at 40500,
        // inside the 45000 ms fallback duration.
        var cursor = startTime
        val wordModels = words.mapIndexed { index, word ->
            MinutesWordModel().apply {
                wordId = "$uuid-word-$index"
                this.word = word
                this.startTime = cursor
                endTime = cursor + WORD_DURATION_MS
                // Carries this word's end forward as the next word's start; keeping the old cursor
                // only matters if endTime reads back null.
                cursor = endTime ?: cursor
            }
        }
        // The label lets the nested sentence apply reach the paragraph's fields, since this there
        // is the sentence model.
        return MinutesParagraphModel().apply model@{
            this.uuid = uuid
            this.startTime = startTime
            // With no words the paragraph is zero length, ending at its start time.
            endTime = wordModels.lastOrNull()?.endTime ?: startTime
            // Words are joined with no separator, so the spaces inside the word strings are all
            // that appear in the text.
            paragraph = wordModels.joinToString("") { it.word.orEmpty() }
            speakerDisplayModel = MinutesSpeakerDisplayModel().apply {
                nickName = speaker
            }
            // One sentence spans the whole paragraph and shares the same word model list rather
            // than a copy.
            content = listOf(
                MinutesSentenceModel().apply {
                    sentence = this@model.paragraph
                    this.startTime = this@model.startTime
                    this.endTime = this@model.endTime
                    this.words = wordModels
                }
            )
        }
    }

    // Begin time is taken as an Int in milliseconds, matching the paragraph start times.
    private fun chapter(topic: String, startTime: Int): SummaryResultVO {
        return SummaryResultVO().apply {
            this.topic = topic
            beginTime = startTime
        }
    }

    private fun buildMockSummaryUrl(): String {
        val html = """
            <html><head><meta name="viewport" content="width=device-width,initial-scale=1"/></head>
            <body style="font-family:sans-serif;padding:20px;color:#222">
            <h2>会议纪要</h2><h3>结论</h3>
            <ul><li>详情页采用 Native 主框架。</li><li>原文和音频使用统一时间轴。</li><li>纪要由 H5 承载。</li></ul>
            <h3>待办</h3><p>完成详情刷新和异常状态对接。</p>
            </body></html>
        """.trimIndent()
        // URLEncoder form-encodes spaces as plus signs, which a data URL would keep literally, so
        // they are rewritten as %20.
        val encoded = URLEncoder.encode(html, StandardCharsets.UTF_8.name())
        return "data:text/html;charset=utf-8,${encoded.replace("+", "%20")}"
    }

    companion object {
        /**
         * Larger than the six-paragraph transcript, so a request without a page size gets
         * everything in one page with hasNext false.
         */
        private const val DEFAULT_PAGE_SIZE = 100
        private const val WORD_DURATION_MS = 900L
        /**
         * Fallback duration for tasks without a cache record; it covers the transcript, which ends
         * at 40500 ms.
         */
        const val MOCK_DURATION_MS = 45_000L
        private const val RPC_STATUS_CODE_SUCCESS = 200
        const val DEFAULT_TASK_UUID = "mock-task-001"
        const val DEFAULT_SHORT_MINUTE_ID = "M001"
        const val TAB_CONTENT = "content"
        const val TAB_SUMMARY = "summary"
        private const val MEDIA_AUDIO = "audio"
        private const val RAW_STATUS_COMPLETE = 14
        private const val BUSINESS_UPLOAD = 2
        private const val SCENE_TYPE_CLOUD = 0
        private const val FEEDBACK_CANCEL = 3
        private const val BRIEF_STATUS_READY = 2
        /**
         * Every validation failure in this gateway uses this code and the message below.
         */
        private const val INVALID_ARGUMENT_CODE = "-3"
        private const val INVALID_ID_MESSAGE = "mock detail id is empty"
    }
}
