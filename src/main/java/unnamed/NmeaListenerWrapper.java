/*
 * Delivers NMEA sentences to an AmapNmeaListener through ListenerWrapper's message dispatch: only
 * message code 1 is handled, with a 64-bit timestamp rebuilt from arg1 and arg2 and the sentence
 * carried in obj.
 */
package unnamed;

import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.util.DataTypeUtils;

public class NmeaListenerWrapper extends ListenerWrapper<AmapNmeaListener> {
    public NmeaListenerWrapper(AmapNmeaListener amapNmeaListener, AmapLooper amapLooper) {
        super(amapNmeaListener, amapLooper);
    }

    @Override
    public void handleMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 1) {
            // the timestamp travels split into two ints
            long timestamp = DataTypeUtils.getLong(arg1, arg2);
            // A null sentence is dropped without calling the listener.
            if (obj != null) {
                getListener().onNmeaReceived(timestamp, (String) obj);
            }
        }
    }

    public NmeaListenerWrapper(Object listener, AmapLooper amapLooper) {
        super(listener, amapLooper);
    }
}
