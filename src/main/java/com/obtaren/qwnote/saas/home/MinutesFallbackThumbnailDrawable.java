/*
 * Draws a placeholder note thumbnail in a coordinate space 72 units wide, scaled to the bounds
 * width. It paints a background, a title of up to two lines, one metadata line and a divider.
 * Below those comes either a summary card with a label and one summary line, or two skeleton bars
 * when transcription is not completed. The constructor resolves colors and strings and builds the
 * text layouts once. draw only positions them, stacking each section under the measured height of
 * the one above. Alpha and color filter reach all seven paints, and the drawable alpha is combined
 * with each color's own alpha.
 */
package com.obtaren.qwnote.saas.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.obtaren.qwnote.saas.R;

import java.util.List;


import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nMinutesFallbackThumbnailDrawable.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesFallbackThumbnailDrawable.kt\ncom/obtaren/qwnote/saas/home/MinutesFallbackThumbnailDrawable\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,363:1\n1#2:364\n1855#3,2:365\n*S KotlinDebug\n*F\n+ 1 MinutesFallbackThumbnailDrawable.kt\ncom/obtaren/qwnote/saas/home/MinutesFallbackThumbnailDrawable\n*L\n238#1:365,2\n*E\n")
public final class MinutesFallbackThumbnailDrawable extends Drawable {
    @NonNull
    private static final Companion Companion;
    /**
     * The size constants below are in thumbnail units. draw scales 72 units to the bounds width,
     * so one unit is one pixel at intrinsic size.
     */
    @Deprecated
    public static final float CONTENT_LEFT = 4.0f;
    @Deprecated
    public static final float CONTENT_WIDTH = 64.0f;
    @Deprecated
    public static final float DIVIDER_HEIGHT = 0.2f;
    /**
     * The background rectangle is this tall, well past the 52-unit reference height. The clip in
     * draw trims it to the actual bounds.
     */
    @Deprecated
    public static final float DOCUMENT_HEIGHT = 191.092f;
    @Deprecated
    public static final float HEADER_TEXT_GAP = 1.557f;
    @Deprecated
    public static final int MAX_ALPHA = 255;
    @Deprecated
    public static final float METADATA_LINE_HEIGHT = 3.0f;
    @Deprecated
    public static final float METADATA_TEXT_SIZE = 2.0f;
    @Deprecated
    public static final float PRIMARY_SKELETON_WIDTH = 46.0f;
    /**
     * REFERENCE_WIDTH x REFERENCE_HEIGHT (72 x 52) is what getIntrinsicWidth and
     * getIntrinsicHeight report.
     */
    @Deprecated
    public static final float REFERENCE_HEIGHT = 52.0f;
    @Deprecated
    public static final float REFERENCE_WIDTH = 72.0f;
    @Deprecated
    @NonNull
    public static final String SANS_SERIF_FONT_FAMILY = "sans-serif";
    @Deprecated
    public static final float SECONDARY_SKELETON_WIDTH = 31.0f;
    @Deprecated
    public static final float SECTION_GAP = 4.0f;
    @Deprecated
    public static final int SINGLE_LINE = 1;
    @Deprecated
    public static final float SKELETON_GAP = 4.0f;
    @Deprecated
    public static final float SKELETON_HEIGHT = 3.0f;
    @Deprecated
    public static final float SKELETON_RADIUS = 1.5f;
    @Deprecated
    public static final float SUMMARY_BACKGROUND_HEIGHT = 17.059f;
    @NonNull
    private static final float[] SUMMARY_BACKGROUND_CORNER_RADII;
    @Deprecated
    public static final float SUMMARY_BACKGROUND_RADIUS = 3.114f;
    @Deprecated
    public static final float SUMMARY_LABEL_TEXT_SIZE = 3.0f;
    @Deprecated
    public static final float SUMMARY_LINE_HEIGHT = 5.059f;
    @Deprecated
    public static final int SUMMARY_MAX_LINES = 1;
    @Deprecated
    public static final float SUMMARY_TEXT_GAP = 1.0f;
    @Deprecated
    public static final float SUMMARY_TEXT_LEFT = 8.0f;
    @Deprecated
    public static final float SUMMARY_TEXT_SIZE = 3.0f;
    @Deprecated
    public static final float SUMMARY_TEXT_WIDTH = 56.0f;
    @Deprecated
    public static final float SUMMARY_VERTICAL_PADDING = 3.0f;
    @Deprecated
    public static final float TITLE_LINE_HEIGHT = 7.0f;
    @Deprecated
    public static final int TITLE_MAX_LINES = 2;
    @Deprecated
    public static final float TITLE_TEXT_SIZE = 5.0f;
    /**
     * y of the title layout's top edge. The sections below it are placed relative to the measured
     * title height, not at fixed positions.
     */
    @Deprecated
    public static final float TITLE_TOP = 6.227f;
    @NonNull
    private final String title;
    @NonNull
    private final String metadata;
    @NonNull
    private final String summaryLabel;
    private final int primaryTextColor;
    private final int secondaryTextColor;
    private final int tertiaryTextColor;
    private final int dividerColor;
    private final int backgroundColor;
    private final int contentBackgroundColor;
    private final boolean transcriptionCompleted;
    @NonNull
    private final String summary;
    @NonNull
    private final Paint backgroundPaint;
    @NonNull
    private final Paint dividerPaint;
    @NonNull
    private final Paint contentBackgroundPaint;
    @NonNull
    private final TextPaint titlePaint;
    @NonNull
    private final TextPaint metadataPaint;
    @NonNull
    private final TextPaint summaryLabelPaint;
    @NonNull
    private final TextPaint summaryPaint;
    /**
     * Null when the text is empty. The label and summary layouts are also null whenever
     * transcription is not completed, because the constructor passes "" for them.
     */
    @Nullable
    private final StaticLayout titleLayout;
    @Nullable
    private final StaticLayout metadataLayout;
    @Nullable
    private final StaticLayout summaryLabelLayout;
    @Nullable
    private final StaticLayout summaryLayout;
    /**
     * Current drawable alpha, always kept in 0..255 and mixed into every paint by applyColor.
     */
    private int drawableAlpha;

