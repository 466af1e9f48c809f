/*
 * Immutable, serializable set of video recording options, built through the nested Builder. A
 * caller sets values on a Builder with chained setters and then calls build. The private
 * constructor reads each value back through the Builder's static accessors. After that, the result
 * only exposes getters, so a built instance cannot change.
 */
package com.alibaba.android.dingtalkim.base.parameter;

import java.io.Serializable;

import android.annotation.NonNull;

public class VideoRecordParameter implements Serializable {
    /**
     * Sentinel template id. The Builder's templateId starts at 0, not at this value, so a caller
     * wanting "not defined" must pass it to setTemplateId explicitly.
     */
    public static long TEMPLATE_ID_NOT_DEFINED = -110L;

    private int mode;//录制类型

    private int cameraPosition;//初始镜头位置

    private int maxTime;//最大的录制时长

    private int minTime;//最小的录制时长

    private int quality;//视频清晰度

    private long templateId;

    private boolean enableFilter;//是否打开滤镜

    /**
     * Copies every Builder value at construction time. All values are primitives, so later changes
     * to the same Builder do not reach this instance.
     */
    private VideoRecordParameter(@NonNull Builder builder) {
        this.mode = Builder.getMode2(builder);
        this.cameraPosition = Builder.getCameraPosition2(builder);
        this.maxTime = Builder.getMaxTime2(builder);
        this.minTime = Builder.getMinTime2(builder);
        this.quality = Builder.getQuality2(builder);
        this.templateId = Builder.getTemplateId2(builder);
        this.enableFilter = Builder.isEnableFilter2(builder);

    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public int getMode() {
        return mode;
    }

    public int getQuality() {
        return quality;
    }

    public long getTemplateId() {
        return templateId;
    }

    public boolean isEnableFilter() {
        return enableFilter;
    }

    /**
     * Fields are public and start at Java defaults: 0 for the ints and the long, false for
     * enableFilter. Setters store values without range checks, so for example minTime 10 with
     * maxTime 5 is accepted as given.
     */
    public static class Builder {
        public int mode;
        public int cameraPosition;
        public int maxTime;
        public int minTime;
        public int quality;
        public long templateId;
        public boolean enableFilter;

        /**
         * Static accessors that the outer constructor calls, one per field, each returning the
         * Builder's current value.
         */
        public static int getMode2(Builder builder) {
            return builder.mode;
        }

        public static int getCameraPosition2(Builder builder) {
            return builder.cameraPosition;
        }

        public static int getMaxTime2(Builder builder) {
            return builder.maxTime;
        }

        public static int getMinTime2(Builder builder) {
            return builder.minTime;
        }

        public static int getQuality2(Builder builder) {
            return builder.quality;
        }

        public static long getTemplateId2(Builder builder) {
            return builder.templateId;
        }

        public static boolean isEnableFilter2(Builder builder) {
            return builder.enableFilter;
        }

        /**
         * Each call makes a new, independent instance from the current values. One Builder can
         * therefore produce several parameter objects.
         */
        public VideoRecordParameter build() {
            return new VideoRecordParameter(this);
        }

        /**
         * Each setter overwrites a single field and returns this, so calls can be chained before
         * build.
         */
        public Builder setCameraPosition(int cameraPosition) {
            this.cameraPosition = cameraPosition;
            return this;
        }

        public Builder setEnableFilter(boolean enableFilter) {
            this.enableFilter = enableFilter;
            return this;
        }

        public Builder setMaxTime(int maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public Builder setMinTime(int minTime) {
            this.minTime = minTime;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setTemplateId(long templateId) {
            this.templateId = templateId;
            return this;
        }
    }
}
