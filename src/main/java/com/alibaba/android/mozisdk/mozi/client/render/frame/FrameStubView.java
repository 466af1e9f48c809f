/*
 * An Android view that takes video frames as a VideoSink, wraps them as ref-counted frames and
 * queues them per stream in a shared McsVideoFrameQueue. Frames that come back through
 * onRenderFrame are stamped with the on-screen rect and passed to a FrameEglRender. On attach it
 * walks up the view tree to find an accepting RenderHost parent or sibling. Frames are dropped
 * until init has run and that host reports ready. displayRect follows the host-accepted view's
 * layout and becomes each frame's source and crop rect. The background drawable wrapper is enabled
 * whenever nothing is drawn and disabled while frames render.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StreamUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.api.IStream;

import unnamed.BundleRenderer;
import unnamed.DrawableWrapper2;
import unnamed.Failures;
import unnamed.FrameRenderCallback;
import unnamed.LocalStream2;
import unnamed.MediaStream2;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RefCountedVideoFrame;
import unnamed.RenderHost;
import unnamed.RenderSizeCalcStrategy;
import unnamed.RenderTarget;
import unnamed.StreamContext;
import unnamed.StreamRenderer;
import unnamed.VideoRenderer2;

public class FrameStubView extends View
    implements StreamRenderer, VideoRenderer2, FrameRenderCallback, View.OnLayoutChangeListener,
    RendererCommon.RendererEvents, VideoSink, RtcRender.StreamChangeListener {

    public static final String TAG = "FrameStubView";

    public StreamContext streamContext;

    public McsVideoFrameQueue frameQueue;

    public FrameStubView(Context context) {
        this(context, null);
    }

    public FrameStubView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views built this way have a null streamContext and frameQueue. create must run before init,
     * attachStream or any other method that logs, because log reads streamContext.
     */
    public FrameStubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        frameEglRender.tag = TAG;
        frameEglRender.statsEnabled = true;
    }

    /**
     * Supplies the queue and context up front, so create is not needed.
     */
    public FrameStubView(Context context, @NonNull McsVideoFrameQueue frameQueue,
        @NonNull StreamContext streamContext) {
        super(context);
        this.streamContext = streamContext;
        this.frameQueue = frameQueue;

        frameEglRender.tag = TAG;
        frameEglRender.statsEnabled = true;
    }

    /**
     * Frame size after rotation, written by onFrameResolutionChanged; volatile so reads on other
     * threads see the latest value.
     */
    public volatile int frameWidth;
    public volatile int frameHeight;

    /**
     * Set by init and cleared by release; onFrame ignores frames and onRenderFrame drops them
     * while it is false.
     */
    public volatile boolean initialized;

    /**
     * Padded bounds of renderHostView in its parent's coordinates, recomputed on layout changes;
     * frames are drawn only while it is non-empty.
     */
    public final Rect displayRect = new Rect();

    public final FrameEglRender frameEglRender = new FrameEglRender();

    public RendererCommon.RendererEvents rendererEvents;

    public DrawableWrapper2 frameBackground;

    /**
     * Colour of the last ColorDrawable set as background, TRANSPARENT otherwise; onRenderFrame
     * copies it onto each frame.
     */
    public int backgroundColor = Color.TRANSPARENT;

    public final AtomicBoolean bgRenderEnabled = new AtomicBoolean(true);

    /**
     * Host rects saved per frameRenderId while a render id is disabled, consumed when it is
     * enabled again.
     */
    public final Map<Long, Rect> rectCache = new ConcurrentHashMap<>();

    /**
     * Set as a side effect of bindRenderHost; stays set after detach.
     */
    public RenderHost renderHost;
    /**
     * The view the host accepted, which is this view or one of its ancestors and not the host
     * itself; its bounds define displayRect.
     */
    public View renderHostView;

    /**
     * Logs at error level on every call and reads streamContext, so it needs create or the
     * four-argument constructor to have run.
     */
    private void log(String message) {
        DDLog.error(TAG, "[FrameStubView] " + message
            + ", view: " + this
            + ", frameEglRender: " + frameEglRender
            + ", streamId: " + streamContext.getStreamId()
        );
    }

    /**
     * compareAndSet turns a repeat of the current value into a no-op, so the drawable is touched
     * only on a real change; with no background only the flag flips.
     */
    private void setBgRenderEnable(boolean enabled) {
        if (bgRenderEnabled.compareAndSet(!enabled, enabled)) {
            if (frameBackground != null) {
                frameBackground.setEnabled(enabled);
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attachStream(IStream stream, boolean mixed) {
        // A null stream is logged with an empty id and otherwise ignored.
        log("attach stream: " + (stream != null ? stream.id() : ""));
        if (stream != null) {
            stream.attach(this, mixed);
        }
    }

    @Override
    public void detachStream(IStream stream) {
        log("detach stream: " + (stream != null ? stream.id() : ""));
        if (stream != null) {
            stream.detach(this);
        }
        // The renderer is reset even when the stream is null.
        reset();
    }

    @Override
    public void clearImage() {
        // Only turns the background back on; the renderer's frame state is not reset here.
        setBgRenderEnable(true);
        log("clearImage");
    }

    @Override
    public RenderTarget getRenderTarget() {
        return this;
    }

    @Override
    public void setReuseEnabled(boolean reuseEnabled) {

    }

    @Override
    public void onStreamChanged(MediaStream2 oldStream, MediaStream2 newStream) {
        // Only logs; streamContext is not updated here.
        log("onStreamChange, newStreamId: " + StreamUtil.getStreamId(newStream));
    }

    // When enabled, restores the saved host rect (or recomputes it); otherwise saves the current host rect.
    @Override
    public void updateStreamRect(long frameRenderId, boolean enabled) {
        Map<Long, Rect> rectCache = this.rectCache;
        if (enabled) {
            // The cached entry is removed, so a saved rect is restored at most once and written
            // into displayRect, which onRenderFrame reads.
            Rect oldRect = rectCache.remove(frameRenderId);
            Rect viewRect = displayRect;
            if (oldRect != null) {
                viewRect.set(oldRect);
            } else {
                computeViewRect(viewRect);
            }
        } else {
            // Only the first disable for an id saves a rect; repeated false calls keep the earlier
            // rect instead of overwriting it.
            if (!rectCache.containsKey(frameRenderId)) {
                Rect rect = new Rect();
                computeViewRect(rect);
                rectCache.put(frameRenderId, rect);
            }
        }
    }

    @Override
    public void onRenderFrame(RefCountedVideoFrame videoFrame, BundleRenderer render) {
        // Frames that arrive before init, after release or without a ready host are removed from
        // the queue under their own tag.
        if (initialized && isRenderHostReady()) {
            // A frame tagged for a different stream is also dropped, from that stream's slot in
            // the queue.
            if (Objects.equals(videoFrame.getTag(), streamContext.getStreamId())) {
                // An empty display rect, such as when no host view is bound or the layout has zero
                // size, skips drawing and shows the background; the frame is not dropped in that
                // case.
                if (!displayRect.isEmpty() && !displayRect.isEmpty()) {
                    setBgRenderEnable(false);
                    videoFrame.setSequenceNumber(backgroundColor);
                    videoFrame.setSourceRect(displayRect);
                    videoFrame.setCropRect(displayRect);
                    MediaStream2 stream = streamContext.getStream();
                    if (stream != null) {
                        // The context's mirror flag is re-synced from the stream when it is
                        // mirror-locked or when it disagrees with the stream.
                        if (streamContext.isMirrorLocked()
                                || streamContext.isMirror() != stream.isMirror()) {
                            streamContext.setMirror(stream.isMirror());
                        }
                    }
                    // For a local camera stream with extra rotation, a new VideoFrame with
                    // rotation 0 over the same buffer and timestamp is wrapped, and copyFrom fills
                    // in the rest from the original before drawing.
                    if (stream instanceof LocalStream2
                        && StringUtil.isEqual(stream.getSourceType(), "camera")
                        && videoFrame.getExtraRotation() != 0) {
                        VideoFrame newFrame = new VideoFrame(videoFrame.getBuffer(), 0, videoFrame.getTimestampNs());
                        RefCountedVideoFrame fakeFrame = new RefCountedVideoFrame(streamContext.getStreamId(), newFrame, this);
                        fakeFrame.copyFrom(videoFrame);
                        frameEglRender.renderFrame(fakeFrame, render);
                    } else {
                        frameEglRender.renderFrame(videoFrame, render);
                    }
                    // Counted as rendered only on this drawing path, never on drops or empty-rect
                    // skips.
                    streamContext.recordRenderedFrame(streamContext.toSequence(videoFrame));
                } else {
                    setBgRenderEnable(true);
                }
            } else {
                log("onRenderFrame, frameRender stream not equals drop it, frame streamId = " + videoFrame.getTag());
                frameQueue.dropFrame(videoFrame.getTag());
            }
        } else {
            log("onRenderFrame, frameRender not available drop it, frame streamId = " + videoFrame.getTag());
            frameQueue.dropFrame(videoFrame.getTag());
        }
    }

    public final boolean isRenderHostReady() {
        // No bound host counts as not ready.
        return this.renderHost != null && this.renderHost.isReady();
    }

    @Override
    public void init(EglBase.Context sharedContext,
                     RendererCommon.RendererEvents rendererEvents) {
        // Main thread only. The frame size resets to 0x0 until the next resolution callback.
        ThreadUtils.checkIsOnMainThread();
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.rendererEvents = rendererEvents;

        this.frameEglRender.init(this);
        this.initialized = true;
        log("init");
    }

    /**
     * Succeeds only when parent is a RenderHost whose accepts returns true for child; renderHost
     * is left unchanged on failure.
     */
    public final boolean bindRenderHost(View parent, View child) {
        if (parent instanceof RenderHost) {
            RenderHost host = (RenderHost) parent;
            if (host.accepts(child)) {
                renderHost = host;
                return true;
            }
        }
        return false;
    }

    /**
     * At each level the parent is tried first, then every child of that parent, including the
     * current view. A match returns the current view, not the host. The walk stops with null at
     * android.R.id.content or at a view with no parent. Example: FrameStubView in FrameLayout F in
     * host H. F and F's children fail, so the search recurses on F. There H accepts F, and F is
     * returned.
     */
    public final View findRenderHost(View view) {
        if (view == null
            || view.getId() == android.R.id.content
            || view.getParent() == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();

        if (bindRenderHost(parent, view)) {
            return view;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (bindRenderHost(child, view)) {
                return view;
            }
        }

        return findRenderHost(parent);
    }

    public void create(@NonNull McsVideoFrameQueue frameQueue,
        @NonNull StreamContext streamContext) {
        this.streamContext = streamContext;
        this.frameQueue = frameQueue;
        log("onCreate");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        renderHostView = findRenderHost(this);
        // In non-release builds a missing host is a hard failure. In release builds the view stays
        // unbound and computeViewRect produces an empty rect, so nothing is drawn.
        if (renderHostView == null && Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            Failures.fail("not found renderHostView");
            return;
        }
        if(renderHostView != null) {
            renderHost.bind(renderHostView, this);
            // The layout listener is added only when needsLayoutListener returns false;
            // onDetachedFromWindow repeats the same check to remove it.
            if (!renderHost.needsLayoutListener()) {
                renderHostView.addOnLayoutChangeListener(this);
            }
        }
        // The background shows until the first frame is drawn.
        setBgRenderEnable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(renderHostView != null) {
            renderHost.unbind(renderHostView);
            if (!renderHost.needsLayoutListener()) {
                renderHostView.removeOnLayoutChangeListener(this);
            }
        }
    }

    @Override
    public void onFirstFrameRendered() {
        if(this.rendererEvents != null) {
            this.rendererEvents.onFirstFrameRendered();
        }
        log("onFirstFrameRendered");
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        String streamId = streamContext.getStreamId();
        if (TextUtils.isEmpty(streamId)
            || !initialized
            || !isRenderHostReady()) {
            return;
        }

        RefCountedVideoFrame frame = new RefCountedVideoFrame(streamId, videoFrame, this);
        frameQueue.offerFrame(streamId, frame);

        streamContext.recordFrame(streamContext.toSequence(videoFrame));
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if(this.rendererEvents != null) {
            // Listeners receive the unrotated size; the stored size is swapped.
            this.rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }

        // Any rotation other than 0 or 180 swaps the sides; for example 1280x720 at rotation 90 is
        // stored as 720x1280.
        int rotatedWidth = rotation == 0 || rotation == 180 ? videoWidth : videoHeight;
        int rotatedHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;

        log(String.format("onFrameResolutionChanged, pre: %sx%s, now: %sx%s, rotation: %s",
            frameWidth, frameHeight, rotatedWidth, rotatedHeight, rotation)
        );

        this.frameWidth = rotatedWidth;
        this.frameHeight = rotatedHeight;
        streamContext.setFrameSize(rotatedWidth, rotatedHeight);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes displayRect only when the layout actually changed; its bounds come from
        // renderHostView, not from this view.
        if (changed) {
            computeViewRect(displayRect);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Ignores callbacks before this view's first layout and callbacks that leave the host
        // view's bounds unchanged.
        if (!ViewCompat.isLaidOut(this)) {
            return;
        }
        if (left != oldLeft
                || top != oldTop
                || right != oldRight
                || bottom != oldBottom) {
            computeViewRect(displayRect);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Raw measure specs, not sizes, are handed to the renderer before the default measurement
        // runs.
        frameEglRender.setLayoutSize(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Gives position plus padding, shifted by translation and truncated to int. Example: left 10,
     * paddingLeft 4 and translationX 2.7 give a rect left of 16. Without a bound host view the
     * rect is emptied.
     */
    public final void computeViewRect(Rect rect) {
        if(renderHostView != null) {
            View view = renderHostView;
            int left = (int) (view.getLeft() + view.getPaddingLeft() + view.getTranslationX());
            int top = (int) (view.getTop() + view.getPaddingTop() + view.getTranslationY());
            int right = (int) (view.getRight() - view.getPaddingRight() + view.getTranslationX());
            int bottom = (int) (view.getBottom() - view.getPaddingBottom() + view.getTranslationY());

            rect.set(left, top, right, bottom);
        } else {
            rect.setEmpty();
        }
    }

    @Override
    public void release() {
        ThreadUtils.checkIsOnMainThread();
        setBgRenderEnable(true);
        // Cleared before the queued frame is dropped, so frames that arrive afterwards are ignored
        // or dropped rather than drawn.
        initialized = false;
        frameQueue.dropFrame(streamContext.getStreamId());

        frameEglRender.release();
        rectCache.clear();
        log("release");
    }

    @Override
    public void reset() {
        // Clears renderer state only; the queue entries and cached rects are kept.
        frameEglRender.reset();
        log("reset");
    }

    /** Made ready to render again (McsRenderImpl.init): the renderer's frame state restarts. */
    @Override
    public void recycle() {
        reset();
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // not support
    }

    @Override
    public void setMirror(boolean mirror) {
        frameEglRender.setMirror(mirror);
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation,
            RendererCommon.ScalingType scalingTypeMismatchOrientation,
            RendererCommon.ScalingType secondaryScalingTypeMatchOrientation,
            RendererCommon.ScalingType secondaryScalingTypeMismatchOrientation) {
        frameEglRender.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation,
            secondaryScalingTypeMatchOrientation, secondaryScalingTypeMismatchOrientation);
    }

    @Override
    public void setFrameBackground(Drawable background) {
        // Only a ColorDrawable updates backgroundColor, and other drawables keep the previous
        // colour. The drawable is wrapped so setBgRenderEnable can toggle it, and null clears both
        // the wrapper and the colour.
        if (background != null) {
            if (background instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) background;
                backgroundColor = colorDrawable.getColor();
            }
            frameBackground = new DrawableWrapper2(background);
            setBgRenderEnable(true);
        } else {
            frameBackground = null;
            backgroundColor = Color.TRANSPARENT;
        }
        // Calls the superclass directly, because this class's setBackground routes back into this
        // method.
        super.setBackground(frameBackground);
    }

    @Override
    public void setRenderBackground(Drawable render) {
        setFrameBackground(render);
    }

    @Override
    public void setRenderSizeCalcStrategy(RenderSizeCalcStrategy strategy) {
        // not support
    }

    @Override
    public void setBackground(Drawable background) {
        // Sends every background set on the view through the wrapper.
        setFrameBackground(background);
    }

    @Override
    public void setFrameRoundRadius(float radius) {
        frameEglRender.setInsets(radius);
    }

    @Override
    public String toString() {
        return "FrameStubView@" + Integer.toHexString(hashCode());
    }
}
