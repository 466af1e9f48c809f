/*
 * Sixty-five icon constants, from SCREENSHOT to CANCELLED, with no fields or behaviour of their
 * own beyond the shared entries list.
 */
package cn.dalrinia.mobile.android.biz.chat.message.model;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

/**
 * 描述: 工具图标
 */
public enum ChatToolIcon {
    SCREENSHOT,
    CLICK,
    NAVIGATE,
    COMPUTER,
    BROWSER,
    RESEARCH,
    SEND,
    MAIL,
    EVENT_STREAM,
    CALENDAR,
    CONTACT,
    APPROVAL,
    ATTENDANCE,
    GOAL,
    TASK,
    MEETING,
    MESSAGE,
    WIKI,
    SPREADSHEET,
    PRESENTATION,
    DOCUMENT,
    DATABASE,
    CHART,
    CLOUD_DRIVE,
    IMAGE,
    VIDEO_FILE,
    AUDIO,
    TRANSLATE,
    GENERATE,
    WEATHER,
    MAP,
    FINANCE,
    SPORTS,
    WORKFLOW,
    AUTH,
    PERMISSION,
    GIT,
    TEST,
    BUILD,
    INSTALL,
    ARCHIVE,
    TERMINAL,
    CODE,
    UPLOAD,
    DOWNLOAD_CLOUD,
    SEARCH,
    EDIT,
    NEW_FILE,
    DELETE,
    MOVE,
    COPY,
    FOLDER,
    LIST,
    WAIT,
    THINK,
    ASK,
    SKILL,
    PLUGIN,
    SPARK,
    FETCH,
    SWITCH_MODE,
    WRENCH,
    SKIPPED,
    FAILED,
    CANCELLED;

    @NonNull
    public static EnumEntries<ChatToolIcon> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values() after every constant is set up. getEntries returns this list, so
     * its order and each constant's ordinal change if a constant is inserted or moved.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
