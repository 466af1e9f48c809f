/*
 * Declared in the compiled shape of Kotlin suspend functions: loadPreview and fetchPreview take a
 * Continuation and return Object, which is either the preview source or the coroutine suspension
 * marker. The Companion2 instance holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteCancellation;
import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource;

import kotlin.coroutines.Continuation;

/** 远程文件预览源。 */
public interface RemoteFilePreviewProvider {

  @NonNull
  Companion2 Companion = Companion2.DEFAULT;

  @Nullable
  Object loadPreview(@NonNull DesktopRemoteCancellation cancellation, @NonNull Continuation<? super DesktopRemoteFilePreviewSource> continuation);

  @Nullable
  DesktopRemoteArtifactTransferSnapshot getController();

  @Nullable
  Object fetchPreview(@NonNull DesktopRemoteCancellation cancellation, @NonNull Continuation<? super DesktopRemoteFilePreviewSource> continuation);

  void shutdown();

  public static final class Companion2 {
    public static final Companion2 DEFAULT = new Companion2(0);

    public Companion2() {}

    public Companion2(int ignored) {}
  }
}
