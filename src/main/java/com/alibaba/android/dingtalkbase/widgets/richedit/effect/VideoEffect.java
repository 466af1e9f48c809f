/*
 * Places a video thumbnail span on one character of the text and builds that span from an RTVideo.
 * setVideoSpan picks the position, updates the RTVideo's position and mode, builds the span
 * through createSpan, copies upload, progress and highlight state onto it, then swaps out any
 * thumbnail span already there. createSpan decodes the cover image, downsampled by powers of two
 * against the activity width, falls back to a plain overlay-coloured bitmap of the display size
 * when decoding fails, and scales it by video mode. applyValue, updateVideoSpan and
 * insertVideoSpan all lead into setVideoSpan.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Spannable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.EffectContent;
import unnamed.Logger11;
import unnamed.RichEditManager;
import unnamed.SpanEffect;
import unnamed.VideoThumbnailSpan;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public final class VideoEffect extends SpanEffect<RTVideo, VideoThumbnailSpan> {

	@NonNull
	public static final String TAG = "VideoEffect";
	public static final int SAMPLE_FACTOR = 2;
	public static final float SMALL_SCALE = 0.5f;
	public static final float LARGE_SCALE = 0.8f;
	@NonNull
	public static final Companion Companion = new Companion();

	public VideoEffect() {
		super(0);
	}

	/**
	 * The 8 bit of offset forces shouldRefresh true and the 16 bit forces isEditorWritable true;
	 * other bits and o are ignored.
	 */
	public static void setVideoSpanDefaults(com.alibaba.android.dingtalkbase.widgets.richedit.effect.VideoEffect videoEffect, Spannable spannable, int position, RTVideo rtVideo, boolean shouldRefresh, boolean isEditorWritable, int offset,
		Object o) {
		if ((offset & 8) != 0) {
			shouldRefresh = true;
		}

		if ((offset & 16) != 0) {
			isEditorWritable = true;
		}

		videoEffect.setVideoSpan(spannable, position, rtVideo, shouldRefresh, isEditorWritable);
	}

	@Override
	public void applyValue(@NonNull RichEditText editor, @NonNull RTVideo value) {
		Editable displayText = editor.getText();
		int start = editor.getSelectionStart();
		// Steps back two characters when possible, and setVideoSpan may step one more; e.g. cursor
		// 10 gives 8 here.
		start = start >= 2 ? start - 2 : start;
		// shouldRefresh is false, so the video's stored mode is kept.
		setVideoSpan(displayText, start, value, false, RichEditManager.INSTANCE.isEditorWritable(editor));
		editor.requestLayout();
		
	}

	/**
	 * Doubles the sample size until half the width divided by it is below maxWidth. Example: width
	 * 4000, max 1080: half is 2000, 2000/1 >= 1080 gives 2, 2000/2 = 1000 stops, result 2; a width
	 * at or below maxWidth gives 1.
	 */
	private final int sampleSizeFor(int bitmapWidth, int maxWidth) {
		int inSampleSize = 1;
		if (bitmapWidth > maxWidth) {
			final int halfWidth = bitmapWidth / 2;
			while ((halfWidth / inSampleSize) >= maxWidth) {
				inSampleSize *= SAMPLE_FACTOR;
			}
		}
		return inSampleSize;
	}

	/**
	 * Mode 0 gives half the width; mode 1 and any other mode give 0.8 of it, e.g. 1080 in mode 0
	 * gives 540.
	 */
	private final int scaleFor(int activityWidth, int videoMode) {
		float factor = 0.8f;
		switch (videoMode) {
			case 0:
				factor = SMALL_SCALE;
				break;
			case 1:
				factor = LARGE_SCALE;
				break;
		}
		return (int) (activityWidth * factor);
	}

	public final void setVideoSpan(Spannable displayText, int start, RTVideo rtVideo, boolean shouldRefresh, boolean isEditorWritable) {
		if (displayText == null) {
			return;
		}
		if (start < 0) {
			start = 0;
		}

		if (start > 0 && (start >= displayText.length() || displayText.charAt(start) != '\ufffc')) {
			// 除非光标在开头或该位置已是对象替换字符,否则start要减1
			start = start - 1;
		}
		// Example: start 5 where character 5 is not U+FFFC becomes 4, so the span covers 4..5.
		int end = start + 1;
		// Any video span overlapping the one-character range is removed before the new one is set,
		// so only the new thumbnail remains there.
		VideoThumbnailSpan[] videoSpans = displayText.getSpans(start, end, VideoThumbnailSpan.class);
		rtVideo.setPosition(start);
		// when refreshing, mode 0 becomes 1 and any other mode becomes 0
		rtVideo.setVideoMode(shouldRefresh ? (rtVideo.getVideoMode() == 0 ? 1 : 0) : rtVideo.getVideoMode());
		// When createSpan returns null the text is left unchanged, old spans included, though
		// rtVideo already holds the new position and mode.
		VideoThumbnailSpan span = (VideoThumbnailSpan) createSpan(rtVideo);
		if (span != null) {
			span.setFailed(rtVideo.isUploadFail());
		}
		if (span != null) {
			span.setSelectedIndex(rtVideo.getDlpStatus());
		}
		if (span != null) {
			span.setProgress(rtVideo.getUploadProgress());
		}
		if (span != null) {
			span.setHighlighted(rtVideo.sendOrigin());
		}
		if (span != null) {
			span.setShowPlayButton(isEditorWritable);
		}
		if (span == null) {
			return;
		}
		// clear existing spans
		for (VideoThumbnailSpan old : videoSpans) {
			displayText.removeSpan(old);
		}
		displayText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
	}

	@Override
	@Nullable
	public EffectContent<RTVideo> createSpan(@NonNull RTVideo value) {
		int width = value.getDisplayWidth();
		int height = value.getDisplayHeight();
		Bitmap thumbnail = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without a positive activity width the cover is decoded at full size.
		int maxWidth = RichEditManager.INSTANCE.getActivityWidth();
		if (maxWidth <= 0) {
			options.inSampleSize = 1;
		} else {
			options.inSampleSize = sampleSizeFor(value.getWidth(), maxWidth);
		}
		thumbnail = BitmapFactory.decodeFile(value.getCoverFilePath(), options);
		if (thumbnail == null) {
			// The placeholder path marks the video as not saved, and that flag is passed into the
			// span.
			value.setIsSaved(false);
			// Without both display dimensions there is nothing to draw, so no span is made.
			if (width != 0 && height != 0) {
				thumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				new Canvas(thumbnail).drawColor(ContextUtils.getColorLegacy(R.color.ui_common_overlay_color));
			} else {
				Logger11.d(TAG, "newSpan return, width == " + width + " or height == " + height);
				return null;
			}
		}

		// If maxWidth is 0 or less the scaled width is not positive and the unscaled thumbnail is
		// used.
		int scaledWidth = scaleFor(maxWidth, value.getVideoMode());
		// Height keeps the aspect ratio: 540 wide from a 1000x500 thumbnail gives 270.
		int scaledHeight = (int) ((scaledWidth / (float) thumbnail.getWidth()) * thumbnail.getHeight());
		Bitmap scaledBitmap = scaledWidth > 0
				? Bitmap.createScaledBitmap(thumbnail, scaledWidth, scaledHeight, true)
				: thumbnail;
		// The source is recycled only when scaling produced a different bitmap, so the bitmap
		// handed to the span is not recycled here.
		if (!Intrinsics.areEqual(scaledBitmap, thumbnail)) {
			thumbnail.recycle();
		}
		return new VideoThumbnailSpan(value, scaledBitmap, value.isSaved());
	}

	public final void updateVideoSpan(@Nullable Spannable sp, int start, @NonNull RTVideo rtVideo, boolean canPlay) {
		// canPlay becomes isEditorWritable, which sets the play button; the mode is not flipped.
		setVideoSpan(sp, start, rtVideo, false, canPlay);
	}

	public final void insertVideoSpan(@Nullable Spannable sp, int start, @NonNull RTVideo rtVideo) {
		// Refresh flips mode 0 to 1 and any other mode to 0, and the 16 bit turns the false
		// writable flag into true.
		setVideoSpanDefaults(this, sp, start, rtVideo, true, false, 16, null);
	}

	public static final class Companion {
	}
}
