/*
 * Collects the rich editor's effect singletons and groups them into lists that other code
 * iterates: ALL_EFFECTS, SUPPORTED_EFFECTS (the same minus IMAGE and DIVIDER) and BASIC_EFFECTS
 * (five character styles). The bullet group is chosen once, when the class loads, from a
 * gray-release flag, and emotion bullets are also indexed by their tag. The static helpers reset
 * paragraph effects by applying them with a null value. They clear basic character effects either
 * by toggling them off or, for foreground color, by applying null. Because every constant is a
 * shared static, any state an effect holds is shared by all editors.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletBaseEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionBaseEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionBubbleEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionCheerOnEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionDanceEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionDingEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionFireEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionLikeEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionLuckyDogEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionRightEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionRocketEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionTeaEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionVacationEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletEmotionYumEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.BulletNumberEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.bullet.ListEffect;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.AbsoluteSizeSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.BackgroundColorSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.BoldSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ForegroundColorSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.ItalicSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.StrikethroughSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.SubscriptSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.SuperscriptSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.TypefaceSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.UnderlineSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.BulletLeadingMargin;
import unnamed.BulletSpan;
import unnamed.RichTypeface;
import unnamed.ToggleSpanEffect;
import unnamed.ValueClickableSpan;

public class Effects {
    public static final String TAG = "Effects";

    //字体
    public static final Effect<Boolean, BoldSpan> BOLD = new BoldEffect();
    public static final Effect<Boolean, ItalicSpan> ITALIC = new ItalicEffect();
    public static final Effect<Boolean, UnderlineSpan> UNDERLINE = new UnderlineEffect();
    public static final Effect<Boolean, StrikethroughSpan> STRIKETHROUGH = new StrikethroughEffect();
    public static final Effect<Boolean, SuperscriptSpan> SUPERSCRIPT = new SuperscriptEffect();
    public static final Effect<Boolean, SubscriptSpan> SUBSCRIPT = new SubscriptEffect();
    public static final Effect<Integer, AbsoluteSizeSpan> ABSOLUTE_SIZE = new AbsoluteSizeEffect();
    public static final Effect<Integer, ForegroundColorSpan> FOREGROUND_COLOR = new ForegroundColorEffect();
    public static final Effect<Integer, BackgroundColorSpan> BACKGROUND_COLOR = new BackgroundColorEffect();
    public static final Effect<RichTypeface, TypefaceSpan> TYPEFACE = new TypefaceEffect();
    public static final Effect<String, ValueClickableSpan> LINK = new LinkEffect();

    //多媒体
    public static final ImageEffect IMAGE = new ImageEffect();
    /**
     * VIDEO appears in none of the three effect lists below, so loops over those lists never reach
     * it.
     */
    public static final VideoEffect VIDEO = new VideoEffect();

    //段落
    public static final FontFamilyEffect FONT_FAMILY = new FontFamilyEffect();
    public static final DividerEffect DIVIDER = new DividerEffect();
    public static final BulletEffect BULLET = new BulletEffect();
    public static final BulletNumberEffect BULLET_NUMBER = new BulletNumberEffect();
    public static final ListEffect LIST = new ListEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_DING = new BulletEmotionDingEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_ROCKET = new BulletEmotionRocketEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_CHEER_ON = new BulletEmotionCheerOnEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_DANCE = new BulletEmotionDanceEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_YUM = new BulletEmotionYumEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_FIRE = new BulletEmotionFireEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_LIKE = new BulletEmotionLikeEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_RIGHT = new BulletEmotionRightEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_LUCKY_DOG = new BulletEmotionLuckyDogEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_BUBBLE = new BulletEmotionBubbleEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_TEA = new BulletEmotionTeaEffect();
    public static final BulletEmotionBaseEffect<? extends BulletLeadingMargin> EMOTION_VACATION = new BulletEmotionVacationEffect();
    /**
     * Built with Arrays.asList, so the list is fixed-size. Its order is the order in which
     * emotions are added to BULLETS and indexed in EMOTIONS_BY_NAME.
     */
    public static final List<? extends BulletEmotionBaseEffect<? extends BulletLeadingMargin>> EMOTIONS = Arrays.asList(EMOTION_DING, EMOTION_ROCKET, EMOTION_CHEER_ON, EMOTION_DANCE, EMOTION_YUM, EMOTION_FIRE,
        EMOTION_LIKE, EMOTION_RIGHT, EMOTION_LUCKY_DOG, EMOTION_BUBBLE, EMOTION_TEA, EMOTION_VACATION);
    /**
     * Assigned in the static block below. That block must run before ALL_EFFECTS and
     * SUPPORTED_EFFECTS are built, because both copy this list with addAll. Java runs static
     * initializers in source order, so moving the block after them would hand addAll a null list.
     */
    public static final List<BulletBaseEffect<? extends BulletSpan>> BULLETS;
    public static final Map<String, BulletEmotionBaseEffect<? extends BulletLeadingMargin>> EMOTIONS_BY_NAME;
    public static final IndentationEffect INDENTATION = new IndentationEffect();
    public static final AlignmentEffect ALIGNMENT = new AlignmentEffect();

    static {
        // The flag is read once, at class load. With multi-level lists enabled, BULLETS holds only
        // LIST. Otherwise it holds BULLET, BULLET_NUMBER and the twelve emotions, 14 entries in
        // all. Later flag changes do not alter any list.
        if (BaseGrayUtil.isRichTextMultiLevelListEnabled()) {
            BULLETS = new ArrayList<BulletBaseEffect<? extends BulletSpan>>() {{
                add(LIST);
            }};
        } else {
            BULLETS = new ArrayList<BulletBaseEffect<? extends BulletSpan>>() {{
                add(BULLET);
                add(BULLET_NUMBER);
                addAll(EMOTIONS);
            }};
        }

        // Keyed by getEmotionTag. If two emotions report the same tag, HashMap.put keeps the later
        // one in EMOTIONS order.
        EMOTIONS_BY_NAME = new HashMap<>();
        for (BulletEmotionBaseEffect<? extends BulletLeadingMargin> emotion : EMOTIONS) {
            EMOTIONS_BY_NAME.put(emotion.getEmotionTag(), emotion);
        }
    }

    //所有效果
    public static final ArrayList<Effect> ALL_EFFECTS = new ArrayList<Effect>() {{
        // Entries follow this order: eleven character effects, IMAGE and DIVIDER, the bullet
        // block, then three paragraph effects. That gives 30 entries with the flag off and 17 with
        // it on.
        add(BOLD);
        add(ITALIC);
        add(UNDERLINE);
        add(STRIKETHROUGH);
        add(SUPERSCRIPT);
        add(SUBSCRIPT);
        add(ABSOLUTE_SIZE);
        add(FOREGROUND_COLOR);
        add(BACKGROUND_COLOR);
        add(TYPEFACE);
        add(LINK);
        add(IMAGE);
        add(DIVIDER);
        addAll(BULLETS);
        add(INDENTATION);
        add(ALIGNMENT);
        add(FONT_FAMILY);
    }};
    /**
     * Only these five effects are touched by clearEffectsExcept. Their span types match the five
     * classes in FontFamilyEffect.SPAN_CLASSES.
     */
    public static final ArrayList<Effect> BASIC_EFFECTS = new ArrayList<Effect>() {{
        add(BOLD);
        add(ITALIC);
        add(STRIKETHROUGH);
        add(FOREGROUND_COLOR);
        add(ABSOLUTE_SIZE);
    }};
    /**
     * Same as ALL_EFFECTS without IMAGE and DIVIDER: 28 entries with the flag off and 15 with it
     * on.
     */
    public static final ArrayList<Effect> SUPPORTED_EFFECTS = new ArrayList<Effect>() {{
        add(BOLD);
        add(ITALIC);
        add(UNDERLINE);
        add(STRIKETHROUGH);
        add(SUPERSCRIPT);
        add(SUBSCRIPT);
        add(ABSOLUTE_SIZE);
        add(FOREGROUND_COLOR);
        add(BACKGROUND_COLOR);
        add(TYPEFACE);
        add(LINK);
        addAll(BULLETS);
        add(INDENTATION);
        add(ALIGNMENT);
        add(FONT_FAMILY);
    }};

    public static boolean isEnabled() {
        return false;
    }

    /**
     * 清除基础效果，effectsToKeep 中的效果除外
     */
    public static void clearEffectsExcept(RichEditText richEditText, Effect... effectsToKeep) {
        if (richEditText == null) {
            return;
        }

        // Membership is checked through the HashSet, so the effects' equals and hashCode decide
        // what is kept. Example: keeping BOLD sends ITALIC, STRIKETHROUGH, FOREGROUND_COLOR and
        // ABSOLUTE_SIZE to clearEffect. An empty argument list sends all five.
        HashSet<Effect> effectSet = new HashSet<>();
        effectSet.addAll(Arrays.asList(effectsToKeep));
        for (Effect effect : BASIC_EFFECTS) {
            if (!effectSet.contains(effect)) {
                clearEffect(richEditText, effect);
            }
        }
    }

    /**
     * Skips the reset when effect is one of exceptTypes by reference. Otherwise it applies a null
     * selection and a null value, and each effect's applyToSelection decides what that means;
     * FontFamilyEffect, for one, takes a null selection as the paragraphs around the current
     * selection. richEditText is not null-checked here.
     */
    public static void resetParagraphEffect(RichEditText richEditText, ParagraphEffect effect, Effect... exceptTypes) {
        for (Effect exceptType : exceptTypes) {
            if (effect == exceptType) {
                return;
            }
        }
        effect.applyToSelection(richEditText, null, null);
    }

    /**
     * Resets alignment, then indentation, then every entry of BULLETS as chosen at class load.
     * FONT_FAMILY is not among the effects reset.
     */
    public static void resetParagraphEffects(RichEditText richEditText, Effect... exceptTypes) {
        resetParagraphEffect(richEditText, ALIGNMENT, exceptTypes);
        resetParagraphEffect(richEditText, INDENTATION, exceptTypes);
        for (BulletBaseEffect bullet : BULLETS) {
            resetParagraphEffect(richEditText, bullet, exceptTypes);
        }
    }

    /**
     * Only toggle effects and FOREGROUND_COLOR are cleared. Any other effect passed in, such as
     * ABSOLUTE_SIZE if it is not a toggle effect, is left as it is. richEditText is not
     * null-checked.
     */
    public static void clearEffect(RichEditText richEditText, Effect effect) {
        if (effect instanceof ToggleSpanEffect) {
            richEditText.applyEffect(effect, false);
        } else if (effect == FOREGROUND_COLOR) {
            richEditText.applyEffect(FOREGROUND_COLOR, null);
        }
    }

    /**
     * Looks up the tag each emotion reported at class load. An unknown name gives null.
     */
    public static BulletEmotionBaseEffect<? extends BulletLeadingMargin> getEmotionEffect(String imgAlt) {
        return EMOTIONS_BY_NAME.get(imgAlt);
    }
}
