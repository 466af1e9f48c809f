/*
 * Models a hyperlink element of rich text: a LinkItem typed Link carries LinkData, with display
 * text and URL, plus a LinkStyle. The static buildLinkItem forwards to the nested holder's create,
 * which fills a fresh LinkData and attaches it with setData. When a plain description is built,
 * the item contributes its text, or its URL when the text is empty.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.doraemon.performance.DDStringBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public final class LinkItem extends BaseRichTextItem<LinkData, LinkStyle> {

    private static final long serialVersionUID = -915223504000196784L;
    @NonNull
    public static final LinkItem.Companion Companion = new LinkItem.Companion(0);

    public LinkItem() {
        super(RichTextType.Link);
    }

    @Override
    public void innerAppendDesc(@NonNull DDStringBuilder stringBuilder) {
        LinkData linkData = getData();
        String url = linkData != null ? linkData.url : null;
        if (url != null && url.length() != 0) {
            LinkData textData = getData();
            String text = textData != null ? textData.text : null;
            if (text != null && text.length() != 0) {
                stringBuilder.append(text);
            } else {
                stringBuilder.append(url);
            }
        }
    }

    @JvmStatic
    @NonNull
    public static final LinkItem buildLinkItem(@NonNull String text, @NonNull String url) {
        return Companion.create(text, url);
    }

    public static final class Companion {
        public Companion() {
        }

        @JvmStatic
        @NonNull
        public final LinkItem create(@NonNull String text, @NonNull String url) {
            LinkItem linkItem = new LinkItem();
            LinkData data = new LinkData();
            data.text = text;
            data.url = url;
            linkItem.setData(data);
            return linkItem;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
