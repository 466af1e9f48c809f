/*
 * Converts RPC responses for a minutes record into domain results, reporting each validation
 * failure to the caller's QNCallback as a QNError with code "-4". The minute-id detail response
 * enters through the two-argument deliverDetail, which unwraps it and hands off to the
 * four-argument overload. That overload validates the response and builds the MinutesDetail
 * through toDetail. Transcript and translation pages go through their own deliver methods, which
 * derive the next page's cursor from the last item. Smaller helpers map speaker audio previews,
 * key-point chapters and feedback values between wire and domain forms.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.detail.model.MinutesChapter;
import com.obtaren.qwnote.paas.detail.model.MinutesDetail;
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph;
import com.obtaren.qwnote.paas.detail.model.MinutesParagraphTranslation;
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview;
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptFeedback;
import com.obtaren.qwnote.paas.detail.model.MinutesTranscriptPage;
import com.obtaren.qwnote.paas.detail.model.MinutesTranslatePage;
import com.obtaren.qwnote.paas.detail.rpc.model.ListMinutesDetailPageTabResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MeetingBriefResponse;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailByMinuteIdRspModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailPageTabModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesTaskDetailModelV2;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SpeakerAudioPreviewModel;
import com.obtaren.qwnote.paas.detail.rpc.model.SummaryResultVO;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.StringConcat;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMinutesDetailGateway.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesDetailGateway.kt\ncom/obtaren/qwnote/paas/detail/data/MinutesDetailGatewayKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,1112:1\n1#2:1113\n1#2:1128\n1#2:1144\n1549#3:1114\n1620#3,3:1115\n1603#3,9:1118\n1855#3:1127\n1856#3:1129\n1612#3:1130\n1569#3,11:1131\n1864#3,2:1142\n1866#3:1145\n1580#3:1146\n*S KotlinDebug\n*F\n+ 1 MinutesDetailGateway.kt\ncom/obtaren/qwnote/paas/detail/data/MinutesDetailGatewayKt\n*L\n1023#1:1128\n1044#1:1144\n1002#1:1114\n1002#1:1115,3\n1023#1:1118,9\n1023#1:1127\n1023#1:1129\n1023#1:1130\n1044#1:1131,11\n1044#1:1142,2\n1044#1:1145\n1044#1:1146\n*E\n")
public final class MinutesDetailGatewayKt {
    
    private static final int RPC_STATUS_CODE_SUCCESS = 200;
    
    private static final int BUSINESS_MEETING = 0;
    
    private static final int BUSINESS_EXAMPLE = 1;
    
    private static final int BUSINESS_FLASH_HOME = 5;
    
    private static final int BUSINESS_ASR = 9;
    
    private static final int PARAGRAPH_DIRECTION_FORWARD = 0;
    
    private static final int COMMERCE_STATUS_ENABLED = 1;
    
    @NonNull()
    private static final java.lang.String TRANSLATE_SOURCE_LANG = "zh";
    
    private static final int DEFAULT_PAGE_SIZE = 100;
    
    private static final int COLLECT_TYPE_ADD = 1;
    
    private static final int COLLECT_TYPE_REMOVE = 2;
    
    /**
     * Feedback codes on the wire: toProtocolFeedbackType writes them and toTranscriptFeedback
     * reads them back.
     */
    private static final int FEEDBACK_LIKE = 1;
    
    private static final int FEEDBACK_DISLIKE = 2;
    
    private static final int FEEDBACK_CANCEL = 3;
    
    @NonNull()
    private static final java.lang.String EXPORT_CONTENT_TYPE_SUMMARY = "summary";
    
    @NonNull()
    private static final java.lang.String EXPORT_CONTENT_TYPE_TRANSCRIPT = "content";
    
    @NonNull()
    private static final java.lang.String EXPORT_FILE_TYPE_TXT = "TXT";
    
    /**
     * Code given to every failure that these helpers report through onLocalException.
     */
    @NonNull()
    private static final java.lang.String PROTOCOL_ERROR_CODE = "-4";
    
    @NonNull()
    private static final java.lang.String INVALID_ARGUMENT_CODE = "-3";
    
    @NonNull()
    private static final java.lang.String NOT_IMPLEMENTED_CODE = "-5";
    
    /**
     * Checks run in this order, and the first one that fails ends the call with a -4 error: a
     * non-blank context, missing data, then a task UUID that is still blank after the fallback.
     * For example, taskUuid "" with fallbackUuid "t1" goes on with "t1", while two blank values
     * fail.
     */
    static final void deliverDetail(MinutesTaskDetailModelV2 detailModel, String taskUuid, String fallbackUuid, QNCallback<MinutesDetail> callback) {
        String context = detailModel.context;
        if (context != null && !StringsKt.isBlank(context)) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "detail response contains unsupported authorization context");
            return;
        }
        PortalTaskModel data = detailModel.data;
        if (data == null) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "detail response data is empty");
            return;
        }
        // isBlank treats whitespace-only text as blank, so "  " also falls back.
        if (StringsKt.isBlank(taskUuid)) {
            taskUuid = fallbackUuid;
        }
        if (StringsKt.isBlank(taskUuid)) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "detail response taskUuid is empty");
            return;
        }
        // A missing tab list is not an error, and the detail is built with no tabs.
        ListMinutesDetailPageTabResponseModel tabList = detailModel.tabList;
        List<MinutesDetailPageTabModel> tabInfoList = tabList != null ? tabList.tabInfoList : null;
        if (tabInfoList == null) {
            tabInfoList = CollectionsKt.emptyList();
        }
        callback.onSuccess(toDetail(data, taskUuid, tabInfoList));
    }
    
    /**
     * Sets the UUID on the passed PortalTaskModel itself, so the caller's object changes too.
     */
    static final MinutesDetail toDetail(PortalTaskModel portalTask, String taskUuid, List<MinutesDetailPageTabModel> tabModels) {
        String currentUuid = portalTask.uuid;
        // Only fill in the task UUID when the payload does not carry its own.
        if ((currentUuid == null || StringsKt.isBlank(currentUuid)) && !StringsKt.isBlank(taskUuid)) {
            portalTask.uuid = taskUuid;
        }
        return new MinutesDetail(portalTask, tabModels, null, false);
    }
    
    /**
     * The next cursor is the uuid of the origin model behind the last paragraph, taken only when
     * hasNext is true, and a null hasNext counts as false. A page with hasNext true whose last
     * paragraph yields no uuid fails with -4 instead of returning a page the caller cannot
     * continue from. An empty page with hasNext true also fails this way.
     */
    static final void deliverTranscriptPage(MinutesParagraphResponseModel response, QNCallback<MinutesTranscriptPage> callback) {
        List<MinutesParagraphModel> itemList = response.itemList;
        if (itemList == null) {
            itemList = CollectionsKt.emptyList();
        }
        // Output keeps the input order and size, because every item becomes a paragraph.
        ArrayList<MinutesParagraph> paragraphs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemList, 10));
        for (MinutesParagraphModel item : itemList) {
            paragraphs.add(MinutesParagraph.Companion.from(item));
        }
        boolean hasNext = kotlin.jvm.internal.Intrinsics.areEqual(response.hasNext, Boolean.TRUE);
        MinutesParagraph lastParagraph = CollectionsKt.lastOrNull(paragraphs);
        Long lastUuid = null;
        if (lastParagraph != null) {
            MinutesParagraphModel originModel = lastParagraph.getOriginModel();
            if (originModel != null) {
                lastUuid = originModel.uuid;
            }
        }
        if (hasNext && lastUuid == null) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "transcript page hasNext without next cursor");
            return;
        }
        Long nextCursor = hasNext ? lastUuid : null;
        callback.onSuccess(new MinutesTranscriptPage(paragraphs, nextCursor, hasNext));
    }
    
    /**
     * Returns two cursors for the next request: the last item's uuid and its startTime plus one,
     * so startTime 5000 gives 5001. Both come from the raw last item, not from the translation
     * list.
     */
    static final void deliverTranslatePage(MinutesParagraphResponseModel response, QNCallback<MinutesTranslatePage> callback) {
        List<MinutesParagraphModel> itemList = response.itemList;
        if (itemList == null) {
            itemList = CollectionsKt.emptyList();
        }
        ArrayList<MinutesParagraphTranslation> translations = new ArrayList<>();
        for (MinutesParagraphModel item : itemList) {
            MinutesParagraphTranslation translation = MinutesParagraph.Companion.translationFrom(item);
            if (translation != null) {
                translations.add(translation);
            }
        }
        boolean hasNext = kotlin.jvm.internal.Intrinsics.areEqual(response.hasNext, Boolean.TRUE);
        MinutesParagraphModel lastItem = CollectionsKt.lastOrNull(itemList);
        Long lastUuid = lastItem != null ? lastItem.uuid : null;
        Long nextStartTime = null;
        if (lastItem != null && lastItem.startTime != null) {
            nextStartTime = lastItem.startTime + 1L;
        }
        // If translationFrom drops any item, the whole page fails. This check runs before the
        // paging check, so it wins when both apply.
        if (translations.size() != itemList.size()) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "translate page contains paragraph without startTime");
            return;
        }
        // An empty page with hasNext true fails here because there is no last item to take cursors
        // from.
        if (hasNext && (lastUuid == null || nextStartTime == null)) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "translate page hasNext without complete paging cursor");
            return;
        }
        Long nextUuidCursor = hasNext ? lastUuid : null;
        Long nextTimeCursor = hasNext ? nextStartTime : null;
        callback.onSuccess(new MinutesTranslatePage(translations, nextUuidCursor, nextTimeCursor, hasNext));
    }
    
    /**
     * Returns null instead of a partial preview when any of these holds: the url is blank after
     * trimming, either time is missing, the start is negative, or the range is empty. For example,
     * start 1000 and end 1000 gives null, while start 0 and end 1 is kept.
     */
    static final MinutesSpeakerAudioPreview toDomainModel(SpeakerAudioPreviewModel previewModel) {
        if (previewModel == null) {
            return null;
        }
        String rawUrl = previewModel.url;
        String url = StringsKt.trim((CharSequence) (rawUrl == null ? "" : rawUrl)).toString();
        Long startTime = previewModel.startTime;
        if (startTime == null) {
            return null;
        }
        long start = startTime;
        Long endTime = previewModel.endTime;
        if (endTime == null) {
            return null;
        }
        long end = endTime;
        if (url.length() == 0 || start < 0L || end <= start) {
            return null;
        }
        return new MinutesSpeakerAudioPreview(url, start, end);
    }
    
    /**
     * Builds chapters from key points in order and skips any key point with no usable title.
     */
    static final List<MinutesChapter> toMinutesChapters(MeetingBriefResponse response, String minuteId) {
        List<SummaryResultVO> keypoints = response.keypoints;
        if (keypoints == null) {
            keypoints = CollectionsKt.emptyList();
        }
        ArrayList<MinutesChapter> chapters = new ArrayList<>();
        int index = 0;
        for (SummaryResultVO keypoint : keypoints) {
            String topic = keypoint.topic;
            String title = StringsKt.trim((CharSequence) (topic == null ? "" : topic)).toString();
            // Fall back to the key point text when the topic is blank.
            if (StringsKt.isBlank(title)) {
                String value = keypoint.value;
                title = StringsKt.trim((CharSequence) (value == null ? "" : value)).toString();
            }
            if (!StringsKt.isBlank(title)) {
                Integer beginTime = keypoint.beginTime;
                // A missing or negative beginTime becomes 0, so that chapter starts at the
                // beginning.
                long startMillis = 0L;
                if (beginTime != null) {
                    long rawBegin = beginTime.intValue();
                    if (rawBegin >= 0L) {
                        startMillis = rawBegin;
                    }
                }
                // The id uses the key point's position in the full list, so skipped points leave
                // gaps. With minuteId "m1", a third point at 0 ms gets "m1:0:2" even if the second
                // point was dropped.
                chapters.add(new MinutesChapter(minuteId + ":" + startMillis + ":" + index, title, startMillis));
            }
            index++;
        }
        return chapters;
    }
    
    /**
     * Wraps the code and message in a QNError and passes it to onException. Each caller returns
     * right after, so onSuccess is not called for the same request.
     */
    static final <T> void onLocalException(QNCallback<T> callback, String code, String message) {
        callback.onException(new QNError(code, message));
    }
    
    /**
     * NONE maps to 3, which toTranscriptFeedback reads back as NONE like any other unknown value.
     */
    static final int toProtocolFeedbackType(MinutesTranscriptFeedback feedback) {
        switch (feedback) {
            case LIKE:
                return FEEDBACK_LIKE;
            case DISLIKE:
                return FEEDBACK_DISLIKE;
            case NONE:
                return FEEDBACK_CANCEL;
            default:
                Unreachable.fail();
                return 0;
        }
    }
    
    /**
     * Only 1 and 2 are recognized, so null, 3 or any other value gives NONE.
     */
    static final MinutesTranscriptFeedback toTranscriptFeedback(Integer feedbackType) {
        if (feedbackType != null && feedbackType.intValue() == FEEDBACK_LIKE) {
            return MinutesTranscriptFeedback.LIKE;
        }
        if (feedbackType != null && feedbackType.intValue() == FEEDBACK_DISLIKE) {
            return MinutesTranscriptFeedback.DISLIKE;
        }
        return MinutesTranscriptFeedback.NONE;
    }
    
    /**
     * For example, "share" gives "share is not implemented".
     */
    static final String notImplementedMessage(String name) {
        return name + " is not implemented";
    }
    
    /**
     * Unwraps the minute-id response and hands off to the four-argument deliverDetail, using the
     * response taskUuid and the data's own uuid as the fallback. Null values become "" so that the
     * blank checks in that overload decide.
     */
    static final void deliverDetail(MinutesDetailByMinuteIdRspModel response, QNCallback<MinutesDetail> callback) {
        MinutesTaskDetailModelV2 taskDetail = response.minutesTaskDetail;
        if (taskDetail == null) {
            onLocalException(callback, PROTOCOL_ERROR_CODE, "minutesTaskDetail is empty");
            return;
        }
        String taskUuid = response.taskUuid;
        if (taskUuid == null) {
            taskUuid = "";
        }
        // If data is null, the fallback is "" and the other overload then rejects the response.
        PortalTaskModel data = taskDetail.data;
        String dataUuid = data != null ? data.uuid : null;
        deliverDetail(taskDetail, taskUuid, dataUuid != null ? dataUuid : "", callback);
    }
}
