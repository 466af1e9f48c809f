/*
 * Screen-sharing capturer built on MoziCapturer, with the capturer created by the session's
 * capturer factory from the static projection permission intent. Settings such as rotation, forced
 * delivery interval, frame callback and projection callback are kept in fields and forwarded at
 * once if screenCapturer exists. createCapturer applies them again, so they may be set before or
 * after creation. The creation size comes from getCaptureResolution: setScreenConfig's value, or
 * else the publish config, or else 1280x720. It is shrunk to fit the possibly limited screen size,
 * made landscape, and always given 5 fps. There is no audio, and a positive maxBitrate is written
 * onto the publish config's screencast entry.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.utils.CommonUtils;

import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.conference.utils.DeviceUtil;

import unnamed.MoziConferenceClient;
import unnamed.ScreenCapture2;
import android.annotation.NonNull;

public class ScreenCapture extends MoziCapturer {
    public static final String TAG = "ScreenCapture";
    /**
     * Its fps of 5 is also forced onto every resolution that getCaptureResolution returns.
     */
    public static final VideoResolution DEFAULT_RESOLUTION = new VideoResolution(1280, 720, 5);
    /**
     * Static, so setting it on any instance replaces it for all instances.
     */
    public static Intent projectionPermissionData;

    public ScreenCapture2 screenCapturer;

    /**
     * Read only by startScreenCapture; configuredResolution is the copy that feeds
     * getCaptureResolution when the capturer is created.
     */
    public VideoResolution captureResolution = DEFAULT_RESOLUTION;

    public VideoResolution configuredResolution = null;

    public int maxBitrate;
    public boolean enableAv1;

    public Point limitedScreenSize = null;
    public long forceDeliverIntervalMs;
    /**
     * -1 means unset; createCapturer forwards the value only when it is 0 or more.
     */
    public int fixedWindowRotation = -1;
    public ScreenCapture2.FrameCallback frameCallback;
    public MediaProjection.Callback projectionCallback;

    public ScreenCapture() {
    }

    @Deprecated
    public ScreenCapture(Context context) {
        super(context);
    }

    public void setProjectionPermissionData(Intent data) {
        projectionPermissionData = data;
    }

    /**
     * Limits the screen size used to compute the capture resolution; values <= 0 mean no limit.
     */
    public void setLimitedScreenSize(int x, int y) {
        DDLog.info(TAG, "setLimitedScreenSize: x " + x + ", y " + y);
        // Example: setLimitedScreenSize(0, 1080) stores (MAX_VALUE, 1080), so only the height is
        // limited.
        if (x <= 0) {
            x = Integer.MAX_VALUE;
        }
        if (y <= 0) {
            y = Integer.MAX_VALUE;
        }
        this.limitedScreenSize = new Point(x, y);
        DDLog.info(TAG, "setLimitedScreenSize: " + limitedScreenSize);
    }

    public boolean setCaptureListener(ScreenCapture2.CaptureListener listener) {
        if (null != screenCapturer) {
            screenCapturer.setCaptureListener(listener);
            return true;
        }
        // The listener is not stored, so a call made before the capturer exists only returns
        // false.
        return false;
    }

    public static ScreenCapture2 getScreenCapturer(ScreenCapture instance) {
        return instance.screenCapturer;
    }

    public void setScreenConfig(int width, int height, int fps, int maxBitrate) {
        // Kept as two separate objects. captureResolution is what startScreenCapture uses.
        captureResolution = new VideoResolution(width, height, fps);
        // make sure capture width > height
        ensureLandscape(captureResolution);
        // Example: setScreenConfig(720, 1280, 15, b) stores 1280x720 at 15 fps in both fields. A
        // maxBitrate of 0 or less later leaves the publish config's bitrate unchanged.
        configuredResolution = new VideoResolution(width, height, fps);
        // make sure capture width > height
        ensureLandscape(configuredResolution);
        this.maxBitrate = maxBitrate;
    }

    public void startScreenCapture() {
        if (screenCapturer != null) {
            VideoResolution size = captureResolution != null ? captureResolution : DEFAULT_RESOLUTION;
            // Only width and height are used; the stored fps is not passed here.
            screenCapturer.startCapture(size.width, size.height, 0);
        }
    }

    public void setFixedWindowRotation(int rotation) {
        DDLog.debug(TAG, "setFixedWindowRotation " + rotation);
        if (screenCapturer != null) {
            screenCapturer.setFixedWindowRotation(rotation);
        }
        // Stored even when the capturer is absent, so createCapturer can apply it later.
        fixedWindowRotation = rotation;
    }

    public void setForceDeliverIntervalMs(long interval) {
        DDLog.debug(TAG, "setForceDeliverIntervalMs " + interval);
        if (screenCapturer != null) {
            screenCapturer.setForceDeliverIntervalMs(interval);
        }
        forceDeliverIntervalMs = interval;
    }

    public void setFrameCallback(ScreenCapture2.FrameCallback frameCallback) {
        if (screenCapturer != null) {
            screenCapturer.setFrameCallback(frameCallback);
        }
        this.frameCallback = frameCallback;
    }

    public void setProjectionCallback(MediaProjection.Callback projectionCallback) {
        this.projectionCallback = projectionCallback;
        if (screenCapturer != null) {
            screenCapturer.setProjectionCallback(projectionCallback);
        }
    }

    public void stopMediaProjection() {
        if (screenCapturer != null) {
            screenCapturer.stopMediaProjection();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy disposes through the base capturer field. screenCapturer is a separate
        // field and still holds the object, so destroy can be called on it.
        super.onDestroy();
        runOnCaptureThread(new Runnable() {
            @Override
            public void run() {
                if (getScreenCapturer(ScreenCapture.this) != null) {
                    screenCapturer.destroy();
                }
            }
        });
    }

    @Override
    public void setSession(MoziConferenceClient session) {
        super.setSession(session);
        // enableAv1 selects which screencast resolution getConfiguredResolution reads from the
        // publish config.
        enableAv1 = session.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_AV1);
    }

    @Override
    public VideoCapturer createCapturer(Context context) {
        // Size is computed when the capturer is created, so later setLimitedScreenSize or
        // setScreenConfig calls do not resize it here.
        VideoResolution size = getCaptureResolution();
        screenCapturer = session.getConferenceApi()
                .getCapturerFactory().createScreenCapturer(
                        context, projectionPermissionData,
                        size.width, size.height, size.fps);
        screenCapturer.setEnabled(true);
        // Resizing is on when the app targets API 34 (UPSIDE_DOWN_CAKE) or above, and the check
        // below also turns it on for any device running API 34 or above.
        screenCapturer.setResizeEnabled(CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE);

        //noinspection ConstantConditions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCapturer.setResizeEnabled(true);
        }

        // Forwarded even when null, which replaces whatever the factory set.
        screenCapturer.setFrameCallback(frameCallback);

        // Intervals of 0 or less are not forwarded.
        if (forceDeliverIntervalMs > 0) {
            screenCapturer.setForceDeliverIntervalMs(forceDeliverIntervalMs);
        }

        if (fixedWindowRotation >= 0) {
            screenCapturer.setFixedWindowRotation(fixedWindowRotation);
        }

        if (projectionCallback != null) {
            screenCapturer.setProjectionCallback(projectionCallback);
        }

        return screenCapturer;
    }

    @Override
    public String getFrameStatistics() {
        if (screenCapturer != null) {
            return screenCapturer.getFrameStatistics();
        }
        return null;
    }

    @Override
    public boolean hasAudio() {
        return false;
    }

    @Override
    public String getCaptureType() {
        return "screen-cast";
    }

    @Override
    public VideoConfig getVideoConfig(PublishConfig publishConfig) {
        if (null == publishConfig) {
            return null;
        }
        // The screencast config is changed in place and the same object is returned, so the
        // caller's PublishConfig also carries the bitrate.
        VideoConfig screencast = publishConfig.screencast;
        if (null != screencast) {
            if (maxBitrate > 0) {
                screencast.maxBitrate = maxBitrate;
            }
        }
        return screencast;
    }

    @Override
    public void applyConfig(PublishConfig publishConfig) {
        // Same in-place bitrate override as getVideoConfig, without returning anything.
        if (maxBitrate > 0) {
            if (null != publishConfig) {
                VideoConfig screencast = publishConfig.screencast;
                if (null != screencast) {
                    screencast.maxBitrate = maxBitrate;
                }
            }
        }
    }

    @Override
    public void startVideoCapture() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // On Android 12 (S) and later, an existing capturer gets the permission intent again
            // before starting. A capturer created by the prepare inside startVideoCapture already
            // received it from the factory.
            if (null != screenCapturer && null != projectionPermissionData) {
                screenCapturer.setMediaProjectionPermissionResultData(projectionPermissionData);
            }
        }
        // This calls the callback overload directly, so it does not re-enter this override.
        startVideoCapture(null);
    }

    public final void ensureLandscape(VideoResolution videoSize) {
        // Changes the object in place; a square size or one that is already landscape is left
        // untouched.
        if (videoSize != null && videoSize.width < videoSize.height) {
            int swap = videoSize.width;
            videoSize.width = videoSize.height;
            videoSize.height = swap;
        }
    }

    public String getProjectionId() {
        if (this.screenCapturer != null) {
            return this.screenCapturer.getMediaProjectionId();
        }
        // An empty string, not null, when no capturer exists.
        return "";
    }

    public void stopCapture() {
        if (null != screenCapturer) {
            try {
                screenCapturer.stopCapture();
            } catch (InterruptedException e) { // the capturer's stop declares it; the caller's thread keeps its interrupt
                Thread.currentThread().interrupt();
            }
        }
    }

    @NonNull
    public final VideoResolution getCaptureResolution() {
        VideoResolution resolution = new VideoResolution(getConfiguredResolution());
        Point screenSize = getScreenSizeWithLimit();
        int width = resolution.width;
        int height = resolution.height;
        int maxEdge = Math.max(screenSize.x, screenSize.y);
        int minEdge = Math.min(screenSize.x, screenSize.y);

        // Width is compared with the longer screen edge and height with the shorter one;
        // ensureLandscape only runs after scaling. Example: 1920x1080 on a 1280x720 screen has
        // ratio 1.777, and 1920/1280 = 1.5 is not above 1080/720 = 1.5, so height becomes 720 and
        // width becomes (int)(720 × 1.777) = 1280.
        if (width > maxEdge || height > minEdge) {
            float ratio = width / (float) height;
            int newWidth, newHeight;

            // Scaling follows the edge that overflows by the larger factor, so both edges end up
            // within the screen while the aspect ratio is kept.
            if (width / (float) maxEdge > height / (float) minEdge) {
                newWidth = maxEdge;
                newHeight = (int) (newWidth / ratio);
            } else {
                newHeight = minEdge;
                newWidth = (int) (newHeight * ratio);
            }

            StringBuilder sb = new StringBuilder();
            sb.append("apply screen config size: ");
            sb.append(resolution.width);
            sb.append("x");
            sb.append(resolution.height);
            sb.append(", screen size: ");
            sb.append(maxEdge);
            sb.append("x");
            sb.append(minEdge);
            sb.append(", update size: ");
            sb.append(newWidth);
            sb.append("x");
            sb.append(newHeight);

            DDLog.info(TAG, sb.toString());

            // This writes into a copy of the object returned by getConfiguredResolution.
            resolution.width = newWidth;
            resolution.height = newHeight;
        }

        // make sure (width >= height)
        ensureLandscape(resolution);

        // The configured fps is always overwritten with the default 5.
        resolution.fps = DEFAULT_RESOLUTION.fps;

        return resolution;
    }

    public final Point getScreenSizeWithLimit() {
        // A session must be set; the base is the real display size from DeviceUtil.
        Point displaySize = DeviceUtil.getRealDisplaySize(session.getContext());
        if (limitedScreenSize == null) {
            DDLog.info(TAG, "getScreenPhysicalSizeWithLimit: unlimited " + displaySize);
            return displaySize;
        }

        // keep the aspect ratio of the display while fitting into the limit
        Point resp = new Point(displaySize);
        // Example: a 1080x2400 display with limit (MAX_VALUE, 1080) keeps x, then y exceeds 1080,
        // so y = 1080 and x = (int)(1080 × 0.45) = 486. Math.max keeps each edge at least 1.
        float sensitiveRatio = (float) displaySize.x / displaySize.y;

        if (resp.x > limitedScreenSize.x) {
            resp.x = limitedScreenSize.x;
            resp.y = Math.max(1, (int) (resp.x / sensitiveRatio));
        }
        if (resp.y > limitedScreenSize.y) {
            resp.y = limitedScreenSize.y;
            resp.x = Math.max(1, (int) (resp.y * sensitiveRatio));
        }

        DDLog.info(TAG, "getScreenPhysicalSizeWithLimit: " + displaySize + " -> " + resp);
        return resp;
    }

    @NonNull
    public final VideoResolution getConfiguredResolution() {
        if (configuredResolution != null) {
            // The stored object itself is returned, not a copy, which is why getCaptureResolution
            // copies it before scaling.
            return configuredResolution;
        }

        // Falls back to the publish config's screencast resolution for the AV1 setting, and then
        // to the default when neither gives a size.
        PublishConfig publishConfig = session.getClientConfig().publishConfig;
        if (publishConfig != null && publishConfig.screencast != null) {
            VideoResolution res = publishConfig.screencast.getResolution(enableAv1);
            if (res != null) {
                return res;
            }
        }
        return DEFAULT_RESOLUTION;
    }
}
