package com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import unnamed.BulletLeadingMargin;
import unnamed.DingEmotionSpan;
import unnamed.MaybeNull;
import unnamed.NeverNull;

/**
 * description : 钉子表情
 */
public final class BulletEmotionDingEffect extends BulletEmotionBaseEffect<DingEmotionSpan> {
    
    /**
     * Must equal the stored emotion key exactly, brackets included, before this effect adds its
     * span to a paragraph.
     */
    @NeverNull
    @Override
    public String getEmotionTag() {
        return "[钉子]";
    }

    @Override
    @NeverNull
    public BulletLeadingMargin createEmotionSpan(@NeverNull Paragraph paragraph, int levelLegacy, @MaybeNull BulletData oldData) {
        // Receives the default level from the base applyToSelection; the last argument is always 0.
        return new DingEmotionSpan(paragraph, levelLegacy, oldData, 0);
    }
}
