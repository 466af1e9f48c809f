/*
 * Represents a quoted block in rich text: a BaseRichTextItem typed Quote, whose data is a
 * QuoteData list of nested items and whose style is QuoteStyle. The constructor only sets the
 * type.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class QuoteItem extends BaseRichTextItem<QuoteData, QuoteStyle> {

    private static final long serialVersionUID = 9154314078825508972L;
    @NonNull
    public static final QuoteItem.Companion Companion = new QuoteItem.Companion(0);

    public QuoteItem() {
        super(RichTextType.Quote);
    }

    public static final class Companion {

        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
            this();
        }

    }
}
