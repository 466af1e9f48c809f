/*
 * Reports whether the default display is in its natural or a sideways position. It compares the
 * display's current real size with its mode's physical size and tells listeners when the result
 * changes. start finds the display, registers for DisplayManager change events on the given
 * handler (main looper by default) and refreshes once; stop only unregisters. A refresh yields
 * only 0 or 90, and listeners run on whichever thread ran it.
 */
package owt.conference.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import owt.base.log.OwtLog;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 23)
public class DisplayRotationDetector implements FrameRotationSource {
    public static final String TAG = "DisplayRotationDetector";
    public Display display;
    public DisplayManager displayManager;
    public final Context context;
    public final Handler handler;
    public Point displaySize;
    /**
     * Starts at 0, so a first refresh that also finds 0 notifies nobody.
     */
    public int rotation;
    /**
     * A plain ArrayList created on the first add, which skips null and duplicate listeners.
     */
    public List<FrameRotationSource.RotationListener> listeners;

    public DisplayRotationDetector(@NonNull Context context) {
        this(context, new Handler(Looper.getMainLooper()));
    }

    public DisplayRotationDetector(@NonNull Context context, @NonNull Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void removeRotationListener(FrameRotationSource.RotationListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void addRotationListener(FrameRotationSource.RotationListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void refreshRotation() {
        if (display == null) {
            OwtLog.i(TAG, "[refreshDisplayRotation] failed: display null");
            return;
        }
        if (displaySize == null) {
            displaySize = new Point();
        }
        // getRealSize fills the reused Point with the current full size, whose width and height
        // swap when the display turns sideways.
        display.getRealSize(displaySize);
        Display.Mode mode = display.getMode();
        int physicalWidth = mode.getPhysicalWidth();
        int physicalHeight = mode.getPhysicalHeight();
        int rotation = -1;
        // For a tall panel, current width equal to physical width means unrotated and current
        // height equal to it means sideways. For example, physical 1080x2400 with real size
        // 2400x1080 gives 90.
        if (physicalWidth < physicalHeight) {
            if (displaySize.x == physicalWidth) {
                rotation = 0;
            } else if (displaySize.y == physicalWidth) {
                rotation = 90;
            }
        } else {
            // For a wide panel the test is reversed: current width equal to the physical height
            // means sideways.
            if (displaySize.x == physicalHeight) {
                rotation = 90;
            } else if (displaySize.y == physicalHeight) {
                rotation = 0;
            }
        }
        OwtLog.i(TAG, "[refreshDisplayRotation] " + rotation + " " + physicalWidth + " " + physicalHeight + " " + displaySize.x + " " + displaySize.y);
        // A size that matches neither case stays -1 and is clamped to 0 after logging.
        rotation = Math.max(rotation, 0);
        // Listeners are called only on a change, in the order they were added.
        if (rotation != this.rotation) {
            this.rotation = rotation;
            if (listeners != null) {
                for (FrameRotationSource.RotationListener listener : listeners) {
                    listener.onRotationChange(this.rotation);
                }
            }
        }
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @RequiresApi(api = 23)
    @Override
    public void start() {
        OwtLog.i(TAG, "[start]");

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // Without a window service the display stays null, and each refresh just logs and
            // returns.
            display = windowManager.getDefaultDisplay();
        }

        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            displayManager.registerDisplayListener(displayListener, handler);
        }
        refreshRotation();
    }

    @Override
    public void stop() {
        OwtLog.i(TAG, "[stop]");
        // The display and rotation are kept after stop, so getRotation still returns the last
        // value.
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**
     * Only change events for the tracked display's id trigger a refresh, and additions and
     * removals are ignored.
     */
    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            if (display != null && display.getDisplayId() == displayId) {
                OwtLog.i(TAG, "[onDisplayChanged]");
                refreshRotation();
            }
        }
    };
}
