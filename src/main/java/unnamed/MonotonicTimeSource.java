/*
 * Measures time as nanoseconds elapsed since startNanos, read once from System.nanoTime() when the
 * class initializes. markNow wraps the current offset in a ValueMark. The plus, minus and
 * elapsedFrom helpers combine offsets through SaturatedMath instead of plain long arithmetic.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;

/**
 * A monotonic source of time that indicates time passage independently from a real-world clock.
 */
@ExperimentalApi
@SinceKotlin(version = "1.3")
public final class MonotonicTimeSource implements TimeSourceSpec.WithMarks {

	@NonNull
	public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource(0);
	/**
	 * INSTANCE is built before this field is set, but its constructor reads nothing, so all
	 * offsets are relative to this one value.
	 */
	public static final long startNanos = System.nanoTime();

	public MonotonicTimeSource() { }

	private long elapsedNanos() {
		return System.nanoTime() - startNanos;
	}

	@Override
	public ComparableMark markNow() {
		return new TimeSourceSpec.Monotonic.ValueMark(elapsedNanos());
	}

	public final long plusDuration(long epochNanos, long durationNanos) {
		return SaturatedMath.saturatedAdd(epochNanos, durationNanos);
	}

	public final long minusDuration(long epochNanos, long durationNanos) {
		return SaturatedMath.saturatedSubtract(epochNanos, durationNanos);
	}

	public final long elapsedFrom(long epochNanos) {
		return SaturatedMath.saturatedMinusDuration(elapsedNanos(), epochNanos);
	}

	public long elapsedNow() {
		return elapsedNanos();
	}

	@Override
	@NonNull
	public String toString() {
		return "TimeSource(System.nanoTime())";
	}

	public MonotonicTimeSource(int i) { }
}
