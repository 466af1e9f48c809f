/*
 * Image rich text item holding ImageData and ImageStyle. When it is described or turned into a
 * display model it becomes text: innerAppendDesc appends the localized picture label, and
 * displayModel returns a single TextItem with that same label instead of the image. buildImageItem
 * forwards to Companion.createImageItem, which sets data and style on a new item.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;

public final class ImageItem extends BaseRichTextItem<ImageData, ImageStyle> {
    private static final long serialVersionUID = -9165351455069644966L;

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @JvmStatic
        @NonNull
        public final ImageItem createImageItem(@NonNull ImageData imageData, @NonNull ImageStyle imageStyle) {
            ImageItem imageItem = new ImageItem();
            imageItem.setData(imageData);
            imageItem.setStyle(imageStyle);
            return imageItem;
        }
    }

    public ImageItem() {
        super(RichTextType.Image);
    }

    private final String getDescText() {
        // Read from resources on each call, so the label follows the current locale.
        return ContextUtils.getStringLegacy(R.string.dt_last_message_picture);
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem
    @NonNull
    public List<BaseRichTextItem<? extends IData, ? extends IStyle>> displayModel() {
        // Returns a one-element list holding a new TextItem rather than this item, so anything
        // that uses displayModel sees only text.
        return CollectionsKt.listOf(TextItem.Companion.buildTextItem(getDescText()));
    }

    @JvmStatic
    @NonNull
    public static final ImageItem buildImageItem(@NonNull ImageData imageData, @NonNull ImageStyle imageStyle) {
        return Companion.createImageItem(imageData, imageStyle);
    }

    @Override // com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem
    public void innerAppendDesc(@NonNull DDStringBuilder builder) {
        builder.append(getDescText());
    }
}
