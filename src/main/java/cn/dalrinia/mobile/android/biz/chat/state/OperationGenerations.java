/*
 * Tracks at most one live generation per string key so that async work started for a key can later
 * tell whether it is still wanted. begin stamps each generation with a rising id and the epoch
 * read from epochSupplier, refusing while suspended or while the key is live; isCurrent then
 * requires not suspended, the same id still stored for the key, and an unchanged epoch. A job
 * attached to a generation that is already stale is cancelled at once, and cancel and cancelAll
 * remove entries and cancel their jobs. The expected order per key is begin, attachJob, then
 * finishIfCurrent or cancel.
 */
package cn.dalrinia.mobile.android.biz.chat.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;
import android.annotation.Nullable;

public final class OperationGenerations {

    @NonNull
    public final Function0<Boolean> isSuspended;

    @NonNull
    public final Function0<Long> epochSupplier;

    @NonNull
    public final Map<String,Generation> generations;

    /**
     * Pre-incremented in begin, so the first id is 1; it is never reset, so ids stay distinct
     * within one instance even after cancel or cancelAll.
     */
    public long nextId;

    public OperationGenerations(
            @NonNull Function0<Boolean> isSuspended,
            @NonNull Function0<Long> epochSupplier
    ) {

        this.isSuspended = isSuspended;
        this.epochSupplier = epochSupplier;
        this.generations = new LinkedHashMap<>();
    }

    public final void attachJob(@NonNull Generation generation, @NonNull Job job) {

        generation.setJob(job);

        // Example: a generation begun at epoch 3 gets its job after the epoch supplier has moved
        // to 4, so isCurrent is false and the job is cancelled immediately while the entry stays
        // in the map.
        if (!isCurrent(generation)) {
            job.cancel((CancellationException) null);
        }
    }

    @Nullable
    public final Generation begin(@NonNull String key) {

        if (isSuspended.invoke()) {
            return null;
        }

        // A second begin for a live key returns null instead of replacing the existing generation;
        // the key must be finished or cancelled first.
        if (generations.containsKey(key)) {
            return null;
        }

        Generation generation = new Generation(
                key,
                ++nextId,
                epochSupplier.invoke()
        );

        generations.put(key, generation);

        return generation;
    }

    public final void cancel(@NonNull String key) {

        Generation removed = generations.remove(key);

        if (removed == null) {
            return;
        }

        if (removed.getJob() != null) {
            removed.getJob().cancel((CancellationException) null);
        }
    }

    public final void cancelAll() {

        // The values are copied before clear because values() is a live view that clearing would
        // empty.
        List<Generation> removed =
                CollectionsKt.toList(generations.values());

        generations.clear();

        for (Generation generation : removed) {
            if (generation.getJob() != null) {
                generation.getJob().cancel((CancellationException) null);
            }
        }
    }

    public final boolean hasGeneration(@NonNull String key) {

        return generations.containsKey(key);
    }

    public final boolean finishIfCurrent(@NonNull Generation generation) {

        // A stale generation returns false and leaves whatever entry holds the key untouched, so
        // an outdated worker cannot remove a newer generation.
        if (!isCurrent(generation)) {
            return false;
        }

        // Removes the entry only; the attached job is not cancelled here.
        generations.remove(generation.getKey());

        return true;
    }

    public final boolean isCurrent(@NonNull Generation generation) {

        Generation current = generations.get(generation.getKey());

        // The id check distinguishes a newer generation for the same key, and the epoch check
        // makes every generation stale as soon as the supplier's value changes.
        return !isSuspended.invoke()
                && current != null
                && current.getId() == generation.getId()
                && current.getEpoch() == epochSupplier.invoke();
    }

    public static final class Generation {

        @Nullable
        public Job job;

        @NonNull
        public final String key;

        public final long id;

        public final long epoch;

        public Generation(
                @NonNull String key,
                long id,
                long epoch
        ) {

            this.key = key;
            this.id = id;
            this.epoch = epoch;
        }

        @NonNull
        public final String getKey() {
            return key;
        }

        public final long getId() {
            return id;
        }

        public final long getEpoch() {
            return epoch;
        }

        @Nullable
        public final Job getJob() {
            return job;
        }

        public final void setJob(@Nullable Job job) {
            this.job = job;
        }
    }
}
