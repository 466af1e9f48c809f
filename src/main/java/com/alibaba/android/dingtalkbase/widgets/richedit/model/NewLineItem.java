/*
 * Represents a line break in rich text, typed NewLine, whose constructor attaches a fresh
 * NewLineData so every new instance starts with data set.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.doraemon.performance.DDStringBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class NewLineItem extends BaseRichTextItem<NewLineData, IStyle> {
    private static final long serialVersionUID = 5798010657145492157L;
    @NonNull
    public static final NewLineItem.Companion Companion = new NewLineItem.Companion(0);

    public NewLineItem() {
        super(RichTextType.NewLine);
        this.setData(new NewLineData());
    }

    @Override
    public void innerAppendDesc(@NonNull DDStringBuilder builder) {
        builder.append(" ");
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public Companion(int i) {
            this();
        }
    }
}
