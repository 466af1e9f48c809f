/*
 * Throttles beacon updates to the wrapped listener: a what-1 message goes through only if the
 * listener's type mask contains every bit of beaconType and more than getInterval() has elapsed on
 * the platform clock since the last delivery.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;

import java.util.List;

public class BluetoothBeaconListenerWrapper extends
    ListenerWrapper<AmapIBeaconListener> {

  public long lastReportTime = 0L;

  public BluetoothBeaconListenerWrapper(AmapIBeaconListener listener, AmapLooper looper) {
    super(listener, looper);
  }

  @Override
  public void handleMessage(int what, int beaconType, int arg, Object data) {
    if (what == 1 && (getListener().getBluetoothType() & beaconType) == beaconType) {

      long now = AmapContext.getPlatformStatus().getCurrentTimeMillis();
      // Strictly greater: with interval 1000 and last report at 5000, a message at 6000 is dropped
      // and one at 6001 is delivered.
      if (now - lastReportTime > getListener().getInterval()) {
        List dataToReport = null;
        if (data instanceof List) {
          dataToReport = (List) data;
        }
        getListener().onBluetoothChanged(beaconType, dataToReport);
        lastReportTime = now;
      }
    }
  }
}
