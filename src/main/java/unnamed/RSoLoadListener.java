/*
 * Receives the outcome of a load: success and error both carry the RemoteSoInfo, progress reports
 * a percent, and the error's exception may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.api.RSoException;

public interface RSoLoadListener {
    void onSuccess(@NonNull RemoteSoInfo remoteSoInfo);

    void onProgress(int percent);

    void onError(@NonNull RemoteSoInfo remoteSoInfo, @Nullable RSoException exception);
}
