package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletEmotionItem;
import unnamed.BulletLeadingMargin;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * Emotion bullet for the tag below. The base applyToSelection uses it only when the old data's emotion
 * key equals this tag.
 */
public final class BulletEmotionBubbleEffect extends BulletEmotionBaseEffect<BulletEmotionItem> {
    @Override
    @NonNull
    public String getEmotionTag() {
        return "[气泡]";
    }

    @Override
    @NonNull
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int levelLegacy, @Nullable BulletData oldData) {
        // levelLegacy arrives as Helper.defaultLevel(), and the last argument is always 0 here.
        return new BulletEmotionItem(paragraph, levelLegacy, oldData);
    }
}
