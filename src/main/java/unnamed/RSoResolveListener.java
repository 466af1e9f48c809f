/*
 * Turns a remote library resolve result into an RSoResults success or failure and passes it to an
 * optional callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.resolver2.RSoResolver;

public class RSoResolveListener implements RSoResolver.ResolveCallback {
    @Nullable
    public final ResultCallback20 callback;
    public RSoResolveListener(@Nullable ResultCallback20 callback) {
        this.callback = callback;
    }
    @Override
    public void onResult(@NonNull ResolveResult result) {
        // With no callback, the result is dropped.
        if (null != callback) {
            RSoException error = result.getException();

            // Success is decided only by the absence of an exception, not by the path.
            if (null == error) {
                String lib = result.getLibPath();
                // A null path becomes "", so a success result always carries a non-null path.
                if (null == lib) {lib = "";}
                callback.onResult(RSoResults.success(result.getLibName(), lib));
            } else {
                callback.onResult(RSoResults.failure(result.getLibName(), error));
            }
        }
    }
}
