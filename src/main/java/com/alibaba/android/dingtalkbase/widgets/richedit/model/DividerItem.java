/*
 * Divider rich text item, typed with DividerData and DividerStyle. Its constructor only fixes the
 * type to RichTextType.Divider and leaves data and style null until they are set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class DividerItem extends BaseRichTextItem<DividerData, DividerStyle> {

    private static final long serialVersionUID = -9039202771992624248L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public DividerItem() {
        super(RichTextType.Divider);
    }
}
