/*
 * Draws a video thumbnail inside rich text and paints its state on top: a refresh icon after a
 * failure, a loading icon while the video should show loading and is not saved, and otherwise a
 * play button, then a duration badge in the bottom-left corner. initResources converts all sizes
 * with AndTools.dp2px once, at construction. draw records the line origin in drawLeft and drawTop,
 * and every bounds getter offsets the drawable's own bounds by those values and by startMargin. As
 * a result, the getters return rectangles relative to the last draw, or to 0,0 before the first
 * draw.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.IntRange;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.DateUtil;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class VideoThumbnailSpan extends MediaImageSpan implements EffectContent<RTVideo> {
  /**
   * These sizes are all in dp and reach pixels only through AndTools.dp2px in initResources;
   * INSET_SMALL becomes textPadding and PADDING_TINY becomes overlayRadius.
   */
  public static final float ICON_SIZE = 15f;
  public static final float PADDING_LARGE = 10f;
  public static final float PADDING_SMALL = 5f;
  public static final float CORNER_RADIUS_SMALL = 3f;
  public static final float MARGIN_SMALL = 2f;
  public static final float PLAY_BUTTON_SIZE = 40f;
  public static final float TEXT_SIZE = 10f;
  public static final float INSET_MEDIUM = 8f;
  public static final float INSET_SMALL = 4f;
  public static final float PADDING_TINY = 4f;

  /**
   * Set from x and top on each draw call, and read by getDrawableBounds, so hit-testing with the
   * bounds getters reflects the position of the last draw.
   */
  public int drawLeft;
  public int drawTop;

  public Drawable maximizeIcon;
  public Drawable minimizeIcon;
  public Drawable loadingIcon;
  public Drawable refreshIcon;
  public Drawable playIcon;
  public Drawable videoMeetingIcon;
  public Paint durationPaint;
  public Paint backgroundPaint;

  public boolean highlighted;

  /**
   * The horizontal gap before the thumbnail. It adds to the width from getSize and shifts every
   * bounds rectangle; setShowPlayButton sets it to 0 or back to MARGIN_SMALL.
   */
  public int startMargin;
  public int overlayColor;
  public float cornerRadius;
  public int iconSize;
  public int iconPadding;
  public int iconMargin;
  public int playButtonSize;
  public int inset;
  public int textPadding;
  public float overlayRadius;
  /**
   * An empty string means no badge: both drawDurationBadge and getDurationBounds return early when
   * it is empty.
   */
  public String durationText = "";

  /**
   * 0 selects maximizeIcon in drawIcon, and any other value selects minimizeIcon.
   */
  public int videoMode = 0;
  public boolean failed = false;
  /**
   * -1 means no progress has been set; see isProgressing for how the value is read.
   */
  public Long progress = -1L;
  public Integer selectedIndex;
  public boolean showPlayButton = true;

  /**
   * initResources runs last and depends on RichEditManager.INSTANCE having a context; the mode and
   * duration come from the video once and are not refreshed later.
   */
  public VideoThumbnailSpan(RTVideo video, Bitmap bitmap, boolean offline) {
    super(video, offline, bitmap);
    videoMode = video.getVideoMode();
    durationText = DateUtil.formatClockDurationOptional(video.getDuration(), true);
    initResources();
  }

  /**
   * Grows the rect by iconMargin on every side and fills it in overlayColor, restoring the paint's
   * colour afterwards so the caller's paint keeps its state. For example, bounds (100,50,115,65)
   * with a margin of 5 fill (95,45,120,70).
   */
  private void drawBackground(Canvas canvas, Paint paint, @NonNull Rect bounds) {
    int left = bounds.left;
    int top = bounds.top - iconMargin;
    int right = bounds.right + iconMargin;
    int bottom = bounds.bottom + iconMargin;

    int originalColor = paint.getColor();
    paint.setColor(overlayColor);
    canvas.drawRoundRect(left - iconMargin, top, right, bottom, cornerRadius, cornerRadius, paint);
    paint.setColor(originalColor);
  }

  private void drawIcon(Canvas canvas, @NonNull Rect bounds) {
    Drawable iconToDraw = videoMode == 0 ? maximizeIcon : minimizeIcon;
    if (iconToDraw != null) {
      iconToDraw.setBounds(bounds);
      iconToDraw.draw(canvas);
    }
  }

  /**
   * Does nothing when there is no drawable; otherwise it centres the icon over the thumbnail on a
   * rounded background.
   */
  private void drawOverlayDrawable(Drawable icon, Canvas canvas, Paint paint) {
    Rect rect = getIconBounds();
    if (rect == null) {
      return;
    }

    drawBackground(canvas, paint, rect);

    icon.setBounds(rect);
    icon.draw(canvas);
  }

  private void drawCenteredDrawable(
      @NonNull Canvas canvas, float left, int top, int bottom, int paintTop) {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }

    // save and restore keep the translation from leaking into the overlay drawing that follows.
    canvas.save();
    int height = drawable.getBounds().height();
    // Centres the drawable vertically in the line: with top 0, bottom 200 and a height of 150, the
    // shift is 25.
    float verticalShift = (bottom - top - height) / 2.0F + top;
    canvas.translate(left + startMargin, verticalShift);
    drawable.draw(canvas);
    canvas.restore();
  }

  private void drawMaximizeButton(Canvas canvas, Paint paint) {
    if (!showPlayButton) {
      return;
    }
    // The rect sits in the thumbnail's bottom-right corner, and drawBackground widens it further
    // by iconMargin.
    Rect bounds = getMaximizeButtonBounds();
    if (bounds == null) {
      return;
    }

    drawBackground(canvas, paint, bounds);
    drawIcon(canvas, bounds);
  }

  private void initResources() {
    Context context = RichEditManager.INSTANCE.getContext();

    iconSize = AndTools.dp2px(context, ICON_SIZE);
    iconPadding = AndTools.dp2px(context, PADDING_LARGE);
    iconMargin = AndTools.dp2px(context, PADDING_SMALL);
    startMargin = AndTools.dp2px(context, MARGIN_SMALL);
    overlayColor = ContextUtils.getColor5(context, R.color.ui_common_black2_color);
    cornerRadius = AndTools.dp2px(context, CORNER_RADIUS_SMALL);
    playButtonSize = AndTools.dp2px(context, PLAY_BUTTON_SIZE);
    inset = AndTools.dp2px(context, INSET_MEDIUM);
    textPadding = AndTools.dp2px(context, INSET_SMALL);
    overlayRadius = AndTools.dp2px(context, PADDING_TINY);

    // Every IconDrawable here is built from a string resource in this white colour, while playIcon
    // is a plain drawable resource.
    int iconColor = ContextUtils.getColor5(context, R.color.ui_common_white1_color);

    maximizeIcon =
        new IconDrawable(
            ContextUtils.getString(context, R.string.ding_icons_Maximize_outlined), iconColor);
    minimizeIcon =
        new IconDrawable(
            ContextUtils.getString(context, R.string.ding_icons_Minimize_outlined), iconColor);
    loadingIcon =
        new IconDrawable(
            ContextUtils.getString(context, R.string.ding_icons_BlossomLoading_outlined), iconColor);
    refreshIcon =
        new IconDrawable(
            ContextUtils.getString(context, R.string.ding_icons_Refresh_outlined), iconColor);
    playIcon = ContextUtils.getDrawable2(context, R.drawable.dt_video_play_btn);
    videoMeetingIcon =
        new IconDrawable(
            ContextUtils.getString(context, R.string.ding_icons_VideoMeeting_S_filled), iconColor);

    durationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    durationPaint.setColor(ContextUtils.getColor5(context, R.color.ui_common_white1_color));
    durationPaint.setTextSize(AndTools.dp2px(context, TEXT_SIZE));

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(ContextUtils.getColor5(context, R.color.ui_common_black2_color));
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public void setFailed(boolean failed) {
    this.failed = failed;
  }

  public void setProgress(long progress) {
    this.progress = progress;
  }

  public final void drawDurationBackground(Canvas c, Paint p, @NonNull Rect b) {
    int originalColor = p.getColor();
    p.setColor(overlayColor);
    c.drawRoundRect(b.left, b.top, b.right, b.bottom, overlayRadius, overlayRadius, p);
    p.setColor(originalColor);
  }

  /**
   * The icon sits after textPadding and is centred between the padded top and bottom using integer
   * division: with textTop 100, textBottom 130 and iconSize 45, iconMidTop = 100 + (-15/2) = 93.
   * The text starts 3dp after the icon and is drawn with durationPaint, not p.
   */
  public final void drawDurationText(Canvas c, Paint p, @NonNull Rect b) {
    int textLeft = b.left + textPadding;
    int textTop = b.top + textPadding;
    int textBottom = b.bottom - textPadding;
    int iconMidTop = textTop + (textBottom - textTop - iconSize) / 2;
    Rect iconBounds = new Rect(textLeft, iconMidTop, textLeft + iconSize, iconMidTop + iconSize);
    videoMeetingIcon.setBounds(iconBounds);
    videoMeetingIcon.draw(c);

    int textCenter = textLeft + iconSize + AndTools.dp2px(RichEditManager.INSTANCE.getContext(), 3f);
    Paint.FontMetrics fm = durationPaint.getFontMetrics();
    // Places the baseline so the glyphs centre on the middle line: with a middle of 115, ascent
    // -30 and descent 8, the baseline is 115 + 11 = 126.
    float baselineY = (textTop + textBottom) / 2 - (fm.ascent + fm.descent) / 2f;
    c.drawText(durationText, textCenter, baselineY, durationPaint);
  }

  @Override
  public void draw(
      @NonNull Canvas canvas,
      CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      @NonNull Paint paint) {
    // The thumbnail is drawn first, then the origin is recorded before any overlay, because every
    // overlay rectangle comes from drawLeft and drawTop.
    drawCenteredDrawable(canvas, x, top, bottom, y);
    this.drawTop = top;
    this.drawLeft = (int) x;
    // A failure takes priority over loading; the loading icon appears only while shouldShowLoading
    // is true and the video is not saved, and otherwise the play button is drawn.
    if (failed) {
      drawOverlayDrawable(refreshIcon, canvas, paint);
    } else {
      RTVideo video = getVideo();
      if (video.shouldShowLoading() && !video.isSaved()) {
        drawOverlayDrawable(loadingIcon, canvas, paint);
      } else {
        drawPlayButton(canvas, paint);
      }
    }

    // Drawn last so the badge stays on top of the thumbnail and of any state icon.
    drawDurationBadge(canvas, paint);
  }

  public final void drawDurationBadge(Canvas canvas, Paint paint) {
    if (durationText.isEmpty()) {
      return;
    }
    Rect bounds = getDurationBounds();
    if (bounds == null) {
      return;
    }

    drawDurationBackground(canvas, paint, bounds);
    drawDurationText(canvas, paint, bounds);
  }

  @Override
  public int getSize(
      @NonNull Paint paint,
      CharSequence text,
      @IntRange(from = 0L) int start,
      @IntRange(from = 0L) int end,
      @Nullable Paint.FontMetricsInt fm) {
    // super.getSize is still called, but its return value is discarded; the reported width is the
    // drawable width plus startMargin, or startMargin alone when there is no drawable.
    super.getSize(paint, text, start, end, fm);

    Drawable drawable = getDrawable();
    return drawable == null ? startMargin : drawable.getBounds().width() + startMargin;
  }

  public final void drawPlayButton(Canvas canvas, Paint paint) {
    Rect bounds = getPlayButtonBounds();
    if (bounds == null) {
      return;
    }

    playIcon.setBounds(bounds);
    playIcon.draw(canvas);
  }

  public Rect getIconBounds() {
    Rect bounds = getDrawableBounds();
    if (bounds == null) {
      return null;
    }
    // The left edge adds startMargin and drawLeft to the centring offset. With width 300, iconSize
    // 45, startMargin 6, drawLeft 10, top 20 and bottom 220, the result is (143,97,188,142).
    int left = (bounds.width() - iconSize) / 2 + startMargin + this.drawLeft;
    int top = (bounds.bottom + bounds.top - iconSize) / 2;
    return new Rect(left, top, left + iconSize, top + iconSize);
  }

  public Integer getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * The badge is anchored inset pixels from the thumbnail's left and bottom edges. Its height is
   * max(iconSize, text height) plus 2*textPadding, and its width is icon + 3dp gap + text width +
   * 2*textPadding. For example, left 16, bottom 220, inset 24, icon 45, text 60x28, gap 9 and
   * padding 12 give (40,127,178,196).
   */
  public Rect getDurationBounds() {
    Rect bounds = getDrawableBounds();
    if (bounds == null) {
      return null;
    }

    if (durationText.isEmpty()) {
      return null;
    }

    Rect textBounds = new Rect();
    durationPaint.getTextBounds(durationText, 0, durationText.length(), textBounds);

    // This 3dp gap must match the one in drawDurationText, or the text will not fit the badge.
    int textCenter = iconSize + AndTools.dp2px(RichEditManager.INSTANCE.getContext(), 3f);

    int width = textCenter + textBounds.width();

    int left = bounds.left + inset;
    int buttonBottom = bounds.bottom - inset;
    int buttonTop = buttonBottom - Math.max(iconSize, textBounds.height());

    return new Rect(
        left, buttonTop - 2 * textPadding, left + width + 2 * textPadding, buttonBottom);
  }

  /**
   * Keeps the drawable's size but moves it into line coordinates using startMargin, drawLeft and
   * drawTop.
   */
  public Rect getDrawableBounds() {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return null;
    }
    Rect bounds = drawable.getBounds();
    int left = bounds.left + startMargin + drawLeft;
    int top = bounds.top + drawTop;
    int right = left + bounds.width();
    int bottom = top + bounds.height();
    return new Rect(left, top, right, bottom);
  }

  public Rect getPlayButtonBounds() {
    Rect bounds = getDrawableBounds();
    if (bounds == null) {
      return null;
    }
    // This uses the same centring as getIconBounds, but with the larger playButtonSize square.
    int left = (bounds.width() - playButtonSize) / 2 + startMargin + this.drawLeft;
    int top = (bounds.bottom + bounds.top - playButtonSize) / 2;
    return new Rect(left, top, left + playButtonSize, top + playButtonSize);
  }

  public Rect getMaximizeButtonBounds() {
    Rect bounds = getDrawableBounds();
    if (bounds == null) {
      return null;
    }
    // The rect is inset iconPadding+iconMargin from the right and bottom edges. With right 316,
    // bottom 220, icon 45, padding 30 and margin 15, the result is (226,130,286,190).
    int left = bounds.right - iconSize - iconPadding - iconMargin;
    int top = bounds.bottom - iconSize - iconPadding - iconMargin;
    return new Rect(
        left, top, left + iconSize + iconMargin, top + iconSize + iconMargin); // 加上 iconMargin
  }

  @Override
  public RTVideo getValue() {
    return getVideo();
  }

  public RTVideo getVideo() {
    // A ClassCastException follows if the inherited media field holds anything other than an
    // RTVideo.
    return (RTVideo) this.media;
  }

  public boolean isShowPlayButton() {
    return showPlayButton;
  }

  public boolean isFailed() {
    return failed;
  }

  public boolean isProgressing() {
    // Values from 0 up to 99, and above 100, count as in progress; -1 and exactly 100 do not.
    return progress >= 0 && progress != 100L;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void setSelectedIndex(Integer selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void setShowPlayButton(boolean showPlayButton) {
    this.showPlayButton = showPlayButton;
    // Changing the margin changes the width getSize reports and moves every bounds rectangle by
    // that amount.
    if (!showPlayButton) {
      this.startMargin = 0;
    } else {
      this.startMargin = AndTools.dp2px(RichEditManager.INSTANCE.getContext(), MARGIN_SMALL);
    }
  }
}
