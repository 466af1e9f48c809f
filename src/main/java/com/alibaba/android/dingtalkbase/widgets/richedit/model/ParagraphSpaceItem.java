/*
 * Represents spacing between paragraphs as a rich text item typed ParagraphSpace, pairing
 * ParagraphSpaceData with a ParagraphSpaceStyle that carries the gap. Unlike the newline item, its
 * constructor sets only the type and attaches no data of its own.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class ParagraphSpaceItem extends BaseRichTextItem<ParagraphSpaceData, ParagraphSpaceStyle> {

    private static final long serialVersionUID = -918957656891951037L;
    @NonNull
    public static final ParagraphSpaceItem.Companion Companion = new ParagraphSpaceItem.Companion(0);

    public ParagraphSpaceItem() {
        super(RichTextType.ParagraphSpace);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
