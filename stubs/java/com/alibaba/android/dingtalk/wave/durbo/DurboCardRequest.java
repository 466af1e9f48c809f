/*
 * Stand-in for the Durbo card SDK (the maker's dynamic card renderer and its card server, not served and
 * not rebuilt): which card instance to load, in which space.
 */
package com.alibaba.android.dingtalk.wave.durbo;

import java.util.Map;

public class DurboCardRequest {
    public final long cardId;
    public final String spaceTypeCode;
    public final String spaceId;
    public final Map<String, String> spaceContext;

    DurboCardRequest(Builder builder) {
        cardId = builder.cardId;
        spaceTypeCode = builder.spaceTypeCode;
        spaceId = builder.spaceId;
        spaceContext = builder.spaceContext;
    }

    public static class Builder {
        private long cardId;
        private String spaceTypeCode;
        private String spaceId;
        private Map<String, String> spaceContext;

        public Builder setCardId(long cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder setSpaceTypeCode(String spaceTypeCode) {
            this.spaceTypeCode = spaceTypeCode;
            return this;
        }

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setSpaceContext(Map<String, String> spaceContext) {
            this.spaceContext = spaceContext;
            return this;
        }

        public DurboCardRequest build() {
            return new DurboCardRequest(this);
        }
    }
}
