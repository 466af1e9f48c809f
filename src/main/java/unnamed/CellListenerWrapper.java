/*
 * Routes messages to the wrapped AmapCellListener by code: 1 delivers a cell info List, 2 an int
 * array whose first three values go out as signal strengths, and 3 a data connection state change.
 * Null payloads, arrays shorter than three and other codes are ignored. The Object constructor
 * casts its listener.
 */
package unnamed;

import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;

import java.util.List;

public class CellListenerWrapper extends ListenerWrapper<AmapCellListener> {
  public CellListenerWrapper(AmapCellListener listener, AmapLooper looper) {
    super(listener, looper);
  }

  @Override
  public void handleMessage(int what, int arg1, int arg2, Object payload) {
    if (what == 1) {
      if (payload != null) {
        this.getListener().onCellInfoChanged((List)payload);
      }
    } else if (what == 2) {
      if (payload != null) {
        int[] strengths = (int[])payload;
        if (strengths.length >= 3) {
          this.getListener().onSignalStrengthsChanged(strengths[0], strengths[1], strengths[2]);
        }
      }
    } else if (what == 3) {
      this.getListener().onDataConnectionStateChanged();
    }

  }

  public CellListenerWrapper(Object listener, AmapLooper looper) {
    super((AmapCellListener) listener, looper);
  }
}