    static {
        Companion = new Companion(null);
        // Only the top corners are rounded
        SUMMARY_BACKGROUND_CORNER_RADII = new float[]{SUMMARY_BACKGROUND_RADIUS, SUMMARY_BACKGROUND_RADIUS, SUMMARY_BACKGROUND_RADIUS, SUMMARY_BACKGROUND_RADIUS, 0.0f, 0.0f, 0.0f, 0.0f};
    }

    public MinutesFallbackThumbnailDrawable(@NonNull Context context, @NonNull String title, @NonNull String metadata, @NonNull String summaryText, boolean transcriptionCompleted) {
        super();
        this.title = title;
        this.metadata = metadata;
        this.transcriptionCompleted = transcriptionCompleted;
        this.backgroundColor = context.getColor(R.color.qwennote_common_fg_z1_color);
        this.primaryTextColor = context.getColor(R.color.qwennote_common_level1_base_color);
        this.secondaryTextColor = context.getColor(R.color.qwennote_common_level2_base_color);
        this.tertiaryTextColor = context.getColor(R.color.qwennote_common_level3_base_color);
        this.dividerColor = context.getColor(R.color.qwennote_common_line_light_color);
        this.contentBackgroundColor = context.getColor(R.color.qwennote_common_bg_z0_color);
        this.summaryLabel = context.getString(R.string.qwennote_home_thumbnail_summary);
        String trimmed = kotlin.text.StringsKt.trim(summaryText).toString();
        // Whitespace-only or empty summary text falls back to the localized empty-content string.
        // Surrounding whitespace is dropped either way.
        this.summary = kotlin.text.StringsKt.isBlank(trimmed) ? context.getString(R.string.qwennote_home_thumbnail_content_empty) : trimmed;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        this.dividerPaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.FILL);
        this.contentBackgroundPaint = paint3;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TITLE_TEXT_SIZE);
        textPaint.setTypeface(Typeface.create(SANS_SERIF_FONT_FAMILY, Typeface.NORMAL));
        this.titlePaint = textPaint;
        TextPaint textPaint2 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint2.setTextSize(METADATA_TEXT_SIZE);
        textPaint2.setTypeface(Typeface.create(SANS_SERIF_FONT_FAMILY, Typeface.NORMAL));
        this.metadataPaint = textPaint2;
        TextPaint textPaint3 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint3.setTextSize(SUMMARY_LABEL_TEXT_SIZE);
        textPaint3.setTypeface(Typeface.create(SANS_SERIF_FONT_FAMILY, Typeface.NORMAL));
        this.summaryLabelPaint = textPaint3;
        TextPaint textPaint4 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint4.setTextSize(SUMMARY_TEXT_SIZE);
        textPaint4.setTypeface(Typeface.create(SANS_SERIF_FONT_FAMILY, Typeface.NORMAL));
        this.summaryPaint = textPaint4;
        // Title and metadata wrap at CONTENT_WIDTH (64 units). The label and summary below use the
        // narrower 56-unit SUMMARY_TEXT_WIDTH, which sits inside the card's padding.
        this.titleLayout = this.createTextLayout(title, textPaint, 64.0f, 2, 7.0f);
        this.metadataLayout = this.createTextLayout(metadata, textPaint2, 64.0f, 1, 3.0f);
        String labelText = this.transcriptionCompleted ? this.summaryLabel : null;
        this.summaryLabelLayout = this.createTextLayout(labelText == null ? "" : labelText, textPaint3, 56.0f, 1, 5.059f);
        String shownSummary = this.transcriptionCompleted ? this.summary : null;
        this.summaryLayout = this.createTextLayout(shownSummary == null ? "" : shownSummary, textPaint4, 56.0f, 1, 5.059f);
        // Must be set before updatePaintColors, which multiplies by it. Left at the int default of
        // 0, every paint would start fully transparent.
        this.drawableAlpha = 255;
        this.updatePaintColors();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Empty bounds would make the scale zero, and the clip height below would then divide by
        // zero.
        if(getBounds().isEmpty()) {
            return;
        }
        int save = canvas.save();
        canvas.translate(((float) getBounds().left), ((float) getBounds().top));
        // For example, bounds 144 x 104 give a scale of 2 and a clip 104 / 2 = 52 units tall.
        float width = ((float) getBounds().width()) / 72.0f;
        canvas.scale(width, width);
        canvas.clipRect(0.0f, 0.0f, 72.0f, ((float) getBounds().height()) / width);
        canvas.drawRect(0.0f, 0.0f, 72.0f, 191.092f, this.backgroundPaint);
        // Worked example: a title layout 7 units tall and metadata 3 units tall give metadataTop =
        // 6.227 + 7 + 1.557 = 14.784. From there, dividerTop = 14.784 + 3 + 4 = 21.784,
        // dividerBottom = 21.984 and contentTop = 25.984.
        float metadataTop = 6.227f + this.heightOrZero(this.titleLayout) + HEADER_TEXT_GAP;
        float dividerTop = metadataTop + this.heightOrZero(this.metadataLayout) + SECTION_GAP;
        float dividerBottom = dividerTop + 0.2f;
        float contentTop = dividerBottom + SECTION_GAP;
        // The right edge 68 is CONTENT_LEFT + CONTENT_WIDTH, so the divider spans the same width
        // as the title.
        canvas.drawRect(CONTENT_LEFT, dividerTop, 68.0f, dividerBottom, this.dividerPaint);
        this.drawText(canvas, this.titleLayout, CONTENT_LEFT, 6.227f);
        this.drawText(canvas, this.metadataLayout, CONTENT_LEFT, metadataTop);
        if(this.transcriptionCompleted) {
            this.drawSummary(canvas, contentTop);
        } else {
            this.drawSkeleton(canvas, contentTop);
        }
        // Undoes the translate, scale and clip in one step, leaving the caller's canvas state as
        // it was.
        canvas.restoreToCount(save);
    }

    private final void drawSkeleton(Canvas canvas, float top) {
        // With top T, the first bar spans T..T+3 and is 46 wide. The second spans T+7..T+10 and is
        // 31 wide. A radius of 1.5 is half the 3-unit height, so both ends are fully round.
        float firstBottom = top + 3.0f;
        canvas.drawRoundRect(CONTENT_LEFT, top, CONTENT_LEFT + PRIMARY_SKELETON_WIDTH, firstBottom, SKELETON_RADIUS, SKELETON_RADIUS, this.contentBackgroundPaint);
        float secondTop = firstBottom + SKELETON_GAP;
        canvas.drawRoundRect(CONTENT_LEFT, secondTop, CONTENT_LEFT + SECONDARY_SKELETON_WIDTH, secondTop + 3.0f, SKELETON_RADIUS, SKELETON_RADIUS, this.contentBackgroundPaint);
    }

    private final void drawSummary(Canvas canvas, float top) {
        // The card spans x 4..68. A Path is used because Canvas.drawRoundRect takes one radius for
        // every corner.
        RectF rectF = new RectF(CONTENT_LEFT, top, CONTENT_LEFT + CONTENT_WIDTH, top + 17.059f);
        Path path = new Path();
        path.addRoundRect(rectF, MinutesFallbackThumbnailDrawable.SUMMARY_BACKGROUND_CORNER_RADII, Path.Direction.CW);
        canvas.drawPath(path, this.contentBackgroundPaint);
        // The label sits SUMMARY_VERTICAL_PADDING (3) below the card top. The summary sits one
        // label line (5.059) plus a 1-unit gap lower, at top + 9.059.
        this.drawText(canvas, this.summaryLabelLayout, 8.0f, top + 3.0f);
        this.drawText(canvas, this.summaryLayout, 8.0f, top + 3.0f + 5.059f + SUMMARY_TEXT_GAP);
    }

    @SuppressLint({"UseKtx"})
    private final void drawText(Canvas canvas, StaticLayout staticLayout, float x, float y) {
        // Null layouts come from empty text and draw nothing.
        if(staticLayout == null) {
            return;
        }
        // StaticLayout always draws from the canvas origin, so the canvas is moved to (x, y) and
        // restored afterwards.
        int save = canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restoreToCount(save);
    }

    private final float heightOrZero(StaticLayout staticLayout) {
        // Layout heights come out in thumbnail units because the text sizes were set in those
        // units.
        return staticLayout == null ? 0.0f : ((float)staticLayout.getHeight());
    }

    /**
     * Title and summary label take the level-1 color, the summary level 2 and the metadata level
     * 3. Runs from the constructor and after every alpha change.
     */
    private final void updatePaintColors() {
        this.applyColor(this.backgroundPaint, this.backgroundColor);
        this.applyColor(this.dividerPaint, this.dividerColor);
        this.applyColor(this.contentBackgroundPaint, this.contentBackgroundColor);
        this.applyColor(this.titlePaint, this.primaryTextColor);
        this.applyColor(this.metadataPaint, this.tertiaryTextColor);
        this.applyColor(this.summaryLabelPaint, this.primaryTextColor);
        this.applyColor(this.summaryPaint, this.secondaryTextColor);
    }

    @Override
    public void setAlpha(int alpha) {
        // Out-of-range input is clamped: 300 becomes 255 and -5 becomes 0.
        int clamped = kotlin.ranges.RangesKt.coerceIn(alpha, 0, 255);
        // Unchanged alpha skips the recoloring and the redraw request.
        if(this.drawableAlpha != clamped) {
            this.drawableAlpha = clamped;
            this.updatePaintColors();
            this.invalidateSelf();
        }
    }

    // Scales the color's own alpha by the drawable alpha
    private final void applyColor(Paint paint, int color) {
        paint.setColor(color);
        // setColor also sets alpha, so alpha is overridden right after it. With color alpha 128
        // and drawable alpha 128: round(128 * 128 / 255) = round(64.25) = 64. An opaque color at
        // drawable alpha 128 gives 128.
        paint.setAlpha(kotlin.math.MathKt.roundToInt((((float)Color.alpha(color)) * ((float)this.drawableAlpha)) / 255.0f));
    }

    @Override
    @kotlin.Deprecated(message = "Deprecated in Android")
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT: the rounded card and the alpha can leave pixels partly
        // transparent.
        return -3;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The filter is set on the Paint objects themselves. applyColor changes only color and
        // alpha, so a later setAlpha keeps the filter.
        for (Paint paint : this.getAllPaints()) {
            paint.setColorFilter(colorFilter);
        }
        this.invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // At intrinsic size the scale in draw is 72 / 72 = 1.
        return kotlin.math.MathKt.roundToInt(72.0f);
    }

    @Override
    public int getIntrinsicHeight() {
        return kotlin.math.MathKt.roundToInt(52.0f);
    }

    private final StaticLayout createTextLayout(String text, TextPaint textPaint, float width, int maxLines, float lineHeight) {
        // Empty text yields no layout. drawText and heightOrZero both accept null, so an empty
        // section takes zero height.
        if(text.length() == 0) {
            return null;
        }
        // Extra spacing per line is lineHeight minus the font's ascent-to-descent height, floored
        // at 0. For example, if that height were 5.8 at title size, a 7-unit line height would add
        // 1.2. Text past maxLines is cut with a trailing ellipsis, and includePad false keeps font
        // padding out of the height.
        float fontHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, ((int)Math.ceil(width))).setAlignment(Layout.Alignment.ALIGN_NORMAL).setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).setLineSpacing(lineHeight - fontHeight < 0.0f ? 0.0f : (lineHeight - fontHeight), 1.0f).setMaxLines(maxLines).build();
    }

    private final List<Paint> getAllPaints() {
        // Must list every paint the drawable uses, or setColorFilter would skip the missing one.
        return kotlin.collections.CollectionsKt.listOf(new Paint[]{this.backgroundPaint, this.dividerPaint, this.contentBackgroundPaint, this.titlePaint, this.metadataPaint, this.summaryLabelPaint, this.summaryPaint});
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final float[] getSUMMARY_BACKGROUND_CORNER_RADII() {
            return MinutesFallbackThumbnailDrawable.SUMMARY_BACKGROUND_CORNER_RADII;
        }
    }

}
