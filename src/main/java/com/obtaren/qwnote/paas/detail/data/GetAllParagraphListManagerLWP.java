/*
 * Loads every paragraph of one task page by page and hands the caller speaker groups built from
 * all of them. loadSpeakerGroups checks the identity, then loadPage asks the gateway for one
 * forward page, appends it to a list shared by the whole chain, and calls itself again with a
 * cursor taken from the page's last paragraph until hasNext is no longer true. restart begins the
 * chain again from the first page at most once. The caller's callback gets either the grouped
 * result from toSpeakerGroups or a QNError.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerGroup;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class GetAllParagraphListManagerLWP {

    @Deprecated
    public static final int PAGE_SIZE = 200;

    @Deprecated
    public static final int PARAGRAPH_DIRECTION_FORWARD = 0;

    @Deprecated
    public static final int RPC_STATUS_CODE_SUCCESS = 200;

    @Deprecated
    @NonNull
    public static final String INVALID_ARGUMENT_CODE = "-3";

    @Deprecated
    @NonNull
    public static final String PROTOCOL_ERROR_CODE = "-4";

    @Deprecated
    @NonNull
    public static final String RELOAD_ERROR_CODE = "10100";

    @NonNull
    private static final Companion Companion = new Companion();

    @NonNull
    private final MinutesDetailGateway gateway;

    public GetAllParagraphListManagerLWP(@NonNull MinutesDetailGateway gateway) {
        this.gateway = gateway;
    }

    public final void loadSpeakerGroups(
            @Nullable Long taskId,
            @NonNull String creator,
            @NonNull String taskUuid,
            @NonNull QNCallback<List<MinutesSpeakerGroup>> callback) {
        // A null or non-positive task id, or a blank creator or task uuid, fails at once with
        // INVALID_ARGUMENT_CODE and no request is sent.
        if (taskId == null || taskId.longValue() <= 0L || StringsKt.isBlank(creator) || StringsKt.isBlank(taskUuid)) {
            callback.onException(new QNError(INVALID_ARGUMENT_CODE, "speaker list identity is incomplete"));
            return;
        }
        // The first page has no anchor uuid and start time 0. It starts an empty list, and one
        // restart is still allowed.
        loadPage(
                taskId.longValue(),
                creator,
                taskUuid,
                null,
                0L,
                new ArrayList<>(),
                true,
                callback);
    }

    /**
     * Each successful page is added to the same accumulated list, so results from earlier pages
     * stay in it across the async hops. The flag is passed on unchanged, so within one chain the
     * restart can happen only once.
     */
    final void loadPage(
            long taskId,
            String creator,
            String taskUuid,
            Long anchorUuid,
            long anchorStartTime,
            ArrayList<MinutesParagraphModel> accumulated,
            boolean canRestartAfterExpiredCursor,
            QNCallback<List<MinutesSpeakerGroup>> callback) {
        // A new request is built for every page. Only the uuid and startTime cursor change between
        // pages; the direction is always forward and the page size is 200.
        MinutesParagraphRequestModel requestModel = new MinutesParagraphRequestModel();
        requestModel.taskId = taskId;
        requestModel.creator = creator;
        requestModel.taskUuid = taskUuid;
        requestModel.uuid = anchorUuid;
        requestModel.startTime = anchorStartTime;
        requestModel.direction = PARAGRAPH_DIRECTION_FORWARD;
        requestModel.pageSize = PAGE_SIZE;

        gateway.minutesParagraphList(requestModel, new QNCallback<MinutesParagraphResponseModel>() {
            @Override
            public void onException(@NonNull QNError error) {
                // The error code is compared as a string. With the flag off, even a
                // RELOAD_ERROR_CODE error goes straight to the caller.
                if (Objects.equals(error.getCode(), RELOAD_ERROR_CODE) && canRestartAfterExpiredCursor) {
                    restart(taskId, creator, taskUuid, callback);
                    return;
                }
                callback.onException(error);
            }

            @Override
            public void onSuccess(@NonNull MinutesParagraphResponseModel response) {
                Integer statusCode = response.statusCode;
                // A null status code is treated as success. Only a non-null code other than 200
                // fails the page.
                if (statusCode != null && statusCode.intValue() != RPC_STATUS_CODE_SUCCESS) {
                    // The numeric status is turned into text before it is compared, so a status of
                    // 10100 matches RELOAD_ERROR_CODE.
                    if (String.valueOf(statusCode).equals(RELOAD_ERROR_CODE) && canRestartAfterExpiredCursor) {
                        restart(taskId, creator, taskUuid, callback);
                        return;
                    }
                    QNCallback<List<MinutesSpeakerGroup>> resultCallback = callback;
                    String code = String.valueOf(statusCode);
                    String message = response.message;
                    // A null or blank server message is replaced with a generic one, so the error
                    // never has an empty text.
                    if (message == null) {
                        message = "";
                    }
                    if (StringsKt.isBlank(message)) {
                        message = "minutesParagraphList failed";
                    }
                    resultCallback.onException(new QNError(code, message));
                    return;
                }

                List<MinutesParagraphModel> itemList = response.itemList;
                // A missing item list counts as an empty page, and hasNext is still checked after
                // it.
                if (itemList == null) {
                    itemList = CollectionsKt.emptyList();
                }
                accumulated.addAll(itemList);
                // A hasNext that is null or false ends paging, and every page collected so far is
                // grouped at once.
                if (!Objects.equals(response.hasNext, Boolean.TRUE)) {
                    callback.onSuccess(GetAllParagraphListManagerLWPKt.toSpeakerGroups(accumulated));
                    return;
                }

                // The next cursor comes from the last paragraph on the page. For example, if it
                // has uuid 42 and startTime 5000, the next request sends uuid 42 and startTime
                // 5001.
                MinutesParagraphModel lastParagraph = CollectionsKt.lastOrNull(itemList);
                Long uuid = lastParagraph != null ? lastParagraph.uuid : null;

                MinutesParagraphModel tailParagraph = CollectionsKt.lastOrNull(itemList);
                Long startTime = tailParagraph != null ? tailParagraph.startTime : null;
                if (startTime != null) {
                    startTime = Long.valueOf(startTime.longValue() + 1);
                }
                // The next page must start after the current cursor, otherwise paging would loop forever
                if (uuid == null || startTime == null || uuid.equals(anchorUuid) || startTime.longValue() <= anchorStartTime) {
                    // An empty page that still says hasNext lands here too, because it has no last
                    // paragraph and so its uuid is null.
                    callback.onException(new QNError(PROTOCOL_ERROR_CODE, "speaker paragraph page hasNext without advancing cursor"));
                    return;
                }
                loadPage(
                        taskId,
                        creator,
                        taskUuid,
                        uuid,
                        startTime.longValue(),
                        accumulated,
                        canRestartAfterExpiredCursor,
                        callback);
            }
        });
    }

    // Starts over from the first page once; a second expired cursor is reported to the caller
    final void restart(
            long taskId,
            String creator,
            String taskUuid,
            QNCallback<List<MinutesSpeakerGroup>> callback) {
        // A fresh list drops every paragraph gathered before the failure, so no page is counted
        // twice. Passing false stops any further restart.
        loadPage(
                taskId,
                creator,
                taskUuid,
                null,
                0L,
                new ArrayList<>(),
                false,
                callback);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
