/*
 * A serializable value holder describing an emotion, whose fields can be set only through the
 * nested Builder, because the constructor is private and the outer class has no setters. A Builder
 * creates one wrapper when it is constructed. Each setter writes straight into that wrapper and
 * returns the builder, so calls can be chained. build hands back that same instance without
 * copying it, so setter calls made after build still change the object already returned. Fields
 * that are never set keep Java defaults: null for strings and the map, 0 for the int and long
 * fields.
 */
package com.alibaba.android.dingtalkim.imtools;

import java.io.Serializable;
import java.util.Map;

public class EmotionObjectWrapper  implements Serializable{
    private String mActivityComment;
    private String mActivityUrl;
    private String emotionAuthMediaId;
    private long emotionId;
    private String emotionMediaId;
    private String emotionName;
    private String emotionPackageId;
    private int emotionType;
    /**
     * Serializing a wrapper throws NotSerializableException if the map instance stored here is not
     * itself serializable, since the field is declared only as Map.
     */
    private Map<String, String> mExtension;
    private int praiseTag;
    private int praiseType;
    private String praiseUrlPrefix;
    private String praiseUuid;
    private String thirdPartyEmotionId;
    private String thirdPartyEmotionUrl;
    private int thirdPartyHeight;
    private int thirdPartyWidth;
    private String thumbMediaId;
    private long topicId;

    /**
     * Pinned so Java serialization matches streams by this fixed value instead of one computed
     * from the class shape; renaming or retyping fields still changes what a stream deserializes
     * into.
     */
    private static final long serialVersionUID = -2822894213057886216L;

    public String getActivityComment() {
        return this.mActivityComment;
    }

    public String getActivityUrl() {
        return this.mActivityUrl;
    }

    public String getEmotionAuthMediaId() {
        return this.emotionAuthMediaId;
    }

    public long getEmotionId() {
        return this.emotionId;
    }

    public String getEmotionMediaId() {
        return this.emotionMediaId;
    }

    public String getEmotionName() {
        return this.emotionName;
    }

    public String getEmotionPackageId() {
        return this.emotionPackageId;
    }

    public int getEmotionType() {
        return this.emotionType;
    }

    /**
     * Returns the stored map itself, the same reference given to setExtension, so changes made
     * through it by the caller or the builder's owner show up in the wrapper.
     */
    public Map<String, String> getExtension() {
        return this.mExtension;
    }

    public int getPraiseTag() {
        return this.praiseTag;
    }

    public int getPraiseType() {
        return this.praiseType;
    }

    public String getPraiseUrlPrefix() {
        return this.praiseUrlPrefix;
    }

    public String getPraiseUuid() {
        return this.praiseUuid;
    }

    public String getThirdPartyEmotionId() {
        return this.thirdPartyEmotionId;
    }

    public String getThirdPartyEmotionUrl() {
        return this.thirdPartyEmotionUrl;
    }

    public int getThirdPartyHeight() {
        return this.thirdPartyHeight;
    }

    public int getThirdPartyWidth() {
        return this.thirdPartyWidth;
    }

    public String getThumbMediaId() {
        return this.thumbMediaId;
    }

    public long getTopicId() {
        return this.topicId;
    }

    /**
     * Private, so a Builder is the only way to obtain an instance; the nested class may call it
     * because it shares the outer class's scope.
     */
    private EmotionObjectWrapper() {
    }

    public static class Builder {
        /**
         * The single instance every setter writes into; it is created once per Builder and is
         * never replaced.
         */
        public final EmotionObjectWrapper wrapper;

        public Builder() {
            this.wrapper = new EmotionObjectWrapper();
        }

        /**
         * Returns the live instance rather than a copy, so reusing one builder for a second
         * wrapper would alter the first; use a new Builder for each wrapper.
         */
        public EmotionObjectWrapper build() {
            return this.wrapper;
        }

        public Builder setActivityComment(String paramString) {
            this.wrapper.mActivityComment = paramString;
            return this;
        }

        public Builder setActivityUrl(String paramString) {
            this.wrapper.mActivityUrl = paramString;
            return this;
        }

        public Builder setEmotionAuthMediaId(String paramString) {
            this.wrapper.emotionAuthMediaId = paramString;
            return this;
        }

        public Builder setEmotionId(long paramLong) {
            this.wrapper.emotionId = paramLong;
            return this;
        }

        public Builder setEmotionMediaId(String paramString) {
            this.wrapper.emotionMediaId = paramString;
            return this;
        }

        public Builder setEmotionName(String paramString) {
            this.wrapper.emotionName = paramString;
            return this;
        }

        public Builder setEmotionPackageId(String paramString) {
            this.wrapper.emotionPackageId = paramString;
            return this;
        }

        public Builder setEmotionType(int paramInt) {
            this.wrapper.emotionType = paramInt;
            return this;
        }

        /**
         * The map is stored by reference with no copy, so later edits to paramMap are visible
         * through getExtension.
         */
        public Builder setExtension(Map<String, String> paramMap) {
            this.wrapper.mExtension = paramMap;
            return this;
        }

        public Builder setPraiseTag(int paramInt) {
            this.wrapper.praiseTag = paramInt;
            return this;
        }

        public Builder setPraiseType(int paramInt) {
            this.wrapper.praiseType = paramInt;
            return this;
        }

        public Builder setPraiseUrlPrefix(String paramString) {
            this.wrapper.praiseUrlPrefix = paramString;
            return this;
        }

        public Builder setPraiseUuid(String paramString) {
            this.wrapper.praiseUuid = paramString;
            return this;
        }

        public Builder setThirdPartyHeight(int paramInt) {
            this.wrapper.thirdPartyHeight = paramInt;
            return this;
        }

        public Builder setThirdPartyEmotionId(String paramString) {
            this.wrapper.thirdPartyEmotionId = paramString;
            return this;
        }

        public Builder setThirdPartyEmotionUrl(String paramString) {
            this.wrapper.thirdPartyEmotionUrl = paramString;
            return this;
        }

        public Builder setThirdPartyWidth(int paramInt) {
            this.wrapper.thirdPartyWidth = paramInt;
            return this;
        }

        public Builder setThumbMediaId(String paramString) {
            this.wrapper.thumbMediaId = paramString;
            return this;
        }

        public Builder setTopicId(long paramLong) {
            this.wrapper.topicId = paramLong;
            return this;
        }
    }
}
