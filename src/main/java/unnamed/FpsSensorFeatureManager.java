/*
 * A process-wide singleton that gathers pressure and light sensor readings for an AmapFps record.
 * start14 creates a handler thread. The looper callback then builds the handler and sets
 * initialized, so register only attaches listeners after that has run. Sensor callbacks store the
 * latest value together with an elapsed-realtime timestamp. fillFeatures copies a value only if it
 * is at most 1500 ms old, and also fills two GNSS cn0 counts. unregister detaches the listeners,
 * and stop also quits the thread and resets initialized.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.sensor.AmapSensor;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.sensor.AmapSensorEventListener;

/**
 * 获取定位所需的传感器数据
 */
public class FpsSensorFeatureManager {
    private static final String TAG = "FpsSensorFeatureManager";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile FpsSensorFeatureManager instance;
    public AmapHandler handler;
    /**
     * Sends each event by sensor type and reads only values[0]. Any other sensor type is ignored.
     */
    public AmapSensorEventListener sensorListener = new AmapSensorEventListener() {
        @Override
        public void onSensorChanged(int sensorType, int i, long timestamp, float[] values) {
            switch (sensorType) {
                case Sensor.TYPE_PRESSURE:
                    onPressureChanged(values[0]);
                    break;
                case Sensor.TYPE_LIGHT:
                    onLightChanged(values[0]);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(int sensorType, int i) {
        }
    };

    /**
     * volatile because it is set on the handler thread inside the looper callback and read by
     * whoever calls register.
     */
    public volatile boolean initialized = false;
    public boolean registered = false;
    public AmapHandlerThread handlerThread;

    /**
     * Timestamps stay 0 until the first reading arrives, and isRecent treats a value of 0 or less
     * as no reading.
     */
    public float pressureValue;
    public float lightValue;
    public long lightTimestamp;
    public long pressureTimestamp;

    public static FpsSensorFeatureManager getInstance() {
        if (null == instance) {
            synchronized (FpsSensorFeatureManager.class) {
                if (null == instance) {
                    instance = new FpsSensorFeatureManager();
                }
            }
        }
        return instance;
    }

    public void fillFeatures(AmapFps amapFps) {
        // Resets every output first, so a missing or stale reading, or a failed GNSS query, leaves
        // 0 behind instead of an earlier value.
        amapFps.pressureSensorValue = 0;
        amapFps.lightSensorValue = 0;
        amapFps.cn0Count[0] = 0;
        amapFps.cn0Count[1] = 0;
        // Example: a pressure reading stamped at elapsed 10000 ms is copied at 11200 (a 1200 ms
        // gap) but not at 11600 (a 1600 ms gap).
        if (isRecent(pressureTimestamp, 1500)) {
            amapFps.pressureSensorValue = pressureValue;
        }
        if (isRecent(lightTimestamp, 1500)) {
            amapFps.lightSensorValue = lightValue;
        }
        try {
            // If the first call throws, both counts stay 0. If only the second throws, the first
            // count is kept.
            amapFps.cn0Count[0] = AmapContext.getSignalManager().getGnss().getCn0Count(0, 1500);
            amapFps.cn0Count[1] = AmapContext.getSignalManager().getGnss().getCn0Count(20, 1500);
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
    }

    public final void onPressureChanged(float value) {
        // Caps pressure at 10000, so a reading of 10250 is stored as 10000.
        pressureValue = value > 10000 ? 10000 : value;
        pressureTimestamp = AmapContext.getPlatformStatus().getElapsedRealtime();
    }

    public final void onLightChanged(float value) {
        lightValue = value;
        lightTimestamp = AmapContext.getPlatformStatus().getElapsedRealtime();
    }

    public final boolean hasSensor(int type) {
        return AmapContext.getSignalManager().getSensor().getDefaultSensor(type) != null;
    }

    /**
     * Uses the absolute gap, so a timestamp slightly ahead of the current clock still counts as
     * recent when it is within the window.
     */
    public final boolean isRecent(long timestamp, int validTimeMillis) {
        if (timestamp <= 0) {
            return false;
        }
        long deltaTime = AmapContext.getPlatformStatus().getElapsedRealtime() - timestamp;
        if (Math.abs(deltaTime) <= validTimeMillis) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing if it is already initialized, if the device has neither a light nor a pressure
     * sensor, or if both the thread and the handler already exist.
     */
    public void start14() {
        if (initialized) {
            return;
        }

        AmapSensor light = AmapContext.getSignalManager().getSensor().getDefaultSensor(Sensor.TYPE_LIGHT);
        AmapSensor pressure = AmapContext.getSignalManager().getSensor().getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (light == null && pressure == null) {
            return;
        }
        if (handlerThread != null && handler != null) {
            return;
        }
        // initialized becomes true only once this callback runs on the new thread, so calling
        // register before then has no effect.
        handlerThread = AmapContext.getHandlerThreadManager().createHandlerThread("fpsSensor", Thread.MAX_PRIORITY, new OnLooperPrepared() {
            @Override
            public void onAmapLooperPrepared(AmapLooper amapLooper) {
                handler = AmapContext.getHandlerThreadManager().createHandler(amapLooper, null);
                initialized = true;
                ALLog.i(TAG, "fps sensor init");
            }
        });
        handlerThread.start();
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Sets registered before checking FeatureFlags3.enabled. If the flag is off, the object is
     * marked registered with no listeners attached, and later calls do nothing until unregister
     * runs.
     */
    public void register() {
        if (initialized && !registered) {
            registered = true;
            try {
                if (!FeatureFlags3.enabled) {
                    return;
                }
                if (hasSensor(Sensor.TYPE_LIGHT)) {
                    AmapContext.getSignalManager().getSensor().registerListener(sensorListener, Sensor.TYPE_LIGHT, SensorManager.SENSOR_DELAY_NORMAL, 0, handler);
                }
                if (hasSensor(Sensor.TYPE_PRESSURE)) {
                    AmapContext.getSignalManager().getSensor().registerListener(sensorListener, Sensor.TYPE_PRESSURE, SensorManager.SENSOR_DELAY_NORMAL, 0, handler);
                }
            } catch (Exception e) {
                ALLog.e(TAG, e);
            }
        }
    }

    /**
     * Clears registered and removes any pending handler messages. Listeners are detached only when
     * FeatureFlags3.enabled is true.
     */
    public void unregister() {
        if (initialized && registered) {
            registered = false;
            try {
                if (FeatureFlags3.enabled) {
                    if (hasSensor(Sensor.TYPE_LIGHT)) {
                        AmapContext.getSignalManager().getSensor().unregisterListener(sensorListener, Sensor.TYPE_LIGHT);
                    }
                    if (hasSensor(Sensor.TYPE_PRESSURE)) {
                        AmapContext.getSignalManager().getSensor().unregisterListener(sensorListener, Sensor.TYPE_PRESSURE);
                    }
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                ALLog.e(TAG, e);
            }
        }
    }

    /**
     * Unregisters first so the listeners are gone before the thread quits. Resetting initialized
     * and handler lets a later start14 create a fresh thread.
     */
    public void stop() {
        this.unregister();
        try {
            if (handlerThread != null) {
                handlerThread.quitThread();
            }
            handler = null;
        } catch (Exception e) {
            ALLog.e(TAG, e);
        }
        initialized = false;
        ALLog.i(TAG, "fps sensor stop");
    }
}
