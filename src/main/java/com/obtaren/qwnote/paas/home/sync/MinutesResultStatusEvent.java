/*
 * Interprets pushes in the MinutesResultStatusChange name space, answering whether an event
 * reports finished transcription or a generated cover. Each check first requires the event's name
 * space to match and only then compares the event name.
 */
package com.obtaren.qwnote.paas.home.sync;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;

public final class MinutesResultStatusEvent extends MinutesPushEvent {

    @NonNull
    public static final Companion Companion = new Companion();
    @NonNull
    private static final String EVENT_COVER_GENERATED = "minutes_cover_generated";
    @NonNull
    private static final String EVENT_TEXT_COMPLETE = "transcribe_completed";
    @NonNull
    public static final String NAME_SPACE = "MinutesResultStatusChange";
    @NonNull
    private final String nameSpace;

    public MinutesResultStatusEvent(
            @NonNull SeparateStatusEvent model) {
        super(model);
        // Holds the same literal as NAME_SPACE. The two must stay equal, or isCurrentNameSpace
        // rejects every event.
        this.nameSpace = "MinutesResultStatusChange";
    }

    @NonNull
    @Override
    public String getNameSpace() {
        return this.nameSpace;
    }

    public final boolean isTextComplete() {
        // Compares against the same text as EVENT_TEXT_COMPLETE, and a null event name gives
        // false. An event named transcribe_completed in any other name space also gives false.
        return this.isCurrentNameSpace() && Intrinsics.areEqual(this.getEventName(), "transcribe_completed");
    }

    public final boolean isCoverGenerated() {
        // Compares against the same text as EVENT_COVER_GENERATED, with the same name space
        // requirement as isTextComplete.
        return this.isCurrentNameSpace() && Intrinsics.areEqual(this.getEventName(), "minutes_cover_generated");
    }

    public static final class Companion {

        private Companion() {
        }

    }
}
