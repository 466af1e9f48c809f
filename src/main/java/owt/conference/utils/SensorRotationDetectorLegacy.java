/*
 * Reports device rotation from OrientationEventListener angles with a threshold rule. The first
 * known angle sets the rotation at once without a report. A later angle replaces it only when it
 * is at least ANGLE_THRESHOLD degrees from the stored value, and each replacement is reported one
 * second later through a main-looper Handler. The angle-to-rotation mapping is left to
 * MathUtil2.sumDivideScale. onRotationChange is empty here.
 */
package owt.conference.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import unnamed.MathUtil2;
import unnamed.OrientationListener2;

public class SensorRotationDetectorLegacy implements OrientationListener2 {
    public Context context;
    public Handler handler;
    public int rotation;
    public static final long UPDATE_DELAY_MS = 1000L; // 1s
    // The orientation change less than ANGLE_THRESHOLD is normal rather than rotation.
    public static final int ANGLE_THRESHOLD = 70;
    public LegacyOrientationListener orientationListener;
    public LegacyDelayedRotationUpdater updater = new LegacyDelayedRotationUpdater();

    public SensorRotationDetectorLegacy(Context context) {
        this.context = context;
        rotation = -1;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void start() {
        if (orientationListener == null) {
            orientationListener = new LegacyOrientationListener(context);
        }

        orientationListener.enable();
    }

    @Override
    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        // Resetting to -1 makes the next start take its first reading without scheduling a report.
        rotation = -1;
        updater.cancelPending();
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public void onRotationChange(int rotation) {

    }

    private int mapToRotation(int angle) {
        return MathUtil2.sumDivideScale(angle, 45, 90, 90);
    }

    public class LegacyOrientationListener extends OrientationEventListener {

        public LegacyOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // initialization
                if (rotation < 0) {
                    rotation = mapToRotation(orientation);
                } else if (Math.min(Math.abs(orientation - rotation), 360 - Math.abs(orientation - rotation)) >= ANGLE_THRESHOLD) { // there is rotation
                    // The distance is the shorter way around the circle and is measured from the
                    // stored rotation, not the last raw angle. Stored 0 and angle 350 differ by
                    // 10, below 70, so nothing changes.
                    rotation = mapToRotation(orientation);
                    updater.schedule(rotation);
                }
            }
        }
    }

    public class LegacyDelayedRotationUpdater implements Runnable {
        public int pendingRotation;
        public boolean pending;

        public void cancelPending() {
            handler.removeCallbacks(this);
            // pendingRotation is kept here, so only the cleared flag lets an equal value be
            // scheduled again.
            pending = false;
        }

        public void schedule(int rotation) {
            // A repeat is ignored only while its report is still waiting, so once it has run the
            // same value schedules a new report.
            if (pending && rotation == pendingRotation) {
                return;
            }
            pendingRotation = rotation;
            pending = true;
            handler.removeCallbacks(this);
            handler.postDelayed(this, UPDATE_DELAY_MS);
        }

        @Override
        public void run() {
            SensorRotationDetectorLegacy.this.onRotationChange(pendingRotation);
            pending = false;
        }
    }
}
