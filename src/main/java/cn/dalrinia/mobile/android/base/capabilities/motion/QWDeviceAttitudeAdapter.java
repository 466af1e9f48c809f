/*
 * Samples the device's roll and pitch from a rotation sensor and hands them to a callback on the
 * main thread. startSampling builds a SamplingRound, stores it as the active round, and registers
 * it as the sensor listener. Each event is checked against the active round, turned into a
 * rotation matrix, and passed to QWDeviceAttitudeCoordinates, which gives angles relative to a
 * captured reference. stopSampling clears the active round and resets that reference. A failure at
 * any step clears the round's callback so it goes quiet, and reportUnavailable logs a warning.
 */
package cn.dalrinia.mobile.android.base.capabilities.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

import unnamed.DeviceAttitudeSample;
import unnamed.ExperimentalApi;
import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@ExperimentalApi
public final class QWDeviceAttitudeAdapter {
  /**
   * Never cleared in this class, so a later stop and start does not log a second warning.
   */
  public boolean attitudeUnavailableReported;

  public final Context context;

  @NonNull
  public final Handler handler;

  /**
   * The active round; events that reach any other round are dropped, and while it is non-null
   * startSampling does nothing.
   */
  @Nullable
  public SamplingRound samplingRound;

  public QWDeviceAttitudeAdapter(@NonNull Context context) {
    // Keeps the application context instead of the one passed in.
    this.context = context.getApplicationContext();
    // Passed to registerListener so that sensor events arrive on the main thread.
    this.handler = new Handler(Looper.getMainLooper());
  }

  // Logs the loss of attitude updates only once per adapter
  public final void reportUnavailable(String cause) {
    if (this.attitudeUnavailableReported) {
      return;
    }
    this.attitudeUnavailableReported = true;
    Pair[] pairArr = new Pair[3];
    pairArr[0] = new Pair<>("cause", cause);
    pairArr[1] = new Pair<>("impact", "no_attitude_updates");
    pairArr[2] = new Pair<>("recovery", "retry_on_next_start");
    Log.INSTANCE.warn("device attitude unavailable", "motion", LogAttributesKt.toLogAttributes(pairArr));
  }

  /**
   * Clears the manager reference before unregistering, so a second call returns early even if the
   * first unregister threw.
   */
  public final void unregisterRound(SamplingRound round) {
    round.setDisplay(null);
    SensorManager sensorManager = round.getSensorManager();
    if (sensorManager == null) {
      return;
    }
    round.setSensorManager(null);
    try {
      sensorManager.unregisterListener(round);
    } catch (RuntimeException e) {
      reportUnavailable("sensor_unregister_exception");
    }
  }

  public final void startSampling(@NonNull Function3<? super Double, ? super Double, ? super Double, Unit> callback) {
    // A round that failed to start stays stored, so a retry needs stopSampling first.
    if (this.samplingRound != null) {
      return;
    }
    SamplingRound samplingRound = new SamplingRound(callback);
    // Stored before any check, so onSensorChanged recognises this round as the active one.
    this.samplingRound = samplingRound;
    Integer num = null;
    try {
      Object systemService = this.context.getSystemService("sensor");
      SensorManager sensorTypeRotationVector = systemService instanceof SensorManager ? (SensorManager) systemService : null;
      if (sensorTypeRotationVector == null) {
        reportUnavailable("sensor_manager_unavailable");
        return;
      }
      // Prefer the game rotation vector (15), fall back to the rotation vector (11)
      Sensor sensorTypeGameRotationVector = sensorTypeRotationVector.getDefaultSensor(15);
      if (sensorTypeGameRotationVector == null) {
        sensorTypeGameRotationVector = sensorTypeRotationVector.getDefaultSensor(11);
        if (sensorTypeGameRotationVector == null) {
          reportUnavailable("rotation_sensor_unavailable");
          return;
        }
      }
      Object systemService2 = this.context.getSystemService("display");
      DisplayManager displayManager = systemService2 instanceof DisplayManager ? (DisplayManager) systemService2 : null;
      // Display 0 is the default display; its rotation is used later to remap the axes of each
      // sample.
      samplingRound.setDisplay(displayManager != null ? displayManager.getDisplay(0) : null);
      if (samplingRound.getDisplay() == null) {
        // No listener has been registered yet, so clearing the callback is enough to disable the
        // round.
        samplingRound.setCallback(null);
        reportUnavailable("display_unavailable");
      } else {
        samplingRound.setSensorManager(sensorTypeRotationVector);
        // The sampling period is in microseconds, so 16667 asks for about 60 events per second;
        // the handler delivers them on the main thread.
        if (!sensorTypeRotationVector.registerListener(samplingRound, sensorTypeGameRotationVector, 16667, this.handler)) {
          samplingRound.setCallback(null);
          // Undoes the sensor manager set just above.
          unregisterRound(samplingRound);
          reportUnavailable("registration_returned_false");
        } else {
          num = Integer.valueOf(sensorTypeGameRotationVector.getType());
        }
      }
    } catch (RuntimeException e) {
      samplingRound.setCallback(null);
      unregisterRound(samplingRound);
      reportUnavailable("sensor_start_exception");
    }
    // num is only set after a successful registration, so this info log marks a working start.
    if (num != null) {
      Log.INSTANCE.info("device attitude sampling registered", "motion", LogAttributesKt.toLogAttributes(new Pair<>("sensor_type", num.intValue())));
    }
  }

