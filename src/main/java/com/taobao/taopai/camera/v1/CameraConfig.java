/*
 * Holds an immutable camera configuration built in two steps. A Builder is seeded from a
 * CameraParamsSnapshot, then adjusted through chained setters or its public fields, and build()
 * passes it to the CameraConfig constructor, which copies each value into final fields. Values
 * move by the explicit assignments rather than by matching names, so each assignment must be read
 * to know where a value ends up. Array fields are shared by reference between snapshot, Builder
 * and config, while the extras list becomes a fresh array at build time.
 */
package com.taobao.taopai.camera.v1;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.CameraParamsSnapshot;
import android.annotation.NonNull;

public class CameraConfig {
    public final int timeout;
    public final int rotation;
    public final int orientation;
    public final int facing;
    public final int flashEnabled;
    public final int width;
    public final int height;
    public final int quality;
    public final int burstCount;
    public final int bitrate;
    public final int maxFrames;
    public final int retryCount;
    public final int previewFormat;
    public final boolean stabilized;
    public final boolean autoFocus;
    public final boolean continuous;
    public final boolean recording;
    public final boolean mirror;
    public final Object[] extras;
    public final int exposureStep;
    public final int exposureCompensation;
    public final int frameDelay;
    public final int[] supportedSizes;
    public final int[] previewFpsRange;
    public final int[] jpegSizes;
    public final int[] zoomRatios;

    public static class Builder {
        /**
         * Extras are kept unique by equals() through addExtra and keep insertion order, which
         * becomes the order of the built array.
         */
        public final ArrayList<Object> extras = new ArrayList<>();
        public int rotation;
        public int orientation;
        public int facing;
        public int flashMode;
        public int width;
        public int height;
        public int quality;
        public int bitrate;
        public int retryCount;
        public int previewFormat;
        public boolean continuous;
        public boolean autoFocus;
        public boolean recording;
        public boolean mirror;
        public boolean stabilized;
        /**
         * 预览尺寸
         */
        public @NonNull
        int[] supportedSizes;
        public int[] previewFpsRange;
        public @NonNull
        int[] zoomRatios;
        /**
         * JPEG文件尺寸
         */
        public @NonNull
        int[] jpegSizes;
        public int timeout;
        public int exposureCompensation;
        public int exposureStep;
        public int frameDelay;
        public int fallbackBitrate;
        public int fallbackQuality;

        /**
         * Builder的构造函数.
         *
         * @param paramsSnapshot 相机快照参数
         */
        public Builder(CameraParamsSnapshot paramsSnapshot) {
            // Seeds the Builder from the snapshot. supportedSizes, previewFpsRange, zoomRatios and
            // jpegSizes take the snapshot arrays by reference. width, height, rotation,
            // orientation, facing and quality take the snapshot's previewFormat, previewFrameRate,
            // pictureFormat, jpegQuality, jpegThumbnailQuality and focusMode, in that order.
            supportedSizes = paramsSnapshot.previewSize;
            previewFpsRange = paramsSnapshot.currentFpsRange;
            width = paramsSnapshot.previewFormat;
            height = paramsSnapshot.previewFrameRate;
            zoomRatios = paramsSnapshot.pictureSize;
            rotation = paramsSnapshot.pictureFormat;
            orientation = paramsSnapshot.jpegQuality;
            facing = paramsSnapshot.jpegThumbnailQuality;
            jpegSizes = paramsSnapshot.jpegThumbnailSize;
            quality = paramsSnapshot.focusMode;
            // bitrate stays 0 until setBitrate is called.
            bitrate = 0;
            // The chain reads retryCount before any assignment, while it still holds the int
            // default 0, so retryCount, fallbackBitrate, fallbackQuality and frameDelay all end at
            // 0.
            retryCount = fallbackBitrate = fallbackQuality = frameDelay = retryCount;
        }

        /**
         * 获取配置的码率
         *
         * @return 码率
         */
        public int getBitrate() {
            return bitrate;
        }

