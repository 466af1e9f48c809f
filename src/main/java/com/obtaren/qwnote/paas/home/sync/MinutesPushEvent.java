/*
 * Wraps a decoded SeparateStatusEvent and gives subclasses typed access to it. Each subclass
 * supplies its expected name space, and isCurrentNameSpace checks that the wrapped event's name
 * space matches it exactly. getTaskUuid turns blank uuids into null.
 */
package com.obtaren.qwnote.paas.home.sync;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nMinutesPushEvent.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesPushEvent.kt\ncom/obtaren/qwnote/paas/home/sync/MinutesPushEvent\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,27:1\n1#2:28\n*E\n")
public abstract class MinutesPushEvent {

    @NonNull
    private final SeparateStatusEvent model;

    public MinutesPushEvent(
            @NonNull SeparateStatusEvent model) {
        this.model = model;
    }

    @NonNull
    public abstract String getNameSpace();

    @Nullable
    public final String getEventName() {
        return this.model.eventName;
    }

    /**
     * Returns null for a null, empty or whitespace-only uuid, so callers need only one null check.
     * For example, "  " yields null while "abc" yields "abc".
     */
    @Nullable
    public final String getTaskUuid() {
        final String uuid = this.model.uuid;
        if (uuid != null && !StringsKt.isBlank(uuid)) {
            return uuid;
        }
        return null;
    }

    public final boolean isCurrentNameSpace() {
        final String nameSpace = this.model.nameSpace;
        // A null name space on the event never matches, and the comparison is case-sensitive.
        return nameSpace != null && nameSpace.equals(this.getNameSpace());
    }

    @NonNull
    public final SeparateStatusEvent getModel() {
        return this.model;
    }
}
