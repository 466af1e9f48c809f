/*
 * Stand-in for the Durbo card SDK (the maker's dynamic card renderer and its card server, not served and
 * not rebuilt): how a card is shown - its unique id, render context, size, list optimisation and extras.
 */
package com.alibaba.android.dingtalk.wave.durbo;

import java.util.Map;

public class DurboCardParam {
    public final String uniqueId;
    public final Map<String, String> renderContext;
    public final int width;
    public final int height;
    public final boolean enableRecycleViewOpt;
    public final Map<String, String> ext;

    DurboCardParam(Builder builder) {
        uniqueId = builder.uniqueId;
        renderContext = builder.renderContext;
        width = builder.width;
        height = builder.height;
        enableRecycleViewOpt = builder.enableRecycleViewOpt;
        ext = builder.ext;
    }

    public static class Builder {
        private String uniqueId;
        private Map<String, String> renderContext;
        private int width;
        private int height;
        private boolean enableRecycleViewOpt;
        private Map<String, String> ext;

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setRenderContext(Map<String, String> renderContext) {
            this.renderContext = renderContext;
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

        public Builder setEnableRecycleViewOpt(boolean enableRecycleViewOpt) {
            this.enableRecycleViewOpt = enableRecycleViewOpt;
            return this;
        }

        public Builder setExt(Map<String, String> ext) {
            this.ext = ext;
            return this;
        }

        public DurboCardParam build() {
            return new DurboCardParam(this);
        }
    }
}
