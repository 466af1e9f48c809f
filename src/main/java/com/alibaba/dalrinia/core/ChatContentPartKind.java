/*
 * Enumerates seventy-one kinds of chat content parts, grouped by declaration into attachment, body
 * and file, tool, artifact, question and answer, permission, plan and failure parts. Each constant
 * is only a label; its position in declaration order fixes its ordinal and its index in the cached
 * entries list, and the Companion holds no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum ChatContentPartKind {
    /**
     * ATTACHMENTS has ordinal 0; counting on from here, BODY is 7 and FAILURE_PRESENTATION is 70,
     * the last of 71.
     */
    ATTACHMENTS,
    ATTACHMENT_BYTES,
    ATTACHMENT_ORIGIN,
    ATTACHMENT_NAME_ORIGIN,
    ATTACHMENT_REFERENCE_ORIGIN,
    ATTACHMENT_MIME_ORIGIN,
    ATTACHMENT_BYTES_ORIGIN,
    BODY,
    STREAMING,
    COPY_TEXT,
    TIMESTAMP,
    FILE_NAME,
    FILE_MIME_TYPE,
    FILE_REFERENCE,
    TURN_REFERENCE,
    TOOL_TITLE,
    TOOL_TITLE_LOCALIZED,
    TOOL_TITLE_PORT,
    TOOL_TECHNICAL_NAME,
    TOOL_ICON,
    TOOL_KIND,
    TOOL_PHASE,
    TOOL_CREATED_AT,
    TOOL_UPDATED_AT,
    TOOL_RESPONSE,
    ARTIFACTS,
    ARTIFACT_IDENTITY,
    ARTIFACT_BYTES,
    SOURCE_TOOL,
    QUESTION_IDENTITY,
    PERMISSION_IDENTITY,
    QUESTION_PAGES,
    QUESTION_TITLE,
    QUESTION_HEADER,
    QUESTION_MODE,
    QUESTION_MAXIMUM,
    QUESTION_OPTIONS,
    QUESTION_OPTION_IDENTITY,
    QUESTION_OPTION_TITLE,
    QUESTION_OPTION_DETAIL,
    QUESTION_ALLOWS_CUSTOM,
    QUESTION_STATE,
    ANSWERS,
    ANSWER_TITLE,
    ANSWER_SELECTIONS,
    ANSWER_SELECTION,
    ANSWER_SELECTION_TITLE,
    ANSWER_CUSTOM_TEXT,
    ANSWER_OUTCOMES,
    ANSWER_OUTCOME,
    OUTCOME_ANSWER_TITLE,
    OUTCOME_CUSTOM_TEXT,
    OUTCOME_SELECTIONS,
    OUTCOME_SELECTION,
    OUTCOME_SELECTION_TITLE,
    PERMISSION_TITLE,
    PERMISSION_OPTIONS,
    PERMISSION_OPTION_IDENTITY,
    PERMISSION_OPTION_TITLE,
    PERMISSION_OPTION_KIND,
    PERMISSION_STATE,
    PERMISSION_SELECTION,
    PERMISSION_SELECTION_TITLE,
    PLAN_STEPS,
    PLAN_STEP_IDENTITY,
    PLAN_STEP_TEXT,
    PLAN_STEP_STATUS,
    PLAN_STEP_PRIORITY,
    PLAN_STATE,
    FAILURE,
    FAILURE_PRESENTATION;

    /**
     * Built once from values(), so repeated getEntries() calls share one list rather than copying
     * all 71 constants each time.
     */
    private static final EnumEntries<ChatContentPartKind> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentPartKind> getEntries() {
        return entries;
    }

    /**
     * Created through the marker overload with null; any Companion instance is interchangeable
     * since none carries fields.
     */
    @NonNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
