/*
 * Declares two suspending translation calls in Kotlin's continuation style. Each call may return
 * its result directly or a suspension marker, and later delivers the string or the list of strings
 * through the continuation.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface TextTranslator {

    @Nullable
    Object translate(@NonNull String text,@NonNull String target,
                                             @NonNull Continuation<? super String> continuation);


    @Nullable
    Object translateAll(@NonNull String base,@NonNull List<ImageAttachment> images,
                   @NonNull Continuation<? super List<String>> continuation);
}
