/*
 * Link payload: display text, a target url and an unfurling flag, all public nullable fields
 * marked @FieldTarget and written directly. The static setUrl forwards to Companion.assignUrl,
 * which stores the string after StringUtils.addHttpPrefix. Assigning the url field directly skips
 * that step.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.utils.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public final class LinkData implements IData {
    private static final long serialVersionUID = -4365763836866954348L;

    @FieldTarget
    @Nullable
    public String text;
    @FieldTarget
    @Nullable
    public String url;
    /**
     * Boxed Boolean, so null stays distinct from false.
     */
    @FieldTarget
    @Nullable
    public Boolean unfurling;

    @NonNull
    public static final Companion Companion = new Companion(0);

    @JvmStatic
    public static final void setUrl(@NonNull LinkData linkData, @NonNull String str) {
        Companion.assignUrl(linkData, str);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @JvmStatic
        public final void assignUrl(@NonNull LinkData linkData, @NonNull String str) {
            linkData.url = StringUtils.addHttpPrefix(str);
        }
    }
}
