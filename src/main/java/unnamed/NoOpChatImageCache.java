/*
 * TextTranslator that never produces a result: translate returns null at once and translateAll
 * returns a list of nulls, and neither touches the continuation, so callers get an answer without
 * suspending. INSTANCE is a shared ready-made instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nChatSentImageCache.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatSentImageCache.kt\ncn/dalrinia/mobile/android/biz/chat/composer/cache/UnavailableChatSentImageCache\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,204:1\n1#2:205\n*E\n"})
public final class NoOpChatImageCache implements TextTranslator {

    @NonNull
    public static final NoOpChatImageCache INSTANCE = new NoOpChatImageCache();

    public NoOpChatImageCache() {
    }

    @Override
    @Nullable
    public Object translate(@NonNull String key, @NonNull String value, @NonNull Continuation<? super String> continuation) {
        return null;
    }

    /** Returns one null entry per attachment, since nothing is cached. */
    @Override
    @Nullable
    public Object translateAll(@NonNull String key, @NonNull List<ImageAttachment> attachments, @NonNull Continuation<? super List<String>> continuation) {
        int size = attachments.size();
        // Sized to the input so that result i lines up with attachment i; an empty list gives an
        // empty result.
        final ArrayList results = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            results.add(null);
        }
        return results;
    }
}
