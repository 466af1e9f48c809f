/*
 * Places an RTImage in text as an ImageSpanEntry covering one character, normally an object
 * replacement character. createSpan decodes the image file with a power-of-two sample size chosen
 * against the activity width. When decoding fails but display sizes are known, it substitutes a
 * bitmap filled with an overlay color, and it scales the result to half or four fifths of the
 * activity width. setImageSpan picks the character, copies upload state onto the span, and swaps
 * it for any image span already there.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Spannable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.EffectContent;
import unnamed.ImageSpanEntry;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RangeMessageFormatter;
import unnamed.RichEditManager;
import unnamed.Logger11;
import unnamed.SpanEffect;
import kotlin.jvm.internal.Intrinsics;

public final class ImageEffect extends SpanEffect<RTImage, ImageSpanEntry> {


    @NonNull
    public static final String TAG = "ImageEffect";
    public static final float SCALE_SMALL = 0.5F;
    public static final float SCALE_LARGE = 0.8F;
    public static final int CURSOR_OFFSET = 2;
    @NonNull
    public static final Companion Companion = new Companion();

    public ImageEffect() {
        super(0);
    }

    @Override
    public void applyValue(@NonNull RichEditText richEditText, @NonNull RTImage image) {
        Editable text = richEditText.getText();
        // Example: a cursor at 10 gives position 8. A cursor at 0 or 1 is used unchanged.
        int insertPosition = richEditText.getSelectionStart();
        if (insertPosition >= CURSOR_OFFSET) {
            insertPosition -= CURSOR_OFFSET;
        }

        setImageSpan(text, insertPosition, image, false, RichEditManager.INSTANCE.isEditorWritable(richEditText));
        richEditText.requestLayout();
    }

    /**
     * Doubles the sample size until half the width divided by it drops below activityWidth.
     * Example: width 4000 and activity width 1080 give halfWidth 2000; 2000/1 is at least 1080, so
     * the size becomes 2, and 2000/2 = 1000 stops the loop, returning 2. Widths up to
     * activityWidth return 1.
     */
    public final int computeSampleSize(int width, int activityWidth) {
        int sampleSize = 1;
        //inSampleSize >= 2进行缩放
        if (width > activityWidth) {
            int halfWidth = width / 2;
            while (halfWidth / sampleSize >= activityWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public final int computeScaledSize(int width, int mode) {
        // Mode 0 gives 0.5 and any other mode 0.8, so a width of 1080 yields 540 or 864.
        float scale = mode == 0 ? 0.5F : 0.8F;
        return (int) ((float) width * scale);
    }

    public final void setImageSpan(Spannable spannable, int position, RTImage data, boolean updateImageStyle, boolean isSaved) {
        if (spannable == null) {
            return;
        }

        if (position < 0) {
            position = 0;
        }

        // Steps back one character when the position is at or past the end, or is not on U+FFFC.
        // For text of length 5, position 5 becomes 4. Position 0 is never moved.
        if (position > 0 && (position >= spannable.length() || spannable.charAt(position) != '\uFFFC')) {
            position--;
        }

        int start = position;
        int end = position + 1;

        // The image covers exactly one character. Any image span already on it is removed before
        // the new one is set so the character carries one image.
        ImageSpanEntry[] oldSpans = spannable.getSpans(start, end, ImageSpanEntry.class);

        // Mutates the passed RTImage, whose mode is also set below.
        data.setPosition(start);

        // The mode set here is what createSpan reads to choose the 0.5 or 0.8 scale.
        if (updateImageStyle) {
            //模式为0时改为1，其他模式改为0
            int imageMode = data.getImageMode() == 0 ? 1 : 0;
            data.setImageMode(imageMode);
        } else {
            data.setImageMode(data.getImageMode());
        }

        EffectContent<RTImage> newSpan = createSpan(data);
        ImageSpanEntry imageSpan = null;
        if (newSpan != null) {
            imageSpan = (ImageSpanEntry) newSpan;
        }

        ImageSpanEntry finalSpan = imageSpan;

        if (finalSpan != null) {
            finalSpan.setUploadFail(data.isUploadFail());
        }

        if (finalSpan != null) {
            finalSpan.setDlpStatus(data.getDlpStatus());
        }

        if (finalSpan != null) {
            finalSpan.setUploadProgress(data.getUploadProgress());
        }

        if (finalSpan != null) {
            finalSpan.setSendOrigin(data.sendOrigin());
        }

        if (finalSpan != null) {
            // Overwrites the span's saved flag with the caller's isSaved, replacing what
            // createSpan took from data.isSaved().
            finalSpan.setSaved(isSaved);
        }

        // When no span could be built, the old image span stays in place, because removal happens
        // only after this check.
        if (finalSpan == null) {
            return;
        }

        for (ImageSpanEntry it : oldSpans) {
            spannable.removeSpan(it);
        }

        spannable.setSpan(finalSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    @Nullable
    public EffectContent<RTImage> createSpan(@NonNull RTImage data) {
        int imgWidth = data.getDisplayWidth();
        int imgHeight = data.getDisplayHeight();

        //获取原始Bitmap并进行缩放
        Bitmap bitmap;

        BitmapFactory.Options bitmapDecodeOptions = new BitmapFactory.Options();
        // With no positive activity width, decoding uses no sampling and scaledWidth below is 0,
        // so the decoded bitmap is used unscaled.
        int activityWidth = RichEditManager.INSTANCE.getActivityWidth();
        if (activityWidth <= 0) {
            bitmapDecodeOptions.inSampleSize = 1;
        } else {
            bitmapDecodeOptions.inSampleSize = this.computeSampleSize(data.getWidth(), activityWidth);
        }
        bitmap = BitmapFactory.decodeFile(data.getFilePath(), bitmapDecodeOptions);

        if (bitmap == null) {
            // A failed decode marks data unsaved, so the placeholder path builds its span with
            // isSaved false.
            data.setIsSaved(false);
            if (imgWidth == 0 || imgHeight == 0) {
                Logger11.d("ImageEffect", RangeMessageFormatter.format("newSpan return, width == ", imgWidth, " or height == ", imgHeight));
                return null;
            } else {
                bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawColor(ContextUtils.getColorLegacy(R.color.ui_common_overlay_color));
            }
        }

        int scaledWidth = this.computeScaledSize(activityWidth, data.getImageMode());
        // Height keeps the aspect ratio. A 2000x1500 bitmap scaled to width 540 has ratio 0.27 and
        // height 405.
        float ratio = (float) scaledWidth / (float) bitmap.getWidth();
        Bitmap scaledBitmap = scaledWidth > 0
                ? Bitmap.createScaledBitmap(bitmap, scaledWidth, (int) ((float) bitmap.getHeight() * ratio), true)
                : bitmap;
        // The source bitmap is recycled only when a new scaled copy has replaced it.
        if (!Intrinsics.areEqual(scaledBitmap, bitmap)) {
            bitmap.recycle();
        }

        return new ImageSpanEntry(data, scaledBitmap, data.isSaved());
    }

    /**
     * Keeps the image mode and uses the caller's saved flag.
     */
    public final void updateImageSpan(@Nullable Spannable spannable, int position, @NonNull RTImage data, boolean isSaved) {
        setImageSpan(spannable, position, data, false, isSaved);
    }

    /**
     * Flips the image mode and marks the span saved.
     */
    public final void insertImageSpan(@Nullable Spannable spannable, int position, @NonNull RTImage data) {
        setImageSpan(spannable, position, data, true, true);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
