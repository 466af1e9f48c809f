package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.EmotionBulletParagraph;
import unnamed.MaybeNull;
import unnamed.NeverNull;

/**
 * description : 向右表情
 */
public final class BulletEmotionRightEffect extends BulletEmotionBaseEffect<EmotionBulletParagraph> {
    
    /**
     * Must equal the stored emotion key exactly, brackets included, before this effect adds its
     * span to a paragraph.
     */
    @NeverNull
    @Override
    public String getEmotionTag() {
        return "[向右]";
    }

    @Override
    @NeverNull
    public BulletLeadingMargin createEmotionSpan(@NeverNull Paragraph paragraph, int levelLegacy, @MaybeNull BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new EmotionBulletParagraph(paragraph, levelLegacy, oldData);
    }
}
