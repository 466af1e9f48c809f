/*
 * Runs a block once and reports how long it took, either as the elapsed duration in a long or
 * paired with the block's result in a TimedValue. Four variants read MonotonicTimeSource.INSTANCE
 * directly: they take a start reading before the block and measure elapsed time from it
 * afterwards. The two With variants instead take a TimeMark from the supplied TimeSource and ask
 * it for the elapsed time. Each method first calls getClass() on its arguments, which throws
 * NullPointerException on null before the block runs.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nmeasureTime.kt\nKotlin\n*S Kotlin\n*F\n+ 1 measureTime.kt\nkotlin/time/MeasureTimeKt\n*L\n1#1,121:1\n50#1,7:122\n113#1,7:129\n*S KotlinDebug\n*F\n+ 1 measureTime.kt\nkotlin/time/MeasureTimeKt\n*L\n21#1:122,7\n83#1:129,7\n*E\n")
public final class MeasureTimeKt {
    @SinceKotlin(version = "1.3")
    @InlineMarker
    public static final long measureTime(@NonNull Function0<Unit> block) {
        block.getClass();
        // TimeSource.Monotonic.INSTANCE is touched only for its null check; the reading itself
        // comes from MonotonicTimeSource.INSTANCE.
        TimeSource.Monotonic.INSTANCE.getClass();
        MonotonicTimeSource monotonicTimeSource = MonotonicTimeSource.INSTANCE;
        // The start reading is taken right before the block, so the argument checks above are
        // excluded from the measured time.
        long elapsedNow = monotonicTimeSource.elapsedNow();
        block.invoke();
        // If block throws, the exception propagates and no duration is returned.
        return monotonicTimeSource.elapsedFrom(elapsedNow);
    }

    @SinceKotlin(version = "1.7")
    @InlineMarker
    public static final long measureTimeMonotonic(@NonNull TimeSource.Monotonic monotonic, @NonNull Function0<Unit> block) {
        // The passed monotonic source is only null-checked; timing uses the same
        // MonotonicTimeSource.INSTANCE as measureTime, so the result doesn't depend on which
        // Monotonic value is supplied.
        monotonic.getClass();
        block.getClass();
        MonotonicTimeSource monotonicTimeSource = MonotonicTimeSource.INSTANCE;
        long elapsedNow = monotonicTimeSource.elapsedNow();
        block.invoke();
        return monotonicTimeSource.elapsedFrom(elapsedNow);
    }

    @SinceKotlin(version = "1.3")
    @InlineMarker
    public static final long measureTimeWith(@NonNull TimeSource timeSource, @NonNull Function0<Unit> block) {
        timeSource.getClass();
        block.getClass();
        // The mark comes from the caller's source, so a custom or test time source controls the
        // measured duration.
        TimeMark mark = timeSource.markNow();
        block.invoke();
        return mark.elapsedNow();
    }

    @NonNull
    @SinceKotlin(version = "1.3")
    @InlineMarker
    public static final <T> TimedValue<T> measureTimedValue(@NonNull Function0<? extends T> block) {
        block.getClass();
        TimeSource.Monotonic.INSTANCE.getClass();
        MonotonicTimeSource monotonicTimeSource = MonotonicTimeSource.INSTANCE;
        long elapsedNow = monotonicTimeSource.elapsedNow();
        T value = block.invoke();
        // The block's value is captured before elapsed time is read, so the duration covers only
        // the block itself.
        return new TimedValue<>(value, monotonicTimeSource.elapsedFrom(elapsedNow));
    }

    @NonNull
    @SinceKotlin(version = "1.7")
    @InlineMarker
    public static final <T> TimedValue<T> measureTimedValueMonotonic(@NonNull TimeSource.Monotonic monotonic, @NonNull Function0<? extends T> block) {
        monotonic.getClass();
        block.getClass();
        MonotonicTimeSource monotonicTimeSource = MonotonicTimeSource.INSTANCE;
        long elapsedNow = monotonicTimeSource.elapsedNow();
        T value = block.invoke();
        return new TimedValue<>(value, monotonicTimeSource.elapsedFrom(elapsedNow));
    }

    @NonNull
    @SinceKotlin(version = "1.3")
    @InlineMarker
    public static final <T> TimedValue<T> measureTimedValueWith(@NonNull TimeSource timeSource, @NonNull Function0<? extends T> block) {
        timeSource.getClass();
        block.getClass();
        TimeMark mark = timeSource.markNow();
        T value = block.invoke();
        // Same pairing as measureTimedValue, but elapsed time comes from the mark taken on the
        // supplied source.
        return new TimedValue<>(value, mark.elapsedNow());
    }
}
