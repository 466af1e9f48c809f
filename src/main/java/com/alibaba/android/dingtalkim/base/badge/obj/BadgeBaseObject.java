/*
 * Holds one badge's display data (style, number, text, image, localized texts, slot keys and
 * extension maps) together with its identity and a version. Identity is the pair sourceKey and
 * orgId: equals and hashCode read only those two fields, so badges that differ only in number,
 * text or version compare equal and collapse in hash-based sets or maps. The nested Style enum
 * carries a lowercase wire string for each style, and its Companion parser maps such a string back
 * to a constant, defaulting to DOT.
 */
package com.alibaba.android.dingtalkim.base.badge.obj;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualsUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Tells the Android build's shrinker to keep this class and its members under their current names.
 */
@Keep
public class BadgeBaseObject implements Serializable {
    private int abilityVersion;
    @Nullable
    private String badgeId;
    @Nullable
    private String badgeText;
    @Nullable
    private Map<String, String> bizAckExt;
    @Nullable
    private Map<String, String> extension;
    @Nullable
    private String image;
    private int number;
    private long orgId;
    @Nullable
    private List<String> slotKeys;
    @Nullable
    private String sourceKey;
    @Nullable
    private Map<String, String> textI18n;
    private long version;
    /**
     * Non-null and defaults to DOT, so a badge that is never given a style reports DOT.
     */
    @NonNull
    private Style style = Style.DOT;

    public enum Style {
        DOT("dot"),
        NUM("number"),
        TEXT("text"),
        IMAGE("image");

        /**
         * Shared parser instance; style strings are turned into constants through
         * Style.Companion.fromString.
         */
        @NonNull
        public static final StyleParser Companion = new StyleParser(0);
        @NonNull
        private final String style;

        Style(String style) {
            this.style = style;
        }

        @NonNull
        public final String getStyle() {
            return this.style;
        }

        @Override
        @NonNull
        public String toString() {
            return this.style;
        }

        public static final class StyleParser {
            public StyleParser() {
            }

            public StyleParser(DefaultConstructorMarker marker) {
            }

            public StyleParser(int unused) {
            }

            /**
             * Maps a style string to its enum value, falling back to DOT.
             */
            @NonNull
            public final Style fromString(@Nullable String style) {
                // Compares against each constant's lowercase string, not its name: "number" gives
                // NUM, while an unknown string such as "NUM" matches nothing and falls through to
                // DOT.
                for (Style style2 : Style.values()) {
                    if (EqualsUtils.areEqual(style2.getStyle(), style)) {
                        return style2;
                    }
                }
                return Style.DOT;
            }
        }
    }

    public final int getAbilityVersion() {
        return this.abilityVersion;
    }

    @Nullable
    public final String getBadgeId() {
        return this.badgeId;
    }

    @Nullable
    public final String getBadgeText() {
        return this.badgeText;
    }

    @Nullable
    public final Map<String, String> getBizAckExt() {
        return this.bizAckExt;
    }

    @Nullable
    public final Map<String, String> getExtension() {
        return this.extension;
    }

    @Nullable
    public final String getImage() {
        return this.image;
    }

    public final int getNumber() {
        return this.number;
    }

    public final long getOrgId() {
        return this.orgId;
    }

    @Nullable
    public final List<String> getSlotKeys() {
        return this.slotKeys;
    }

    @Nullable
    public final String getSourceKey() {
        return this.sourceKey;
    }

    @NonNull
    public final Style getStyle() {
        return this.style;
    }

    @Nullable
    public final Map<String, String> getTextI18n() {
        return this.textI18n;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setAbilityVersion(int abilityVersion) {
        this.abilityVersion = abilityVersion;
    }

    public final void setBadgeId(@Nullable String badgeId) {
        this.badgeId = badgeId;
    }

    public final void setBadgeText(@Nullable String badgeText) {
        this.badgeText = badgeText;
    }

    public final void setBizAckExt(@Nullable Map<String, String> bizAckExt) {
        this.bizAckExt = bizAckExt;
    }

    public final void setExtension(@Nullable Map<String, String> extension) {
        this.extension = extension;
    }

    public final void setImage(@Nullable String image) {
        this.image = image;
    }

    public final void setNumber(int number) {
        this.number = number;
    }

    public final void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public final void setSlotKeys(@Nullable List<String> slotKeys) {
        this.slotKeys = slotKeys;
    }

    public final void setSourceKey(@Nullable String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public final void setStyle(@NonNull Style style) {
        this.style = style;
    }

    public final void setTextI18n(@Nullable Map<String, String> textI18n) {
        this.textI18n = textI18n;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeBaseObject)) {
            return false;
        }
        // Number, style, version and all other fields are ignored here and in hashCode; the two
        // methods must keep using the same pair of fields.
        return EqualsUtils.areEqual(this.sourceKey, ((BadgeBaseObject) obj).sourceKey) && this.orgId == ((BadgeBaseObject) obj).orgId;
    }

    @Override
    public int hashCode() {
        String str = this.sourceKey;
        // A null sourceKey contributes 0. Example: sourceKey null and orgId 5 give 0 * 31 +
        // Long.hashCode(5) = 5.
        return ((str != null ? str.hashCode() : 0) * 31) + Long.hashCode(this.orgId);
    }
}
