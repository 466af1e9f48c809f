/*
 * Declares an asynchronous desktop-remote export. startExport takes a request and a cancellation
 * handle and yields a FilePreview through its continuation. getLease returns the current export
 * lease, or null. shutdown ends the exporter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteCancellation;
import com.alibaba.dalrinia.core.DesktopRemoteExportLease;
import com.alibaba.dalrinia.core.FilePreview;

import kotlin.coroutines.Continuation;

public interface DesktopRemoteExporter2 {
  @NonNull
  Companion Companion = DesktopRemoteExporter2.Companion.INSTANCE;

  public static final class Companion {
    public static final DesktopRemoteExporter2.Companion INSTANCE = new DesktopRemoteExporter2.Companion(0);

    public Companion() {}

    public Companion(int i) {}
  }

  /**
   * Follows the Kotlin suspending-call convention: the Object result is either the FilePreview or
   * a suspension marker, and in the latter case the value arrives later through the continuation.
   */
  @Nullable
  Object startExport(
      @NonNull DesktopRemoteExportRequest request,
      @NonNull DesktopRemoteCancellation cancellation,
      @NonNull Continuation<? super FilePreview> continuation);

  @Nullable
  DesktopRemoteExportLease getLease();

  void shutdown();
}
