/*
 * Turns orientation sensor readings into a map bearing and a marker rotation. A reading is handled
 * only if at least 100 ms have passed since the last accepted one and the map core has no running
 * animations. It is then shifted by the display rotation, folded into -180..180 and kept only if
 * it moved at least 3 degrees. A kept value is posted through owner.postMapMessage with a message
 * from a_2.q and rotates the marker, but only while a marker is set. Setup failures leave
 * sensorManager or sensor null, and then register and unregister do nothing.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.amap.api.mapcore.util.a_2;
import com.amap.api.maps.model.Marker;

public class OrientationListener implements SensorEventListener {

    public Context appContext;

    public SensorManager sensorManager;

    public Sensor sensor;

    public MapViewInterface owner;

    public long lastUpdate = 0;

    public float lastAzimuth;

    public Marker marker;

    public OrientationListener(Context context, MapViewInterface owner) {
        this.appContext = context.getApplicationContext();
        this.owner = owner;
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Minimum gap in ms between handled readings, compared with lastUpdate, which is set only
     * after a reading passes every filter.
     */
    public final int minInterval = 100;

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Turns the display rotation into degrees to add to the azimuth; 3 maps to -90 rather than
     * 270, and any unknown value maps to 0.
     */
    public static int getDisplayRotation(Context context) {
        switch (((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRotation()) {
            case 0:
            default:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return -90;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (System.currentTimeMillis() - lastUpdate < minInterval) {
                return;
            }
            if (owner.getMapCore() != null) {
                if (owner.getMapCore().getAnimateionsCount() > 0) {
                    return;
                }
            }
            if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) return;
            float azimuth = event.values[0];
            // Java's % keeps the sign of the value; e.g. a reading of 350 with rotation 90 gives
            // 440 % 360 = 80, and a reading of 300 with rotation 0 stays 300 and folds to -60.
            azimuth = (azimuth + getDisplayRotation(appContext)) % 360;
            if (azimuth > 180.0f) {
                azimuth -= 360.0f;
            } else if (azimuth < -180.0f) {
                azimuth += 360.0f;
            }
            // Changes under 3 degrees are dropped without touching lastAzimuth or lastUpdate; NaN
            // gets past this check, because comparisons with NaN are false, and is then set to 0.
            if (Math.abs(lastAzimuth - azimuth) < 3.0) {
                return;
            }
            if (Float.isNaN(azimuth)) {
                azimuth = 0.0f;
            }
            lastAzimuth = azimuth;
            if (null != marker) {
                try {
                    owner.postMapMessage(a_2.q(azimuth));
                    // The marker is turned by the negated bearing.
                    marker.setRotateAngle(-lastAzimuth);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // This also runs when no marker is set, so the throttle still starts over.
            lastUpdate = System.currentTimeMillis();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void register() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, 3);
        }
    }

    public void unregister() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }
}
