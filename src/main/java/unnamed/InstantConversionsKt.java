/*
 * Converts instants both ways between kotlin.time.Instant and java.time.Instant. The whole epoch
 * seconds and the nanosecond part are passed separately, so no precision is lost to a millisecond
 * value.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import java.time.Instant;

/**
 * Extension functions to convert between [Instant] and [java.time.Instant].
 */
public final class InstantConversionsKt {
    @OptIn(markerClass = {ExperimentalInstantApi.class})
    @SinceKotlin(version = "2.3")
    @NonNull
    public static final Instant toJavaInstant(@NonNull kotlin.time.Instant $this$toJavaInstant) {
        // Instant.ofEpochSecond throws DateTimeException when the value lies outside the java.time
        // range.
        Instant instant = Instant.ofEpochSecond($this$toJavaInstant.getEpochSeconds(), $this$toJavaInstant.getNanosecondsOfSecond());
        return instant;
    }

    @OptIn(markerClass = {ExperimentalInstantApi.class})
    @SinceKotlin(version = "2.3")
    @NonNull
    public static final kotlin.time.Instant toKotlinInstant(@NonNull Instant $this$toKotlinInstant) {
        return kotlin.time.Instant.Companion.c($this$toKotlinInstant.getEpochSecond(), $this$toKotlinInstant.getNano());
    }
}
