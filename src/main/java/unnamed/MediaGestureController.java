/*
 * Turns touch events on a video's render view into pinch zoom, double-tap zoom and panning, by
 * resizing the TextureView through its layout params and moving it with translation. onTouchEvent
 * feeds each event first to the ScaleGestureDetector and then, when no pinch is running, to the
 * GestureDetector. Their callbacks call scaleAround, fitVideo and clampTranslation, which share
 * the controller's size fields and flags. Nothing changes until setVideoKit supplies a kit whose
 * render view is a TextureView, and fitVideo records the fitted and parent sizes that later
 * scaling is measured against. A GestureListener, if set, hears gesture start, end, edge
 * corrections and single taps.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.browser.PhotoViewPager;

public class MediaGestureController {

    /**
     * Callbacks for the host; each call is skipped while no listener is set.
     */
    public interface GestureListener {
        void onSingleTap();

        void onGestureStart();

        void onGestureEnd();

        void onTranslated();
    }

    public static final String TAG = "MediaPlayGesture";
    public static final float MAX_SCALE = 4f;
    public static final float MIN_SCALE = 0.5f;
    /**
     * Factor a double tap applies to the current size when not zoomed.
     */
    public static final float DOUBLE_TAP_SCALE = 1.5f;
    public final View view;
    public final Activity activity;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public GestureListener listener;
    /**
     * Focus of the previous pinch step, so each onScale call can pass how far the focus moved.
     */
    public float lastFocusX;
    public float lastFocusY;
    public IVideoKit videoKit;
    /**
     * True from onScaleBegin until the next up or cancel; meanwhile onTouchEvent consumes events
     * without passing them to the GestureDetector.
     */
    public boolean scaling = false;
    /**
     * Bounds used for overflow and edge clamping; set by fitVideo or, while still zero, from the
     * parent's measured size in scaleAround.
     */
    public int parentWidth, parentHeight;
    /**
     * Size that fits the video in the parent; clampSize keeps the scaled size between half and
     * MAX_SCALE times these values.
     */
    public int fittedWidth, fittedHeight;
    /**
     * Set by a double-tap zoom or the end of a pinch and cleared by a double tap that refits;
     * panning needs it set.
     */
    public boolean zoomed = false;
    /**
     * True when the last requested size exceeded the parent in either direction.
     */
    public boolean overflowing = false;
    //translated
    public boolean needsTranslate = false;
    /**
     * True while a double tap or pan is being handled, so onTouchEvent reports events as consumed
     * until the finger lifts.
     */
    public boolean gestureActive = false;
    /**
     * Size last written to the layout params after clamping.
     */
    public int scaledWidth, scaledHeight;
    /**
     * Reused by every mapBounds call.
     */
    public final RectF tempRect = new RectF();


    public MediaGestureController(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // Both detectors must exist before onTouchEvent runs, since it uses them without null
        // checks.
        initScaleDetector();
        initGestureDetector();
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        // When the view sits two levels inside a PhotoViewPager, is larger than the parent and
        // needed no edge correction, a synthetic cancel event goes to the pager's
        // onInterceptTouchEvent before the detectors see the event.
        if (view.getParent() != null && view.getParent().getParent() != null) {
            if (view.getParent().getParent() instanceof PhotoViewPager) {
                if (overflowing && !needsTranslate) {
                    final View horizontalView = (View) view.getParent().getParent();
                    PhotoViewPager photoViewPager = (PhotoViewPager) horizontalView;
                    photoViewPager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0, 0, 0, 0, 0, 0, 0));
                }
            }
        }
        // The scale detector sees every event first, so a pinch can start at any point.
        scaleDetector.onTouchEvent(event);
        // During a pinch events are consumed; the up or cancel that ends it notifies the listener
        // and returns false.
        if (scaling) {
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                if (listener != null) listener.onGestureEnd();
                scaling = false;
                return false;
            }
            return scaling;
        }
        gestureDetector.onTouchEvent(event);
        // After a double tap or pan, events stay consumed until up or cancel, which clears the
        // flag so that event itself returns false.
        if (gestureActive) {
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                if (listener != null) listener.onGestureEnd();
                gestureActive = false;
            }
            return gestureActive;
        }
        return false;

    }

    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e1) {
                // Toggles between the fitted size and a 1.5 times zoom around the tap's raw screen
                // position; the edge clamp is not applied after this zoom.
                if (videoKit == null || !(videoKit.getMediaRenderView() instanceof TextureView)) {
                    return false;
                }
                if (listener != null) listener.onGestureStart();
                if (zoomed) {
                    fitVideo(false);
                    zoomed = false;
                } else {
                    float px = e1.getRawX(), py = e1.getRawY();
                    TextureView view = (TextureView) videoKit.getMediaRenderView();
                    scaleAround(DOUBLE_TAP_SCALE, view, px, py, 0, 0, true);
                    zoomed = true;
                }
                gestureActive = true;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (videoKit == null || !(videoKit.getMediaRenderView() instanceof TextureView)) {
                    return false;
                }
                TextureView view = (TextureView) videoKit.getMediaRenderView();
                // Panning needs an earlier zoom, no running pinch and a view larger than the
                // parent; distanceX is the previous minus the current position, so subtracting it
                // moves the view with the finger.
                if (zoomed
                        && !scaleDetector.isInProgress()
                        && overflowing) {
                    gestureActive = true;
                    if (listener != null) listener.onGestureStart();
                    final float newTranslateX = view.getTranslationX() - distanceX,
                            newTranslateY = view.getTranslationY() - distanceY;
                    view.setTranslationX(newTranslateX);
                    view.setTranslationY(newTranslateY);
                    clampTranslation(view, newTranslateX, newTranslateY);
                }
                // Returns true even when nothing was moved.
                return true;
            }


            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the detector has ruled out a double tap.
                if (listener != null) listener.onSingleTap();
                return true;
            }

        });
    }

    public final void initScaleDetector() {
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public final void scaleAt(float scale, float focusX, float focusY, float dx, float dy) {
                if (videoKit != null && videoKit.getMediaRenderView() instanceof TextureView) {
                    TextureView view = (TextureView) videoKit.getMediaRenderView();
                    scaleAround(scale, view, focusX, focusY, dx, dy, false);
                }
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the previous step, and scaleAround applies it to
                // the view's current size, so steps compound: two steps of 1.1 give 1.21 of the
                // starting size.
                float scaleFactor = detector.getScaleFactor();
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                if (scaleFactor >= 0) {
                    scaleAt(scaleFactor, detector.getFocusX(), detector.getFocusY(),
                            detector.getFocusX() - lastFocusX, detector.getFocusY() - lastFocusY);
                    lastFocusX = detector.getFocusX();
                    lastFocusY = detector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                // Marks the pinch so onTouchEvent stops passing events to the GestureDetector
                // until up or cancel.
                scaling = true;
                if (listener != null) listener.onGestureStart();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Any finished pinch counts as zoomed, even one that shrank the view, so the next
                // double tap refits rather than zooms.
                zoomed = true;
            }
        });
    }

    /**
     * Short 30 ms vibration, triggered when a requested size went past a limit.
     */
    public final void showLimitHint() {
        AndTools.vibrate(activity.getApplicationContext(), 30L);
    }

    /**
     * Clears the gesture flags and notifies the listener but leaves the view's size, translation
     * and zoom state as they are.
     */
    public void reset() {
        scaling = false;
        gestureActive = false;
        if (listener != null) listener.onGestureEnd();
    }

    /**
     * Does nothing until the kit reports a positive video width and the render view is a
     * TextureView inside a ViewGroup.
     */
    public void fitVideo(boolean landscape) {
        if (videoKit == null || !(videoKit.getMediaRenderView() instanceof TextureView) || videoKit.getVideoWidth() <= 0) {
            return;
        }
        final TextureView view = (TextureView) videoKit.getMediaRenderView();
        int videoWidth = videoKit.getVideoWidth(), videoHeight = videoKit.getVideoHeight();
        float videoAspectRatio = videoWidth * 1f / videoHeight;
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) return;
        ViewGroup p = (ViewGroup) parent;
        int viewWidth, viewHeight;
        // With landscape false the measured sides are swapped twice, so parentWidth ends as the
        // measured width and parentHeight as the measured height; landscape true swaps them.
        if (landscape) {
            viewWidth = p.getMeasuredWidth();
            viewHeight = p.getMeasuredHeight();
        } else {
            viewWidth = p.getMeasuredHeight();
            viewHeight = p.getMeasuredWidth();
        }
        parentWidth = viewHeight;
        parentHeight = viewWidth;
        float parentAspectRatio = viewHeight * 1f / viewWidth;
        int fittedWidth, fittedHeight;

        // The wider shape decides which side fills: a 1080 by 1920 parent (landscape false) and a
        // 1920 by 1080 video compare 1.78 with 0.56, so the fitted size is 1080 by 607.
        if (videoAspectRatio > parentAspectRatio) {
            this.fittedWidth = viewHeight;
            fittedWidth = MediaGestureController.this.fittedWidth;
            this.fittedHeight = (int) (fittedWidth / videoAspectRatio);
            fittedHeight = MediaGestureController.this.fittedHeight;
        } else {
            this.fittedHeight = viewWidth;
            fittedHeight = MediaGestureController.this.fittedHeight;
            this.fittedWidth = (int) (fittedHeight * videoAspectRatio);
            fittedWidth = MediaGestureController.this.fittedWidth;
        }
        // Sizes that truncate to zero are ignored; otherwise the view takes the fitted size, its
        // translation is cleared and it is marked as not overflowing.
        if (fittedWidth <= 0 || fittedHeight <= 0) return;
        clampSize(view, fittedWidth, fittedHeight);
        view.setTranslationX(0);
        view.setTranslationY(0);
        overflowing = false;
        if (listener != null) listener.onGestureEnd();
    }

    /**
     * isDoubleTab only turns off the final edge clamp.
     */
    public final void scaleAround(float scale, TextureView view, float px, float py, final float dx, final float dy, boolean isDoubleTab) {
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, px, py);
        matrix.postTranslate(dx, dy);
        ViewParent parent = view.getParent();
        // Fills parent and fitted sizes lazily when fitVideo has not set them, from the parent's
        // measured size and the view's current size.
        if (parentHeight == 0 || parentWidth == 0) {
            if (parent instanceof ViewGroup) {
                ViewGroup parent1 = (ViewGroup) parent;
                parentWidth = parent1.getMeasuredWidth();
                parentHeight = parent1.getMeasuredHeight();
            }
        }
        if (MediaGestureController.this.fittedWidth == 0 || MediaGestureController.this.fittedHeight == 0) {
            MediaGestureController.this.fittedWidth = view.getWidth();
            MediaGestureController.this.fittedHeight = view.getHeight();
        }
        float x = view.getTranslationX();
        float y = view.getTranslationY();

        float midX = view.getX() + view.getWidth() / 2;
        float midY = view.getY() + view.getHeight() / 2;
        float right = view.getX() + view.getWidth();
        float left = view.getX();
        float top = view.getY();
        float bottom = view.getY() + view.getHeight();
        // When the pivot lies within the view's bounds, translation moves against the pivot's
        // offset from the centre times scale - 1: a pivot 100 px right of centre at scale 1.5
        // shifts the view 50 px left; a pivot outside keeps that axis unchanged.
        if (left <= px && px <= right) {

            x = view.getTranslationX() - (px - midX) * (scale - 1);
        }
        if (top <= py && py <= bottom) {
            y = view.getTranslationY() - (py - midY) * (scale - 1);
        }
        float wp = view.getWidth();
        float hp = view.getHeight();
        // Only the mapped rect's width and height are used, giving the current size times scale,
        // e.g. 1080 by 607 at 1.5 becomes 1620 by 910 before clampSize applies its limits.
        final RectF bounds = mapBounds(matrix, wp, hp);
        float w = bounds.width();
        float h = bounds.height();
        clampSize(view, (int) w, (int) h);
        view.setTranslationX(x);
        view.setTranslationY(y);
        // Overflow is judged on the requested size, before clampSize's limits.
        overflowing = w > parentWidth || h > parentHeight;
        if (!isDoubleTab) {
            if (overflowing)
                clampTranslation(view, x, y);
        }
    }

    /**
     * Each side is clamped to half through MAX_SCALE times its fitted size, and the hint fires
     * when either requested side was outside that range: with fitted width 1080 a request of 5000
     * becomes 4320.
     */
    public final void clampSize(TextureView view, int w, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (w < 0.5f * fittedWidth || w > MAX_SCALE * fittedWidth
                || h < 0.5f * fittedHeight || h > MAX_SCALE * fittedHeight) {
            showLimitHint();
        }
        scaledWidth = Math.min((int) (MAX_SCALE * fittedWidth), Math.max((int) (0.5f * fittedWidth), w));
        scaledHeight = Math.min((int) (MAX_SCALE * fittedHeight), Math.max((int) (0.5f * fittedHeight), h));
        params.width = scaledWidth;
        params.height = scaledHeight;
        view.setLayoutParams(params);
    }

    /**
     * Returns the shared tempRect, so the result must be read before the next call overwrites it.
     */
    public final RectF mapBounds(Matrix matrix, float w, float h) {
        tempRect.set(0, 0, w, h);
        matrix.mapRect(tempRect);
        return tempRect;
    }

    /**
     * Pulls the view back so that its edges stay within the parent after a move,
     * and reports the correction to the listener.
     */
    public final void clampTranslation(TextureView view, float x, float y) {
        // getX and getY already include the translation the caller has just set.
        final float rightBoundary = view.getX() + view.getWidth();
        final float leftBoundary = view.getX();
        final float topBoundary = view.getY();
        final float bottomBoundary = view.getY() + view.getHeight();
        needsTranslate = false;

        float clampedX = 0.0f;
        float clampedY = 0.0f;

        // A view wider than the parent may not show a gap, so moving right stops once the left
        // edge passes 0 and moving left once the right edge comes inside; a narrower view may not
        // leave the parent. E.g. parentWidth 1080 and a 1620-wide view moved right to a left edge
        // of 40 gives a correction of -40.
        if (view.getWidth() > parentWidth) {
            if ((x > 0) && (leftBoundary > 0)) {
                clampedX = -leftBoundary;
            } else if ((x < 0) && (rightBoundary < parentWidth)) {
                clampedX = parentWidth - rightBoundary;
            }
        } else {
            if ((x > 0) && (rightBoundary > parentWidth)) {
                clampedX = parentWidth - rightBoundary;
            } else if ((x < 0) && (leftBoundary < 0)) {
                clampedX = -leftBoundary;
            }
        }

        // Same rules on the vertical axis against parentHeight.
        if (view.getHeight() > parentHeight) {
            if ((y > 0) && (topBoundary > 0)) {
                clampedY = -topBoundary;
            } else if ((y < 0) && (bottomBoundary < parentHeight)) {
                clampedY = parentHeight - bottomBoundary;
            }
        } else {
            if ((y > 0) && (bottomBoundary > parentHeight)) {
                clampedY = parentHeight - bottomBoundary;
            } else if ((y < 0) && (topBoundary < 0)) {
                clampedY = -topBoundary;
            }
        }

        if ((Math.abs(clampedX) > 0) || (Math.abs(clampedY) > 0)) {
            needsTranslate = true;
        }

        // Only a needed correction rewrites translation, adding it to the caller's x and y, and
        // notifies onTranslated.
        if (needsTranslate) {
            view.setTranslationX(x + clampedX);
            view.setTranslationY(y + clampedY);
            if (listener != null) listener.onTranslated();
        }
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before gestures take effect; each handler first checks for a TextureView render
     * view.
     */
    public void setVideoKit(IVideoKit videoKit) {
        this.videoKit = videoKit;
    }


}
