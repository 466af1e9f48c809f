/*
 * A bullet preview whose three rows all show the same text. onInit fills them with "[emoji]".
 * setEmotionText first writes the raw text, and then, if a RichTextSpanProvider is set, replaces
 * it with the provider's spannable output sized by row 1's getEmotionDp. Set the handler before
 * calling setEmotionText, otherwise the raw text stays.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import unnamed.RichTextSpanProvider;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class EmotionBulletView extends BaseBulletView {

    /**
     * Null during onInit, because onInit runs from the superclass constructor before this field
     * can be set.
     */
    @Nullable
    public RichTextSpanProvider emotionHandler;

    public EmotionBulletView(@NonNull Context context) {
        super(context);
    }

    public EmotionBulletView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionBulletView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        setAllIdentifiers("[emoji]");
    }

    @Override
    @NonNull
    public BulletTypeEnum getBulletType() {
        return BulletTypeEnum.EMOTION;
    }

    /**
     * Writes the same text to all three rows, which also hides their circles.
     */
    public final void setAllIdentifiers(CharSequence charSequence) {
        getMBulletItem1().setIdentifier(charSequence);
        getMBulletItem2().setIdentifier(charSequence);
        getMBulletItem3().setIdentifier(charSequence);
    }

    public final void setEmotionHandler(@Nullable RichTextSpanProvider emotionHandler) {
        this.emotionHandler = emotionHandler;
    }

    public final void setEmotionText(@Nullable String text) {
        // The raw text goes in first, so the rows still show it when no handler is set.
        setAllIdentifiers(text);
        RichTextSpanProvider richTextSpanProvider = this.emotionHandler;
        if (richTextSpanProvider == null) {
            return;
        }
        // Row 1's size is used for all three rows.
        setAllIdentifiers(richTextSpanProvider.createSpannableText(getContext(), text, getMBulletItem1().getEmotionDp(), true));
    }
}
