package unnamed;

import com.amap.location.api.define.VALocationResult;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

/**
 * Location provider whose start and stop hooks do nothing. It only converts a Location into a
 * fresh VALocationResult, which is marked with status 100 and an empty message when the location's
 * diagnosis type is positive.
 */
public class DiagnosisLocationProvider extends LocationProviderBase {
    public DiagnosisLocationProvider(AmapLooper looper, int type, int subType) {
        super(looper, type, subType);
    }

    @Override
    public VALocationResult toLocationResult(Location location) {
        VALocationResult vALocationResult = new VALocationResult();
        // If the diagnosis type is zero or negative, the new result is returned without any status
        // being set.
        if (location.getDiagnosisType() > 0) {
            setResultStatus(vALocationResult, 100, "");
        }
        return vALocationResult;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    // The last argument is not used.
    public DiagnosisLocationProvider(AmapLooper looper, int type, int subType, int extra) {
        super(looper, type, subType);
    }
}
