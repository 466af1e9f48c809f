package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nChatSentImageCache.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatSentImageCache.kt\ncn/dalrinia/mobile/android/biz/chat/composer/cache/UnavailableChatSentImageCache\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,204:1\n1#2:205\n*E\n"})
public final class NoOpChatImageCache implements TextTranslator {

    // One shared instance; the class holds no state.
    @NonNull3
    public static final NoOpChatImageCache INSTANCE = new NoOpChatImageCache();

    public NoOpChatImageCache() {
    }

    @Override
    @Nullable2
    public Object translate(@NonNull3 String key, @NonNull3 String value, @NonNull3 Continuation<? super String> continuation) {
        // Always null, returned at once without suspending.
        return null;
    }

    /** Returns one null entry per attachment, since nothing is cached. */
    @Override
    @Nullable2
    public Object translateAll(@NonNull3 String key, @NonNull3 List<ImageAttachment> attachments, @NonNull3 Continuation<? super List<String>> continuation) {
        // The list is as long as attachments so callers can match entries by position; empty input
        // gives an empty list, and the continuation is never used.
        int size = attachments.size();
        final ArrayList results = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            results.add(null);
        }
        return results;
    }
}
