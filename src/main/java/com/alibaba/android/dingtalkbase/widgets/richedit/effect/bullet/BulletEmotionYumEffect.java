/*
 * Supplies one emotion bullet variant for the rich editor: it reports a fixed tag string and
 * builds a SmileEmotionSpan for a paragraph from the indentation and bullet data it is given.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.SmileEmotionSpan;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The type Bullet emotion effect.
 */
public final class BulletEmotionYumEffect extends BulletEmotionBaseEffect<SmileEmotionSpan> {

    @NonNull
    @Override
    public String getEmotionTag() {
        // The tag is a constant, so every paragraph using this effect gets the same marker text.
        return "[色]";
    }

    @NonNull
    @Override
    public BulletLeadingMargin createEmotionSpan(@NonNull Paragraph paragraph, int indentation, @Nullable BulletData bulletData) {
        return new SmileEmotionSpan(paragraph, indentation, bulletData, 0);
    }
}
