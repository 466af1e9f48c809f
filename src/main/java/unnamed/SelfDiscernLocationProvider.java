/*
 * Location provider whose a(Location) checks whether the package named by MapConfig.packageName is
 * installed. When that lookup throws NameNotFoundException, it passes the result with 100 and "no
 * self" to c and reports the message through UpTunnel. Other exceptions are only reported. The
 * same VALocationResult is returned in every case, untouched when the package is found, and b and
 * d have empty bodies.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.amap.location.api.define.VALocationResult;
import com.amap.location.signal.impl.b.e;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.type.location.Location;

public class SelfDiscernLocationProvider extends LocationProviderBase {

    public SelfDiscernLocationProvider(AmapLooper amapLooper, int interval, int pos) {
        super(amapLooper, interval, pos);
    }

    @Override
    public VALocationResult a(Location location) {
        VALocationResult resultError = new VALocationResult();
        try {
            e.g().getApplicationInfo(MapConfig.packageName, 8192);
        } catch (PackageManager.NameNotFoundException ex) {
            c(resultError, 100, "no self");
            UpTunnel.reportBlockData(102143, ("getApplicationInfo:" + ex.getMessage()).getBytes());
        } catch (Exception ex2) {
            UpTunnel.reportBlockData(102143, ("SelfDiscern:" + ex2.getMessage()).getBytes());
        }
        return resultError;
    }

    @Override
    public void b() {
    }

    @Override
    public void d() {
    }

    /**
     * The extra argument is not used; this overload builds the same provider as the three-argument
     * one.
     */
    public SelfDiscernLocationProvider(AmapLooper amapLooper, int interval, int pos, int extra) {
        super(amapLooper, interval, pos);
    }
}
