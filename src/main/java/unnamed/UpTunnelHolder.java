package unnamed;

import android.annotation.Nullable;
import com.amap.location.support.uptunnel.IUpTunnel;
import com.amap.location.support.uptunnel.UpTunnel;

/** Where the location SDK's wrappers find the up-tunnel the host installed through UpTunnel. */
public final class UpTunnelHolder {
    private UpTunnelHolder() {
    }

    @Nullable
    public static IUpTunnel getTunnel() {
        return UpTunnel.getUpTunnel();
    }
}
