/*
 * Maps a split-install session state by wrapping it with the delegate in a SessionStateCallable,
 * passing that to zzbx.zzc and casting the result back.
 */
package unnamed;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.internal.zzbx;

public final class SplitInstallStateMapper implements SessionStateMapper {
    public final o1c delegate;

    public SplitInstallStateMapper(o1c delegate) {
        this.delegate = delegate;
    }

    @Override
    public final SplitInstallSessionState mapState(SplitInstallSessionState splitInstallSessionState) {
        return (SplitInstallSessionState) zzbx.zzc(new SessionStateCallable(splitInstallSessionState, this.delegate));
    }
}
