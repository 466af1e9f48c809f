/*
 * Helpers that turn a java.util.Optional into Kotlin values: a Sequence, a List or Set, a nullable
 * value, a fallback, or an added element. Most check isPresent once. When it is empty, they return
 * a shared empty instance or the given default.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import kotlin.ExperimentalStdlibApi;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class OptionalsKt {
    @NonNull
    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    public static final <T> Sequence<T> asFlow(@NonNull Optional<? extends T> optional) {
        // A present value gives a one-element sequence; otherwise the shared
        // EmptyGroupIterable.EMPTY is returned.
        if (optional.isPresent()) {
            return SequencesKt.<T>sequenceOf(optional.get());
        }
        return EmptyGroupIterable.EMPTY;
    }

    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    public static final <T> T getOrElse(@NonNull Optional<? extends T> optional, T defaultValue) {
        return optional.isPresent() ? optional.get() : defaultValue;
    }

    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    public static final <T> T getOrElseLazy(@NonNull Optional<? extends T> optional, @NonNull Function0<? extends T> defaultValue) {
        // The supplier runs only when the Optional is empty, so its cost and side effects are
        // skipped when a value exists.
        return optional.isPresent() ? optional.get() : defaultValue.invoke();
    }

    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    @Nullable
    public static final <T> T getOrNull(@NonNull Optional<T> optional) {
        return optional.orElse(null);
    }

    @NonNull
    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    public static final <T, C extends Collection<? super T>> C toCollection(@NonNull Optional<T> optional, @NonNull C destination) {
        // Adds at most one element and returns the same destination; an empty Optional leaves it
        // unchanged.
        if (optional.isPresent()) {
            T value = optional.get();
            destination.add(value);
        }
        return destination;
    }

    @NonNull
    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    public static final <T> List<T> toList(@NonNull Optional<? extends T> optional) {
        // An empty Optional shares EmptyList.INSTANCE instead of allocating a new list.
        return optional.isPresent() ? CollectionsKt.<T>listOf(optional.get()) : EmptyList.INSTANCE;
    }

    @NonNull
    @ExperimentalMarker(markerClass = {ExperimentalStdlibApi.class})
    @SinceKotlin(version = "1.8")
    public static final <T> Set<T> toSet(@NonNull Optional<? extends T> optional) {
        // A present value gives a one-element set; an empty one returns EmptySet.INSTANCE.
        return optional.isPresent() ? SetsKt.<T>setOf(optional.get()) : EmptySet.INSTANCE;
    }
}
