/*
 * Contract for exporting a remote desktop target. exportTarget takes a request and a cancellation
 * and delivers a String through a Kotlin Continuation. onOutcome receives a
 * DesktopRemoteExportOutcome. The Companion has no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteCancellation;
import com.alibaba.dalrinia.core.DesktopRemoteExportOutcome;

import kotlin.coroutines.Continuation;

public interface DesktopRemoteExporter {

    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {

        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int i) {}
    }

    /**
     * Returns Object, as Kotlin suspend functions do when seen from Java: either the result
     * directly or a suspension marker.
     */
    @Nullable
    Object exportTarget(@NonNull RemoteFileTransport request, @NonNull DesktopRemoteCancellation cancellation, @NonNull Continuation<? super String> continuation);

    void onOutcome(@NonNull DesktopRemoteExportOutcome desktopRemoteExportOutcome);
}
