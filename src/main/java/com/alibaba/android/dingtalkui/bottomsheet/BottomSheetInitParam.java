/*
 * Carries the setup options for a bottom sheet, and can only be built through the nested Builder
 * because its constructor is private. The Builder starts from defaults, derives a scroll-state
 * listener from the activity's content view, and lets callers override each option. build copies
 * the current values into a new instance, so one Builder can produce several params that share the
 * same listener objects.
 */
package com.alibaba.android.dingtalkui.bottomsheet;

import android.view.View;

import com.alibaba.android.dingtalkui.activity.BaseUIActivity;

import java.io.Serializable;

import unnamed.OnHeightChangeListener;
import unnamed.Stateful;

public class BottomSheetInitParam implements Serializable {
    private static final long serialVersionUID = 7831102688718496760L;
    public float heightPercent;
    public Stateful onScrollListener;
    public boolean translucent;
    public boolean forbiddenDragInMaxStatus;
    public OnHeightChangeListener onHeightChangeListener;
    /**
     * Null means no outside alpha was set; otherwise it holds a value from 0 to 100, as checked by
     * the Builder.
     */
    public Integer outsideAlpha;

    private BottomSheetInitParam() {
    }

    public static final class Builder {

        public boolean translucent;
        public boolean forbiddenDragInMaxStatus = true;
        public float heightPercent = 0.83f;
        public Stateful onScrollListener;
        public OnHeightChangeListener onHeightChangeListener;
        public Integer outsideAlpha;
        /**
         * With a null activity both listeners stay null. Otherwise the scroll listener is set only
         * when the activity has a content view, while the height listener is always set.
         */
        public Builder(final BaseUIActivity activity) {
            if (activity == null) {
                return;
            }
            final View content = activity.getContent();
            if (content != null) {
                onScrollListener = new Stateful() {

                    @Override
                    public boolean isChecked() {
                        // canScrollVertically(-1) is true while the content can still scroll up,
                        // meaning it is not at its top.
                        return content.canScrollVertically(-1);
                    }

                    @Override
                    public boolean isActive() {
                        return false;
                    }
                };
            }
            // An empty anonymous class compiles only because every OnHeightChangeListener method
            // has a default, so this listener keeps that default behavior.
            onHeightChangeListener = new OnHeightChangeListener() {};
        }

        public Builder setOnScrollListener(Stateful onScrollListener) {
            // Null is ignored, which keeps the listener derived from the activity.
            if (onScrollListener != null) {
                this.onScrollListener = onScrollListener;
            }
            return this;
        }

        public Builder setTranslucent(boolean translucent) {
            this.translucent = translucent;
            return this;
        }

        public Builder setForbiddenDragInMaxStatus(boolean forbiddenDragInMaxStatus) {
            this.forbiddenDragInMaxStatus = forbiddenDragInMaxStatus;
            return this;
        }

        public Builder setHeightPercent(float heightPercent) {
            this.heightPercent = heightPercent;
            return this;
        }

        public Builder setOnHeightChangeListener(OnHeightChangeListener onHeightChangeListener) {
            if (onHeightChangeListener != null) {
                this.onHeightChangeListener = onHeightChangeListener;
            }
            return this;
        }

        /**
         * 设置sheet外部的蒙层透明度
         * alpha 范围 0~100
         */
        public Builder setOutsideAlpha(int alpha) {
            // Out-of-range input is dropped silently: 150 or -1 leave the previous value (null if
            // it was never set), while 0 and 100 are accepted.
            if (alpha < 0 || alpha > 100) {
                return this;
            }
            this.outsideAlpha = alpha;
            return this;
        }


        public BottomSheetInitParam build(){
            BottomSheetInitParam param = new BottomSheetInitParam();
            param.translucent = translucent;
            param.forbiddenDragInMaxStatus = forbiddenDragInMaxStatus;
            param.heightPercent = heightPercent;
            param.onScrollListener = onScrollListener;
            param.onHeightChangeListener = onHeightChangeListener;
            param.outsideAlpha = outsideAlpha;
            return param;
        }

    }
}
