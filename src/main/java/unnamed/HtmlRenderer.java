/*
 * Contract for rendering an HTML file preview: start, retry and shutdown drive the work,
 * getSnapshot and getPayload expose current state and bytes, and failures and results are matched
 * by a long token.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure;

import kotlin.coroutines.Continuation;

public interface HtmlRenderer {
    @NonNull
    static final Companion COMPANION = Companion.INSTANCE;

    @NonNull
    HtmlFilePreviewSnapshot getSnapshot();

    @NonNull
    byte[] getPayload();

    void start();

    void retry();

    void shutdown();

    void reportFailure(long token, @NonNull HtmlFileRenderingFailure failure);

    @Nullable
    Object awaitResult(long token, @NonNull Continuation<? super HtmlFilePreviewSnapshot> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