  public final void stopSampling() {
    // Clears the field first, so events already queued for this round fail the identity check in
    // onSensorChanged.
    SamplingRound round = this.samplingRound;
    if (round == null) {
      return;
    }
    this.samplingRound = null;
    round.setCallback(null);
    // Drops the reference angles, so the next session captures new ones from its first sample.
    round.getCurrentAttitude().reset();
    unregisterRound(round);
  }

  /**
   * Listener and state for one registration: the callback, the reference angles, a 9-element
   * rotation matrix reused for every event, and the display and sensor manager it is bound to.
   */
  @SourceDebugExtension("SMAP\nQWDeviceAttitudeAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWDeviceAttitudeAdapter.kt\ncn/dalrinia/mobile/android/base/capabilities/motion/QWDeviceAttitudeAdapter$SamplingRound\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,142:1\n12794#2,2:143\n*S KotlinDebug\n*F\n+ 1 QWDeviceAttitudeAdapter.kt\ncn/dalrinia/mobile/android/base/capabilities/motion/QWDeviceAttitudeAdapter$SamplingRound\n*L\n123#1:143,2\n*E\n")
  public final class SamplingRound implements SensorEventListener {

    @Nullable
    public Function3<? super Double, ? super Double, ? super Double, Unit> callback;

    @NonNull
    public final QWDeviceAttitudeCoordinates currentAttitude;

    @NonNull
    public final float[] rotationMatrix;

    @Nullable
    public Display display;

    @Nullable
    public SensorManager sensorManager;

    public SamplingRound(@Nullable Function3<? super Double, ? super Double, ? super Double, Unit> callback) {
      this.callback = callback;
      this.currentAttitude = new QWDeviceAttitudeCoordinates();
      this.rotationMatrix = new float[9];
    }

    @Nullable
    public final Function3<Double, Double, Double, Unit> getCallback() {
      return (Function3<Double, Double, Double, Unit>) this.callback;
    }

    @NonNull
    public final QWDeviceAttitudeCoordinates getCurrentAttitude() {
      return this.currentAttitude;
    }

    @Nullable
    public final Display getDisplay() {
      return this.display;
    }

    @Nullable
    public final SensorManager getSensorManager() {
      return this.sensorManager;
    }

    /**
     * Changes in accuracy are ignored.
     */
    @Override
    public void onAccuracyChanged(@Nullable Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(@NonNull SensorEvent event) {
      Function3<? super Double, ? super Double, ? super Double, Unit> activeCallback;
      QWDeviceAttitudeAdapter qwDeviceAttitudeAdapter = QWDeviceAttitudeAdapter.this;
      // Ignore events delivered to a round that is no longer active
      if (qwDeviceAttitudeAdapter.samplingRound != this) {
        return;
      }
      if (this.callback == null) {
        return;
      }
      float[] array = event.values;
      // A rotation vector needs at least three components; shorter events are skipped.
      if (array.length < 3) {
        return;
      }
      int length = array.length;
      // A single NaN or infinite component drops the whole event.
      for (int i = 0; i < length; i++) {
        float value = array[i];
        if (Float.isInfinite(value) || Float.isNaN(value)) {
          return;
        }
      }
      DeviceAttitudeSample sample = null;
      try {
        Display display = this.display;
        if (display != null) {
          // While the display is invalid, sample stays null and no callback is made.
          if (display.isValid()) {
            SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
            sample = this.currentAttitude.computeAttitude(this.rotationMatrix, event.timestamp, display.getRotation());
          }
        }
      } catch (RuntimeException unused) {
        // Disables this round for good, but samplingRound still points to it until stopSampling.
        this.callback = null;
        qwDeviceAttitudeAdapter.unregisterRound(this);
        qwDeviceAttitudeAdapter.reportUnavailable("sensor_sample_exception");
      }
      // Reads the callback again because the catch block may have cleared it.
      if (sample == null || (activeCallback = this.callback) == null) {
        return;
      }
      // Arguments go in the order roll, pitch, then timestamp in seconds.
      activeCallback.invoke(Double.valueOf(sample.rollRadians), Double.valueOf(sample.pitchRadians), Double.valueOf(sample.timestampSeconds));
    }

    public final void setCallback(@Nullable Function3<? super Double, ? super Double, ? super Double, Unit> callback) {
      this.callback = callback;
    }

    public final void setDisplay(@Nullable Display display) {
      this.display = display;
    }

    public final void setSensorManager(@Nullable SensorManager sensorManager) {
      this.sensorManager = sensorManager;
    }
  }
}
