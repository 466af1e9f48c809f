/*
 * Replaces a text range with the same text drawn between left and right insets. The text can be
 * preceded by an icon and drawn in the colour and typeface of a mention appearance. getSize and
 * draw apply that appearance to the shared Paint in the same way, so the reserved width matches
 * what is drawn. Both restore the Paint's colour and typeface in a finally block, so later text
 * keeps its own style. withGlyphStyle applies and restores the appearance in the same way around
 * any block.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import unnamed.MentionGlyphAppearance;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatUserMessageText.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatUserMessageText.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/GlyphInsetsSpan\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,544:1\n386#1:545\n387#1,8:547\n386#1,9:555\n1#2:546\n*S KotlinDebug\n*F\n+ 1 ChatUserMessageText.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/GlyphInsetsSpan\n*L\n350#1:545\n350#1:547,8\n366#1:555,9\n*E\n")
final class GlyphInsetsSpan
        extends ReplacementSpan {
    public final int leftInset;
    public final int rightInset;
    @Nullable
    public final MentionGlyphAppearance glyphStyle;
    /**
     * Space reserved before the text for the icon, taken from the appearance's textMarginStart;
     * zero when there is no appearance.
     */
    public final int glyphAdvance;

    public GlyphInsetsSpan() {
        // With every default, the span adds no insets and uses no appearance.
        this(0, 0, null, 7, null);
    }

    public GlyphInsetsSpan(int leftInset, int rightInset, @Nullable MentionGlyphAppearance glyphStyle) {
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.glyphStyle = glyphStyle;
        this.glyphAdvance = glyphStyle != null ? glyphStyle.textMarginStart : 0;
    }

    @Override
    public int getSize(@NonNull Paint paint, @NonNull CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        MentionGlyphAppearance style = this.glyphStyle;
        // Without an appearance, the width is measured with the paint as it is.
        if (style == null) {
            if (fontMetricsInt != null) {
                // The line's font metrics come from the paint, so the span keeps the line height
                // of the text it replaces.
                paint.getFontMetricsInt(fontMetricsInt);
            }
            // The width is both insets, plus the icon space, plus the text width rounded up:
            // insets 4 and 4, advance 20 and text 31.2 px give 4 + 20 + 32 + 4 = 60.
            return this.leftInset + this.glyphAdvance + (int) Math.ceil(paint.measureText(text, start, end)) + this.rightInset;
        }
        int color = paint.getColor();
        Typeface typeface = paint.getTypeface();
        // Colour and typeface are switched before metrics and measuring, so both width and line
        // height follow the appearance's typeface.
        paint.setColor(style.textColor);
        paint.setTypeface(style.typeface);
        int width;
        int right;
        try {
            if (fontMetricsInt != null) {
                paint.getFontMetricsInt(fontMetricsInt);
            }
            width = this.leftInset + this.glyphAdvance + (int) Math.ceil(paint.measureText(text, start, end));
            right = this.rightInset;
        } finally {
            paint.setColor(color);
            paint.setTypeface(typeface);
        }
        return width + right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        MentionGlyphAppearance style = this.glyphStyle;
        Drawable icon = null;
        // With no appearance, no icon is drawn and the text is drawn at the left inset in the
        // paint's own style.
        if (style == null) {
            float textX = x + this.leftInset;
            if (style != null) {
                icon = style.icon;
            }
            if (style != null && icon != null) {
                int iconWidth = style.iconWidth;
                int iconHeight = style.iconHeight;
                float iconTop = (top + bottom - iconHeight) / 2.0f - style.iconSpacing;
                int saveCount = canvas.save();
                canvas.translate((iconWidth - iconHeight) / 2.0f + textX, iconTop);
                int iconSize = style.iconHeight;
                icon.setBounds(0, 0, iconSize, iconSize);
                icon.draw(canvas);
                canvas.restoreToCount(saveCount);
                textX += (float) this.glyphAdvance;
            }
            canvas.drawText(text, start, end, textX, y, paint);
            return;
        }
        int color = paint.getColor();
        Typeface typeface = paint.getTypeface();
        paint.setColor(style.textColor);
        paint.setTypeface(style.typeface);
        try {
            float textX = x + this.leftInset;
            MentionGlyphAppearance current = this.glyphStyle;
            if (current != null) {
                icon = current.icon;
            }
            if (current != null && icon != null) {
                int iconWidth = current.iconWidth;
                int iconHeight = current.iconHeight;
                // The icon is centred between the line's top and bottom, then raised by
                // iconSpacing.
                float iconTop = (top + bottom - iconHeight) / 2.0f - current.iconSpacing;
                int saveCount = canvas.save();
                // Shifting by half of width minus height centres the square icon in its slot:
                // iconWidth 24 and iconHeight 16 move it 4 px right of the left inset.
                canvas.translate((iconWidth - iconHeight) / 2.0f + textX, iconTop);
                int iconSize = current.iconHeight;
                // The bounds are an iconHeight square in the translated space, and restoreToCount
                // then undoes the translation.
                icon.setBounds(0, 0, iconSize, iconSize);
                icon.draw(canvas);
                canvas.restoreToCount(saveCount);
                // The text then starts after the reserved icon space, matching the width getSize
                // counted.
                textX += (float) this.glyphAdvance;
            }
            // The text is drawn on baseline y in the appearance's colour and typeface.
            canvas.drawText(text, start, end, textX, y, paint);
        } finally {
            // Restored so the caller's Paint draws the rest of the text unchanged.
            paint.setColor(color);
            paint.setTypeface(typeface);
        }
    }

    /**
     * Runs block with the appearance's colour and typeface set on paint, returns its result and
     * restores both afterwards. Without an appearance, the block runs on the paint unchanged.
     */
    public final <T> T withGlyphStyle(Paint paint, Function0<? extends T> block) {
        MentionGlyphAppearance mentionGlyphAppearance = this.glyphStyle;
        if (mentionGlyphAppearance == null) {
            return block.invoke();
        }
        int color = paint.getColor();
        Typeface typeface = paint.getTypeface();
        paint.setColor(mentionGlyphAppearance.textColor);
        paint.setTypeface(mentionGlyphAppearance.typeface);
        try {
            return block.invoke();
        }
        finally {
            paint.setColor(color);
            paint.setTypeface(typeface);
        }
    }

    // Constructor used for Kotlin default arguments.
    public GlyphInsetsSpan(int leftInset, int rightInset, MentionGlyphAppearance glyphStyle, int mask, DefaultConstructorMarker marker) {
        // Each set bit in mask selects a default: 1 for a zero left inset, 2 for a zero right
        // inset, 4 for no appearance.
        this((mask & 1) != 0 ? 0 : leftInset, (mask & 2) != 0 ? 0 : rightInset, (mask & 4) != 0 ? null : glyphStyle);
    }
}
