/*
 * Turns messages delivered through ListenerWrapper into calls on an AmapGnssMeasurementListener:
 * type 1 carries measurements and a clock, and type 2 carries a status code in arg1.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;

import java.util.List;

public class GnssMeasurementWrapper extends ListenerWrapper<AmapGnssMeasurementListener> {
    public GnssMeasurementWrapper(AmapGnssMeasurementListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    public void handleMessage(int msgTye, int arg1, int arg2, Object obj) {
        // Type 1 needs obj to be an Object[] with the measurement list at index 0 and the
        // AmapGnssClock at index 1; a null slot reaches the listener as null, and a null obj is
        // ignored, as is any other message type.
        if(msgTye == 1){
            if(obj != null) {
                try {
                    List measurements = null;
                    AmapGnssClock clock = null;
                    Object[] data = (Object[]) obj;
                    if (data[0] != null) {
                        measurements = (List) data[0];
                    }
                    if (data[1] != null) {
                        clock = (AmapGnssClock) data[1];
                    }
                    getListener().onGnssMeasurementsReceived(measurements, clock);
                    return;
                } catch (Exception e) {
                    ALLog.d(e);
                    return;
                }
            }
        }else if(msgTye == 2){
            getListener().onStatusChanged(arg1);
            return;
        }
    }

    public GnssMeasurementWrapper(Object listener, AmapLooper looper) {
        super(listener, looper);
    }
}
