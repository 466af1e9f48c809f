/*
 * Adapts a MarkdownFilePreviewBridge to AsyncCloseableSource by forwarding each call to the
 * bridge. Suspending calls take a coroutine Continuation and return whatever the bridge returns,
 * which is either a value or the coroutine suspension marker.
 */
package unnamed;

import com.alibaba.dalrinia.core.MarkdownFilePreviewBridge;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({
        "SMAP\n" +
        "AndroidMarkdownPreviewAccessFactory.kt\n" +
        "Kotlin\n" +
        "*S Kotlin\n" +
        "*F\n" +
        "+ 1 AndroidMarkdownPreviewAccessFactory.kt\n" +
        "cn/dalrinia/mobile/android/biz/filepreview/RustMarkdownPreviewAccess\n" +
        "+ 2 fake.kt\n" +
        "kotlin/jvm/internal/FakeKt\n" +
        "*L\n" +
        "1#1,52:1\n" +
        "1#2:53\n" +
        "*E\n"
})
public final class MarkdownPreviewAccess implements AsyncCloseableSource {
    public final MarkdownFilePreviewBridge bridge;

    public MarkdownPreviewAccess(MarkdownFilePreviewBridge markdownFilePreviewBridge) {
        this.bridge = markdownFilePreviewBridge;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Result<byte[]> getValue() {
        // Any throwable from originalBytes becomes a failed Result instead of propagating to the
        // caller.
        try {
            return (Result<byte[]>) ResultBox.success(this.bridge.originalBytes());
        } catch (Throwable th) {
            return (Result<byte[]>) ResultBox.<byte[]>failure(th);
        }
    }

    @Override
    public Object prepare(Continuation continuation) {
        return this.bridge.retry(continuation);
    }

    @Override
    public void close() {
        // The bridge is shut down before it is closed.
        this.bridge.shutdown();
        this.bridge.close();
    }

    @Override
    public Object fetch(Continuation continuation) {
        return this.bridge.start(continuation);
    }

    @Override
    public Object readAt(long j, Continuation<? super MarkdownFilePreview> continuation) {
        // The position j is passed through unchanged to nextSnapshot.
        return this.bridge.nextSnapshot(j, continuation);
    }

    @Override
    public MarkdownFilePreview current() {
        // Non-suspending read of the bridge's latest snapshot.
        return this.bridge.snapshot();
    }
}
