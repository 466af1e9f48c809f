/*
 * Touch listener that passes each event, together with its gesture and scale detectors, to
 * QNScanActivity.onZoomTouch.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obtaren.qwnote.webview.scan.QNScanActivity;

public final class ScaleAndTapTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public ScaleAndTapTouchListener(GestureDetector gestureDetector, ScaleGestureDetector scaleDetector) {
        this.gestureDetector = gestureDetector;
        this.scaleDetector = scaleDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        QNScanActivity.onZoomTouch(this.gestureDetector, this.scaleDetector, v, event);
        // Returning true consumes every event, so the view's own touch handling does not run and
        // later events of the gesture keep arriving here.
        return true;
    }
}
