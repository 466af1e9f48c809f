/*
 * A mutable set of parameters for playing one audio item: ids, addresses, text, duration, waveform
 * samples and string maps for headers, request parameters and extensions. The values can be set in
 * three ways: through the public fields, the setters, or the nested Builder, which writes into one
 * instance as it goes. copy and clone both use Object.clone, so a copy shares its maps, list and
 * audioId object with the source. toString prints every field in a fixed order.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.audio;

import java.util.List;
import java.util.Map;

import unnamed.KeyBuilder;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DTAudioPlayerParam implements Cloneable {

    /**
     * Typed as Object, so any identifier type can be stored here. The copy keeps the same
     * reference.
     */
    @Nullable
    public Object audioId;
    @Nullable
    public String audioUrl;
    @Nullable
    public String bgUrl;
    @Nullable
    public String coverUrl;
    @Nullable
    public String desc;
    /**
     * A primitive, so it reads 0 until it is set. Its unit is not fixed anywhere in this class.
     */
    public long duration;
    @Nullable
    public Map<String, String> extension;
    @Nullable
    public String from;
    @Nullable
    public Map<String, String> headerParams;
    @Nullable
    public Map<String, String> requestParams;
    /**
     * Held as a plain reference. After copy(), both instances point to the same list, so a change
     * to its elements shows in both.
     */
    @Nullable
    public List<Integer> sampleData;
    @Nullable
    public String title;

    /**
     * Each with-method writes straight into param and returns this, so calls can be chained in any
     * order. A field that is never set keeps its default: null, or 0 for duration.
     */
    public static final class Builder {
        /**
         * Created once per Builder. Every build() call hands back this same instance, so a
         * with-call made after build() still changes the object that was already returned.
         */
        @NonNull
        public final DTAudioPlayerParam param = new DTAudioPlayerParam();

        /**
         * Hands back param as it is, without copying or checking it. Any field may still be null
         * here.
         */
        @NonNull
        public final DTAudioPlayerParam build() {
            return this.param;
        }

        @NonNull
        public final Builder withAudioId(@Nullable Object audioId) {
            this.param.audioId = audioId;
            return this;
        }

        @NonNull
        public final Builder withAudioUrl(@Nullable String audioUrl) {
            this.param.audioUrl = audioUrl;
            return this;
        }

        @NonNull
        public final Builder withBgUrl(@Nullable String bgUrl) {
            this.param.bgUrl = bgUrl;
            return this;
        }

        /**
         * The parameter is named bgUrl, but its value is stored in coverUrl.
         */
        @NonNull
        public final Builder withCoverUrl(@Nullable String bgUrl) {
            this.param.coverUrl = bgUrl;
            return this;
        }

        @NonNull
        public final Builder withDesc(@Nullable String desc) {
            this.param.desc = desc;
            return this;
        }

        @NonNull
        public final Builder withDuration(long duration) {
            this.param.duration = duration;
            return this;
        }

        @NonNull
        public final Builder withExtension(@Nullable Map<String, String> extension) {
            this.param.extension = extension;
            return this;
        }

        @NonNull
        public final Builder withFrom(@Nullable String from) {
            this.param.from = from;
            return this;
        }

        @NonNull
        public final Builder withHeaderParams(@Nullable Map<String, String> headerParams) {
            this.param.headerParams = headerParams;
            return this;
        }

        @NonNull
        public final Builder withRequestParams(@Nullable Map<String, String> requestParams) {
            this.param.requestParams = requestParams;
            return this;
        }

        @NonNull
        public final Builder withSampleData(@Nullable List<Integer> sampleData) {
            this.param.sampleData = sampleData;
            return this;
        }

        @NonNull
        public final Builder withTitle(@Nullable String title) {
            this.param.title = title;
            return this;
        }
    }

    /**
     * Makes a shallow copy. Object.clone copies each field value, so the Map and List fields and
     * audioId refer to the same objects as in the source. The class implements Cloneable, so
     * Object.clone does not throw CloneNotSupportedException here. Any Throwable that does arise
     * is passed to rethrow, which throws it unchanged, so callers need no try block.
     */
    @NonNull
    public DTAudioPlayerParam copy() {
        try {
            return (DTAudioPlayerParam) super.clone();
        } catch (Throwable throwable) {
            // rethrow never returns. Writing throw in front of the call only tells the compiler
            // that the method ends on this line.
            throw rethrow(throwable);
        }
    }

    @Nullable
    public final Object getAudioId() {
        return this.audioId;
    }

    @Nullable
    public final String getAudioUrl() {
        return this.audioUrl;
    }

    @Nullable
    public final String getBgUrl() {
        return this.bgUrl;
    }

    /**
     * Does the same shallow copy as copy(), but declares the checked CloneNotSupportedException.
     * The result is typed Object, so callers must cast it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (DTAudioPlayerParam) super.clone();
    }

    @Nullable
    public final String getCoverUrl() {
        return this.coverUrl;
    }

    @Nullable
    public final String getDesc() {
        return this.desc;
    }

    public final long getDuration() {
        return this.duration;
    }

    @Nullable
    public final Map<String, String> getExtension() {
        return this.extension;
    }

    @Nullable
    public final String getFrom() {
        return this.from;
    }

    @Nullable
    public final Map<String, String> getHeaderParams() {
        return this.headerParams;
    }

    @Nullable
    public final Map<String, String> getRequestParams() {
        return this.requestParams;
    }

    @Nullable
    public final List<Integer> getSampleData() {
        return this.sampleData;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setAudioId(@Nullable Object audioId) {
        this.audioId = audioId;
    }

    public final void setAudioUrl(@Nullable String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public final void setBgUrl(@Nullable String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public final void setCoverUrl(@Nullable String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setExtension(@Nullable Map<String, String> extension) {
        this.extension = extension;
    }

    public final void setFrom(@Nullable String from) {
        this.from = from;
    }

    public final void setHeaderParams(@Nullable Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    public final void setRequestParams(@Nullable Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public final void setSampleData(@Nullable List<Integer> sampleData) {
        this.sampleData = sampleData;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    /**
     * Quotes the string fields but not audioId, the list, duration or the maps. Those print
     * through their own toString. A null field prints as null, because StringBuilder.append writes
     * the text "null" for a null reference.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DTAudioPlayerParam{");
        builder.append("coverUrl='").append(this.coverUrl).append("'");
        builder.append(", ").append("title='").append(this.title).append("'");
        builder.append(", ").append("desc='").append(this.desc).append("'");
        builder.append(", ").append("bgUrl='").append(this.bgUrl).append("'");
        builder.append(", ").append("audioId=").append(this.audioId);
        builder.append(", ").append("audioUrl='").append(this.audioUrl).append("'");
        builder.append(", ").append("sampleData=").append(this.sampleData);
        builder.append(", ").append("duration=").append(this.duration);
        builder.append(", ").append("headerParams=").append(this.headerParams);
        builder.append(", ").append("requestParams=").append(this.requestParams);
        builder.append(", ").append("extension=").append(this.extension);
        builder.append(", ").append("from='");
        // The from value and the closing "'}" are appended through KeyBuilder.concat, which also
        // produces the returned string.
        return KeyBuilder.concat(builder, this.from, "'}");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it never fails. At the call site in
        // copy(), T is inferred as RuntimeException, which lets a checked exception pass through
        // without a throws clause.
        throw (T) thrown;
    }
}
