/*
 * Shows a video thumbnail with a play button, duration and file size labels, and an overlay
 * holding a progress bar and percent text. Each constructor inflates the layout into this view,
 * binds the child views and then hooks the click listeners, in that order. The play button and the
 * progress overlay swap visibility through setProgressVisible, and a tap on either goes to one
 * listener that callers can set or clear at any time.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.DateUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.RichTextImageView;

import kotlin.ranges.RangesKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RichTextVideoView extends FrameLayout {
  public RichTextImageView richTextImageView;
  public ImageView playButton;
  public View videoInfoLayout;
  public TextView durationTextView;
  public TextView fileSizeTextView;
  public FrameLayout progressContainer;
  public ProgressBar progressBar;
  public TextView progressTextView;
  /**
   * Read at click time, so setting it after construction, or clearing it with null, takes effect
   * on the next tap.
   */
  @Nullable
  public View.OnClickListener playClickListener;

  public RichTextVideoView(@NonNull Context context) {
    super(context);
    initViews();
  }

  public RichTextVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public RichTextVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  public final void initViews() {
    // attachToRoot is true, so the layout's views become children of this FrameLayout and
    // bindViews can find them by id.
    LayoutInflater.from(getContext()).inflate(R.layout.dt_rich_text_video_view, this, true);
    bindViews();
    setListeners();
  }

  public final void bindViews() {
    richTextImageView = findViewById(R.id.rich_text_image_view);
    playButton = findViewById(R.id.iv_play_button);
    videoInfoLayout = findViewById(R.id.ll_video_info);
    durationTextView = findViewById(R.id.tv_duration);
    fileSizeTextView = findViewById(R.id.tv_file_size);
    progressContainer = findViewById(R.id.fl_progress_container);
    progressBar = findViewById(R.id.progress_bar);
    progressTextView = findViewById(R.id.tv_progress);
  }

  public boolean isProgressVisible() {
    return progressContainer.getVisibility() == View.VISIBLE;
  }

  /**
   * Must run after bindViews, because playButton and progressContainer are only assigned there.
   */
  public final void setListeners() {
    playButton.setOnClickListener(v -> {
      if (playClickListener != null) {
        playClickListener.onClick(v);
      }
    });
    progressContainer.setOnClickListener(v -> {
      if (playClickListener != null) {
        playClickListener.onClick(v);
      }
    });
  }

  public int getProgress() {
    return progressBar.getProgress();
  }

  @NonNull
  public RichTextImageView getRichTextImageView() {
    return richTextImageView;
  }

  public void setDuration(long duration) {
    // Integer division drops the leftover milliseconds, so 65,999 ms is shown as 65 seconds.
    int seconds = (int) (duration / 1000);
    String timeText = DateUtil.formatClockDurationOptional(seconds, true);
    durationTextView.setText(timeText);
  }

  public void setFileSize(int fileSize) {
    String sizeText = StringUtils.formatFileSize(fileSize, 1);
    fileSizeTextView.setText(sizeText);
  }

  public void setOnPlayClickListener(@Nullable OnClickListener listener) {
    this.playClickListener = listener;
  }

  public void setPlayButtonVisible(boolean visible) {
    playButton.setVisibility(visible ? VISIBLE : GONE);
  }

  @SuppressLint("SetTextI18n")
  public void setProgress(int progress) {
    // The bar and label are clamped to 0..100, but visibility uses the raw value: 150 shows 100%
    // with the overlay hidden and the play button shown, while -5 shows 0% with the overlay
    // visible.
    int p = RangesKt.coerceIn(progress, 0, 100);
    progressBar.setProgress(p);
    progressTextView.setText(p + "%");
    setProgressVisible(progress < 100);
  }

  public void setProgressVisible(boolean visible) {
    progressContainer.setVisibility(visible ? VISIBLE : GONE);
    // The play button always takes the opposite state, so this method and setProgress override any
    // earlier setPlayButtonVisible call.
    playButton.setVisibility(visible ? GONE : VISIBLE);
  }

  public void setVideoInfoVisible(boolean visible) {
    videoInfoLayout.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setVideoThumbnail(@Nullable String imageUrl) {
    richTextImageView.setOriginalUrl(imageUrl);
  }
}