        /**
         * 获取配置的画质
         *
         * @return 画质
         */
        public int getQuality() {
            return quality;
        }

        public int[] getZoomRatios() {
            return zoomRatios;
        }

        /**
         * 获取摄像头的预览尺寸数组
         *
         * @return 预览尺寸数组
         */
        public @NonNull
        int[] getSupportedSizes() {
            return supportedSizes;
        }

        /**
         * @return 是否使用自动聚焦
         */
        public boolean isAutoFocus() {
            return autoFocus;
        }

        public int getFlashMode() {
            return flashMode;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        /**
         * Skips the object when an equal one is already listed, so adding the same extra twice
         * keeps one entry; null can be added once.
         */
        public Builder addExtra(Object extra) {
            if (!extras.contains(extra)) {
                extras.add(extra);
            }
            return this;
        }

        /**
         * Removes the first equal entry and does nothing when none is present.
         */
        public Builder removeExtra(Object extra) {
            extras.remove(extra);
            return this;
        }

        /**
         * Each call creates a new CameraConfig from the Builder's current values, so the Builder
         * can be changed and built again without altering the scalar values or extras of configs
         * built earlier.
         */
        public CameraConfig build() {
            return new CameraConfig(this);
        }

        public Builder setExposureStep(int exposureStep) {
            this.exposureStep = exposureStep;
            return this;
        }

        public Builder setExposureCompensation(int exposureCompensation) {
            this.exposureCompensation = exposureCompensation;
            return this;
        }

        public Builder setContinuous(boolean continuous) {
            this.continuous = continuous;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        /**
         * Throws NullPointerException on null, so jpegSizes stays non-null after this call;
         * setZoomRatios and setPreviewFpsRange make no such check.
         */
        public Builder setJpegSizes(@NonNull int[] jpegSizes) {
            this.jpegSizes = Objects.requireNonNull(jpegSizes);
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setZoomRatios(int[] zoomRatios) {
            this.zoomRatios = zoomRatios;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPreviewFpsRange(int[] range) {
            this.previewFpsRange = range;
            return this;
        }

        public Builder setSupportedSizes(@NonNull int[] supportedSizes) {
            this.supportedSizes = Objects.requireNonNull(supportedSizes);
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRecording(boolean recording) {
            this.recording = recording;
            return this;
        }
    }

    public CameraConfig(Builder builder) {
        // Width and height are crossed: the config's width is the Builder's height and its height
        // is the Builder's width, so a Builder with width 1280 and height 720 yields width 720 and
        // height 1280.
        width = builder.height;
        previewFpsRange = builder.previewFpsRange;
        height = builder.width;
        supportedSizes = builder.supportedSizes;
        rotation = builder.rotation;
        zoomRatios = builder.zoomRatios;
        orientation = builder.orientation;
        facing = builder.facing;
        jpegSizes = builder.jpegSizes;
        exposureCompensation = builder.exposureCompensation;
        exposureStep = builder.exposureStep;
        autoFocus = builder.autoFocus;
        // The int flash mode is carried over as is, so a flash mode of 0 gives flashEnabled 0.
        flashEnabled = builder.flashMode;
        frameDelay = builder.frameDelay;
        this.mirror = builder.mirror;
        this.stabilized = builder.stabilized;
        this.bitrate = builder.bitrate;
        this.quality = builder.quality;
        // These four fields read differently named Builder fields: burstCount from retryCount,
        // retryCount from fallbackBitrate, previewFormat from fallbackQuality and maxFrames from
        // the Builder's previewFormat. The first three are 0 unless the Builder's public fields
        // are assigned directly.
        burstCount = builder.retryCount;
        this.timeout = builder.timeout;
        retryCount = builder.fallbackBitrate;
        previewFormat = builder.fallbackQuality;
        maxFrames = builder.previewFormat;
        recording = builder.recording;
        continuous = builder.continuous;
        // toArray() returns a new array, so later addExtra or removeExtra calls on the Builder do
        // not change this config.
        this.extras = builder.extras.toArray();
    }
}
