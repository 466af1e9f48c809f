/*
 * Tracks at most one outstanding wait, each tagged with a fresh increasing id, a boolean result
 * and an optional task id. start refuses to begin a new wait while one is held. The clear methods
 * drop the held wait unconditionally, by matching id, or only when its result is false. isStaleFor
 * compares the held wait's task id with a given one. The nested Wait is an immutable value with
 * copy, equality and hashing over its three fields.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import unnamed.BooleanHashCombiner;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/* compiled from: ScheduledTaskHostHandoff.kt */
@SourceDebugExtension({"SMAP\nScheduledTaskHostHandoff.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledTaskHostHandoff.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskActionWait\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,51:1\n1#2:52\n*E\n"})
public final class ScheduledTaskActionWait {
    // Last id handed out; it starts at 0, so the first wait gets id 1 and each later start adds
    // one.
    public long idCounter;
    @Nullable
    public Wait currentWait;

    @Nullable
    public final Wait start(boolean z, @Nullable String str) {
        // Only one wait may be held: while currentWait is set, start returns null and leaves
        // idCounter unchanged.
        if (isWaiting()) {
            return null;
        }
        long j = this.idCounter + 1;
        this.idCounter = j;
        Wait wait = new Wait(j, z, str);
        this.currentWait = wait;
        return wait;
    }

    public static Wait start$default(ScheduledTaskActionWait scheduledTaskActionWait, boolean z, String str, int i, Object obj) {
        // Bit 2 of the mask marks the task id as omitted, so it falls back to null.
        if ((i & 2) != 0) {
            str = null;
        }
        return scheduledTaskActionWait.start(z, str);
    }

    public final void clear() {
        this.currentWait = null;
    }

    // Clears a held wait only when its result is false, by passing its own id to clearById; a held
    // wait whose result is true stays.
    public final void clearCompleted() {
        Wait wait = this.currentWait;
        Wait wait2 = null;
        if (wait != null) {
            if (!wait.getResult()) {
                wait2 = wait;
            }
            if (wait2 != null) {
                clearById(wait2.getId());
            }
        }
    }

    // Matching on id means a caller holding an earlier Wait cannot clear one started later: with
    // ids 3 then 4, clearById(3) leaves wait 4 in place.
    public final void clearById(long j) {
        Wait wait = this.currentWait;
        if (wait != null && wait.getId() == j) {
            this.currentWait = null;
        }
    }

    @Nullable
    public final Wait getCurrentWait() {
        return this.currentWait;
    }

    public final boolean isWaiting() {
        return this.currentWait != null;
    }

    // True only when a wait is held and its task id differs from str; a held wait with a null task
    // id counts as stale for any str, and no held wait gives false.
    public final boolean isStaleFor(@NonNull String str) {
        Wait wait = this.currentWait;
        return (wait == null || Intrinsics.areEqual(wait.getLatestTask(), str)) ? false : true;
    }

    /* compiled from: ScheduledTaskHostHandoff.kt */
    public static final class Wait {
        public final long waitId;
        public final boolean result;
        @Nullable
        public final String latestTaskId;

        public Wait(long j, boolean z, @Nullable String str) {
            this.waitId = j;
            this.result = z;
            this.latestTaskId = str;
        }

        public final long getWaitId() {
            return this.waitId;
        }

        public final boolean getResult() {
            return this.result;
        }

        @Nullable
        public final String getLatestTaskId() {
            return this.latestTaskId;
        }

        /**
         * Bit 4 of the mask stands for an omitted task id, which becomes null.
         */
        public Wait(long j, boolean z, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(j, z, (i & 4) != 0 ? null : str);
        }

        /**
         * getId and getWaitId return the same field, as do isResult and getResult, and
         * getLatestTask and getLatestTaskId.
         */
        public final long getId() {
            return this.waitId;
        }

        public final boolean isResult() {
            return this.result;
        }

        @Nullable
        public final String getLatestTask() {
            return this.latestTaskId;
        }

        @NonNull
        public final Wait copy(long j, boolean z, @Nullable String str) {
            return new Wait(j, z, str);
        }

        /**
         * Each set mask bit (1 for id, 2 for result, 4 for task id) keeps this wait's own value
         * for that field.
         */
        public static Wait copy$default(Wait wait, long j, boolean z, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                j = wait.waitId;
            }
            if ((i & 2) != 0) {
                z = wait.result;
            }
            if ((i & 4) != 0) {
                str = wait.latestTaskId;
            }
            return wait.copy(j, z, str);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Wait(id=").append(this.waitId).append(", result=").append(this.result).append(", latestTaskId="), this.latestTaskId, ')');
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal waits hash equally.
            int hashCode = Long.hashCode(this.waitId);
            int combined = BooleanHashCombiner.combine(this.result, hashCode * 31, 31);
            String str = this.latestTaskId;
            return combined + (str == null ? 0 : str.hashCode());
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Wait)) {
                return false;
            }
            Wait wait = (Wait) obj;
            if (this.waitId != wait.waitId || this.result != wait.result || !Intrinsics.areEqual(this.latestTaskId, wait.latestTaskId)) {
                return false;
            }
            return true;
        }
    }
}
