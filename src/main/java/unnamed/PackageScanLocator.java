/*
 * Location provider that, when asked to locate, checks whether any installed package name exactly
 * equals an entry in MapConfig.libraries and, on the first hit, fills the result with 100 and that
 * name. Reset and release do nothing, so no state is kept between calls.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amap.location.api.define.VALocationResult;
import com.amap.location.signal.impl.b.e;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.type.location.Location;

import java.util.List;

public class PackageScanLocator extends LocationProviderBase {
    public PackageScanLocator(AmapLooper looper, int delay, int interval) {
        super(looper, delay, interval);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public VALocationResult locate(Location location) {
        VALocationResult result = new VALocationResult();
        try {
            // A null or empty library list skips the scan and only sets the no pkg note on the
            // result.
            if (MapConfig.libraries != null && MapConfig.libraries.length != 0) {
                List<PackageInfo> installedPackages = e.g().getInstalledPackages(PackageManager.GET_META_DATA);
                for (PackageInfo info : installedPackages) {
                    for (String str : MapConfig.libraries) {
                        // Packages are walked in the order returned, so the first matching
                        // installed package wins, not the first entry in the library list.
                        if (info.packageName.equals(str)) {
                            fillResult(result, 100, str);
                            return result;
                        }
                    }
                }
            } else {
                result.d = "no pkg";
            }
        } catch (Exception e) {
            ALLog.d(e);
            UpTunnel.reportBlockData(102143, ("app:" + e.getMessage()).getBytes());
        }
        return result;
    }

    public PackageScanLocator(AmapLooper looper, int delay, int interval, int priority) {
        super(looper, delay, interval);
    }
}
