/*
 * Contract for a receiver of network location fixes and their fps data. It can be stopped and
 * exposes a timestamp, a frequency and an accuracy.
 */
package unnamed;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public interface LocationSampleSink {

    void stop();

    void onLocation(LocationRequest2 request, AmapLocationNetwork location, AmapFps fps);

    long getTimestamp();

    int getFrequency();

    int getAccuracy();

}
