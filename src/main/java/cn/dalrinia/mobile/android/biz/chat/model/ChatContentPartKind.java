/*
 * Seventy-one content part kinds, grouped by name prefix into attachment, file, tool, artifact,
 * question, answer, outcome, permission, plan and failure families, plus a few standalone ones
 * such as BODY and TIMESTAMP. The whole set is exposed as a declaration-ordered Kotlin EnumEntries
 * list built once at class load.
 */
package cn.dalrinia.mobile.android.biz.chat.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ChatContentPartKind {
    /**
     * The ATTACHMENT_*_ORIGIN group sits between ATTACHMENTS and BODY; ordinals follow this order
     * exactly, so inserting a constant here shifts every later ordinal.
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
    /**
     * ANSWER_* and OUTCOME_* constants are distinct even where the suffixes match, such as
     * ANSWER_SELECTION and OUTCOME_SELECTION.
     */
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
    /**
     * FAILURE_PRESENTATION closes the list at ordinal 70.
     */
    FAILURE_PRESENTATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatContentPartKind> getEntries() {
        return $ENTRIES;
    }
}
