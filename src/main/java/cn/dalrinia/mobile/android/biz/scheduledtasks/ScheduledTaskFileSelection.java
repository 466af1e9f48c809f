/*
 * Holds at most one pending batch for a draft id and guards it with a generation counter.
 * startBatch and clearBatch both bump the counter, so any Batch obtained before either call stops
 * matching. matchesBatch checks a batch against the current generation and against a draft id
 * given as an unsigned long. takeBatch hands the batch over and empties the slot without bumping
 * the counter; Batch is an immutable pair of draft id and generation with value equality.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.ULong;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LongAppender;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringBuilderUtil2;

@SourceDebugExtension({"SMAP\nScheduledTaskFileSelection.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledTaskFileSelection.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledTaskFileSelection\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,31:1\n1#2:32\n*E\n"})
public final class ScheduledTaskFileSelection {
    @Nullable
    public Batch batch;
    public long generation;

    // Example: at generation 3, startBatch(42) sets generation 4 and stores Batch(42, 4); a later
    // clearBatch moves it to 5, so matchesBatch(Batch(42, 4), 42) then returns false.
    public final void startBatch(long j) {
        long j2 = this.generation + 1;
        this.generation = j2;
        this.batch = new Batch(j, j2);
    }

    public final void clearBatch() {
        this.generation++;
        this.batch = null;
    }

    // False for a null batch, a stale generation or a null id; otherwise the unboxed unsigned
    // value must equal the batch's draft id.
    public final boolean matchesBatch(@Nullable Batch batch, @Nullable ULong uLong) {
        return (batch == null || batch.getGeneration() != this.generation) ? false : uLong != null && UnsignedValues.unboxULong(uLong) == batch.getDraftId();
    }

    @Nullable
    public final Batch takeBatch() {
        // The generation is left unchanged, so the returned batch still matches until the next
        // startBatch or clearBatch.
        Batch batch = this.batch;
        this.batch = null;
        return batch;
    }

    public static final class Batch {
        public final long draftId;
        public final long generation;

        public Batch(long j, long j2) {
            this.draftId = j;
            this.generation = j2;
        }

        public Batch(long j, long j2, DefaultConstructorMarker defaultConstructorMarker) {
            this(j, j2);
        }

        public final long getDraftId() {
            return this.draftId;
        }

        public final long getGeneration() {
            return this.generation;
        }

        /**
         * These return the same fields as getDraftId and getGeneration.
         */
        public final long getDraftKey() {
            return this.draftId;
        }

        public final long getGenerationKey() {
            return this.generation;
        }

        @NonNull
        public final Batch copy(long j, long j2) {
            return new Batch(j, j2);
        }

        /**
         * Mask bit 1 keeps this batch's draft id and bit 2 keeps its generation.
         */
        public static Batch copy$default(Batch batch, long j, long j2, int i, Object obj) {
            if ((i & 1) != 0) {
                j = batch.draftId;
            }
            if ((i & 2) != 0) {
                j2 = batch.generation;
            }
            return batch.copy(j, j2);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Batch(draftId=");
            LongAppender.append(this.draftId, 10, builder, ", generation=");
            return StringBuilderUtil2.finish(builder, this.generation, ')');
        }

        @Override
        public int hashCode() {
            return (Long.hashCode(this.draftId) * 31) + Long.hashCode(this.generation);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Batch)) {
                return false;
            }
            Batch batch = (Batch) obj;
            if (this.draftId != batch.draftId) {
                return false;
            }
            return this.generation == batch.generation;
        }
    }
}
