/*
 * Holds one text prediction: its content string, an optional callback and a string map of extra
 * attributes. The adopt type is not a field of its own but an entry in that map under
 * KEY_ADOPT_TYPE. So setExtension replaces any adopt type already set, and getAdoptType reads
 * through whatever map is current.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.prediction;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PredictionCallback;

public final class Prediction {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static final String KEY_ADOPT_TYPE = "key_adopt_type";

    @Nullable
    public PredictionCallback callback;

    @Nullable
    public String content;

    @Nullable
    public Map<String, String> extension;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * Returns null both when no extension map exists and when the map lacks the key.
     */
    @Nullable
    public final String getAdoptType() {
        Map<String, String> map = this.extension;
        if (map != null) {
            return map.get(KEY_ADOPT_TYPE);
        }
        return null;
    }

    @Nullable
    public final PredictionCallback getCallback() {
        return this.callback;
    }

    @Nullable
    public final String getContent() {
        return this.content;
    }

    /**
     * A null content counts as length 0 rather than throwing.
     */
    public final int getContentLength() {
        String content2 = this.content;
        return content2 != null ? content2.length() : 0;
    }

    @Nullable
    public final Map<String, String> getExtension() {
        return this.extension;
    }

    /**
     * Creates a LinkedHashMap on first use and keeps it in extension, so getExtension then returns
     * that same map; an earlier adopt type under the key is overwritten.
     */
    public final void setAdoptType(@NonNull String adoptType) {
        Map<String, String> map = this.extension;
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        this.extension = map;
        map.put(KEY_ADOPT_TYPE, adoptType);
    }

    public final void setCallback(@Nullable PredictionCallback callback) {
        this.callback = callback;
    }

    public final void setContent(@Nullable String str) {
        this.content = str;
    }

    public final void setExtension(@Nullable Map<String, String> map) {
        this.extension = map;
    }

    @Override
    @NonNull
    public String toString() {
        return "Prediction(content=" + this.content + ", extension=" + this.extension + ", callback=" + this.callback + ')';
    }
}
