package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Continuation-passing methods. Each Object return carries either the result or a suspension
 * marker.
 */
public interface TextTranslator {

    @Nullable2
    Object translate(@NonNull3 String text,@NonNull3 String target,
                                             @NonNull3 Continuation<? super String> continuation);


    @Nullable2
    Object translateAll(@NonNull3 String base,@NonNull3 List<ImageAttachment> images,
                   @NonNull3 Continuation<? super List<String>> continuation);
}
