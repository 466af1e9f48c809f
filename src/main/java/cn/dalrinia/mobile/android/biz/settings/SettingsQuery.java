/*
 * Holds a settings query: a required key plus five optional strings, each passed through
 * StringNormalizer during construction, with label falling back to the normalized title. Instances
 * are immutable. withDetail and withLabel rebuild through the constructor, so every field is
 * normalized again. Companion.empty builds a query with an empty key and no other inputs.
 */
package cn.dalrinia.mobile.android.biz.settings;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringNormalizer;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsQuery {
    @NonNull
    public final String key;
    @Nullable
    public final String title;
    @Nullable
    public final String label;
    @Nullable
    public final String category;
    @Nullable
    public final String detail;
    @Nullable
    public final String source;
    @NonNull
    public static final cn.dalrinia.mobile.android.biz.settings.SettingsQuery.Companion Companion = new SettingsQuery.Companion(0);
    
    /**
     * label 归一化后为空时回退为 title。
     */
    public SettingsQuery(@NonNull
    java.lang.String key, @Nullable
    java.lang.String label, @Nullable
    java.lang.String title, @Nullable
    java.lang.String category, @Nullable
    java.lang.String detail, @Nullable
    java.lang.String source) {
        // The parameter order is key, label, title, which differs from the field order; the
        // with-methods pass label before title to match it.
        this.key = key;
        // title is normalized first because the label fallback below reads this.title.
        this.title = StringNormalizer.normalize(title);
        String normalizedLabel = StringNormalizer.normalize(label);
        this.label = normalizedLabel != null ? normalizedLabel : this.title;
        this.category = StringNormalizer.normalize(category);
        this.detail = StringNormalizer.normalize(detail);
        this.source = StringNormalizer.normalize(source);
    }
    
    @Nullable
    public final java.lang.String getDetail() {
        return detail;
    }
    
    @Nullable
    public final java.lang.String getLabel() {
        return label;
    }
    
    @Nullable
    public final java.lang.String getCategory() {
        return category;
    }
    
    @Nullable
    public final java.lang.String getSource() {
        return source;
    }
    
    @NonNull
    public final java.lang.String getKey() {
        return key;
    }
    
    @Nullable
    public final java.lang.String getTitle() {
        return title;
    }
    
    @NonNull
    public final cn.dalrinia.mobile.android.biz.settings.SettingsQuery withDetail(@NonNull
    java.lang.String detail) {
        // Passes the stored label, which may already be the title fallback; it is normalized again
        // along with the new detail.
        return new SettingsQuery(key, this.label, title, category, detail, source);
    }
    
    @NonNull
    public final cn.dalrinia.mobile.android.biz.settings.SettingsQuery withLabel(@NonNull
    java.lang.String label) {
        // If the new label normalizes to null, the constructor falls back to title again.
        return new SettingsQuery(key, label, title, category, detail, source);
    }
    
    public static final class Companion {
        
        public Companion() {
        }
        
        @NonNull
        public static cn.dalrinia.mobile.android.biz.settings.SettingsQuery empty() {
            return new SettingsQuery("", null, null, null, null, null);
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
