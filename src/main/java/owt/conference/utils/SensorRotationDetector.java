/*
 * Turns OrientationEventListener angles into coarse rotations of 0, 90, 180 or 270. The sensor
 * callback updates mSensorFormatOrientation at once, and DelayedRotationUpdater reports a new
 * value through onRotationChange one second after it last changed, using a main-looper Handler.
 * stop disables the listener, resets the value to -1 and drops any pending report.
 * onRotationChange is empty here, so reports only have an effect when it is overridden.
 */
package owt.conference.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;

import unnamed.OrientationListener2;

public class SensorRotationDetector implements OrientationListener2 {

    private static final long UPDATE_DELAY = 1000L; // 1s
    // The orientation change less than ORIENTATION_THRESHOLD is normal rather than rotation.
    private static final int ORIENTATION_THRESHOLD = 20;
    private OrientationListener mOrientationListener;
    private Context mContext;
    private Handler mHandler;
    private int mSensorFormatOrientation;
    private DelayedRotationUpdater mRunnable = new DelayedRotationUpdater();

    public SensorRotationDetector(Context context) {
        mContext = context;
        // -1 means no reading yet, and getRotation returns it until a known angle arrives.
        mSensorFormatOrientation = -1;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void start() {
        if (mOrientationListener == null) {
            // A new listener is made on the first start and after each stop, which sets the field
            // to null.
            mOrientationListener = new OrientationListener(mContext);
        }

        mOrientationListener.enable();
    }

    @Override
    public void stop() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        mSensorFormatOrientation = -1;
        mRunnable.cancelPending();
    }

    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // An in-between angle writes -1 here too, so getRotation can return -1 while
                // running. Only values of zero or more are scheduled.
                mSensorFormatOrientation = mapToRotation(orientation);
                if (mSensorFormatOrientation >= 0) {
                    mRunnable.schedule(mSensorFormatOrientation);
                }
            }
        }
    }

    /**
     * @param angle 0 to 360
     * @return -1 if unknown, 0 if rotation is ignorable, or, 90, 180, 270
     */
    public final int mapToRotation(int angle) {
        // Angles 0 to 19 and 341 to 360 give 0. Otherwise only 71 to 109, 161 to 199 and 251 to
        // 289 map to 90, 180 and 270, so 100 gives 90 and 130 gives -1.
        if ((angle <= 340 && angle >= 20)) {
            if (angle > 70 && angle < 110) {
                return 90;
            }
            if (angle > 160 && angle < 200) {
                return 180;
            }
            if (angle > 250 && angle < 290) {
                return 270;
            }
            return -1;
        } else {
            return 0;
        }
    }

    public int getRotation() {
        return mSensorFormatOrientation;
    }

    @Override
    public void onRotationChange(int rotation) {

    }

    public class DelayedRotationUpdater implements Runnable {
        /**
         * cancelPending resets this to -1, so after stop the first reading is scheduled again even
         * if it matches the old one.
         */
        public int pendingRotation = -1;
        public boolean pending;

        public void cancelPending() {
            mHandler.removeCallbacks(this);
            pending = false;
            pendingRotation = -1;
        }

        /**
         * Repeating the pending value keeps the timer running, and repeating the last reported value
         * schedules nothing. A different value restarts the full one second wait.
         */
        public void schedule(int rotation) {
            if (rotation == pendingRotation) {
                return;
            }
            pendingRotation = rotation;
            pending = true;
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, UPDATE_DELAY);
        }

        @Override
        public void run() {
            // pendingRotation is kept after the report, so reading the same rotation again later
            // reports nothing.
            onRotationChange(pendingRotation);
            pending = false;
        }
    }
}
