/*
 * Declares sixty-five icon constants, from SCREENSHOT to CANCELLED, and exposes the whole set
 * through a static entries list that is built once.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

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
    /**
     * SKIPPED, FAILED and CANCELLED share names with constants in other enums of this package but
     * are distinct values, so converting needs a mapping such as valueOf(other.name()). That
     * mapping throws IllegalArgumentException for a name like RUNNING, which has no icon constant.
     */
    SKIPPED,
    FAILED,
    CANCELLED;

    /**
     * Holds 65 entries, with SCREENSHOT at index 0 and CANCELLED at index 64.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ChatToolIcon> getEntries() {
        return $ENTRIES;
    }

    /**
     * Carries no state, since every constructor body is empty.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
