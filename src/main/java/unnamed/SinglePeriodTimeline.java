package unnamed;

import android.annotation.Nullable;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import java.util.Objects;

/**
 * A {@link Timeline} for sources that have a single period of a given duration.
 */
@Keep
public final class SinglePeriodTimeline extends Timeline {
  /**
   * One shared identity object serves as the period uid for every instance, so uid lookups match
   * across timelines built by this class.
   */
  public static final Object PERIOD_UID = new Object();
  public static final MediaItem DEFAULT_MEDIA_ITEM;

  /**
   * The three millisecond times are C.TIME_UNSET whenever a constructor without them is used.
   */
  public final long presentationStartTimeMs;
  public final long windowStartTimeMs;
  public final long elapsedRealtimeEpochOffsetMs;

  public final long durationUs;
  public final long windowDurationUs;
  public final long positionInFirstPeriodUs;
  public final long defaultPositionUs;
  public final boolean isSeekable;
  public final boolean isDynamic;
  public final boolean isLive;
  @Nullable
  public final Object tag;
  @Nullable
  public final MediaItem mediaItem;
  @Nullable
  public final MediaItem.LiveConfiguration liveConfiguration;

  static {
    // This is built before any constructor can run, so the deprecated constructors and
    // buildMediaItem can always read it.
    MediaItem.Builder builder = new MediaItem.Builder();
    builder.a = "SinglePeriodTimeline";
    builder.b = Uri.EMPTY;
    DEFAULT_MEDIA_ITEM = builder.a();
  }

  /**
   * Creates a timeline with one period, and a window of known duration starting at the period's
   * start.
   *
   * @param durationUs The window and period duration, in microseconds.
   * @param isSeekable Whether seeking is supported within the window.
   * @param isDynamic Whether the window may change when the timeline is updated.
   * @param isLive Whether to use the live configuration of {@code mediaItem}.
   * @param tag A tag stored in the window.
   * @param mediaItem The {@link MediaItem} of the window.
   */
  public SinglePeriodTimeline(
      long durationUs,
      boolean isSeekable,
      boolean isDynamic,
      boolean isLive,
      @Nullable Object tag,
      MediaItem mediaItem) {
    // The window covers the whole period: same duration, starting at offset 0, with default
    // position 0. isLive is passed on as useLiveConfiguration.
    this(
        durationUs,
        /* windowDurationUs= */ durationUs,
        /* positionInFirstPeriodUs= */ 0,
        /* defaultPositionUs= */ 0,
        isSeekable,
        isDynamic,
        isLive,
        tag,
        mediaItem);
  }

  @Deprecated
  public SinglePeriodTimeline(
      long durationUs,
      boolean isSeekable,
      boolean isDynamic,
      boolean isLive,
      @Nullable Object tag,
      @Nullable Object manifest) {
    this(
        durationUs,
        /* windowDurationUs= */ durationUs,
        /* positionInFirstPeriodUs= */ 0,
        /* defaultPositionUs= */ 0,
        isSeekable,
        isDynamic,
        isLive,
        tag,
        manifest);
  }

  public SinglePeriodTimeline(
      long durationUs,
      long windowDurationUs,
      long positionInFirstPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic,
      boolean useLiveConfiguration,
      @Nullable Object tag,
      MediaItem mediaItem) {
    // isLive is always false on this path; useLiveConfiguration only decides whether the live
    // configuration comes from mediaItem or stays null.
    this(
        /* presentationStartTimeMs= */ C.TIME_UNSET,
        /* windowStartTimeMs= */ C.TIME_UNSET,
        /* elapsedRealtimeEpochOffsetMs= */ C.TIME_UNSET,
        durationUs,
        windowDurationUs,
        positionInFirstPeriodUs,
        defaultPositionUs,
        isSeekable,
        isDynamic,
        /* isLive= */ false,
        tag,
        mediaItem,
        useLiveConfiguration ? mediaItem.d_3 : null);
  }

  @Deprecated
  public SinglePeriodTimeline(
      long durationUs,
      long windowDurationUs,
      long positionInFirstPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic,
      boolean useLiveConfiguration,
      @Nullable Object tag,
      @Nullable Object manifest) {
    // Forwards to the deprecated twelve-argument constructor, which wraps the manifest in a media
    // item.
    this(
        /* presentationStartTimeMs= */ C.TIME_UNSET,
        /* windowStartTimeMs= */ C.TIME_UNSET,
        /* elapsedRealtimeEpochOffsetMs= */ C.TIME_UNSET,
        durationUs,
        windowDurationUs,
        positionInFirstPeriodUs,
        defaultPositionUs,
        isSeekable,
        isDynamic,
        useLiveConfiguration,
        tag,
        manifest);
  }

  @Deprecated
  public SinglePeriodTimeline(
      long presentationStartTimeMs,
      long windowStartTimeMs,
      long elapsedRealtimeEpochOffsetMs,
      long durationUs,
      long windowDurationUs,
      long positionInFirstPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic,
      boolean useLiveConfiguration,
      @Nullable Object tag,
      @Nullable Object manifest) {
    // The manifest is stored on a copy of DEFAULT_MEDIA_ITEM, and a requested live configuration
    // is taken from DEFAULT_MEDIA_ITEM, not from anything in the manifest.
    this(
        presentationStartTimeMs,
        windowStartTimeMs,
        elapsedRealtimeEpochOffsetMs,
        durationUs,
        windowDurationUs,
        positionInFirstPeriodUs,
        defaultPositionUs,
        isSeekable,
        isDynamic,
        /* isLive= */ false,
        tag,
        buildMediaItem(manifest),
        useLiveConfiguration ? DEFAULT_MEDIA_ITEM.d_3 : null);
  }

  @Deprecated
  public SinglePeriodTimeline(
      long presentationStartTimeMs,
      long windowStartTimeMs,
      long elapsedRealtimeEpochOffsetMs,
      long durationUs,
      long windowDurationUs,
      long positionInFirstPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic,
      @Nullable Object tag,
      MediaItem mediaItem,
      @Nullable MediaItem.LiveConfiguration liveConfiguration) {
    this(
        presentationStartTimeMs,
        windowStartTimeMs,
        elapsedRealtimeEpochOffsetMs,
        durationUs,
        windowDurationUs,
        positionInFirstPeriodUs,
        defaultPositionUs,
        isSeekable,
        isDynamic,
        /* isLive= */ false,
        tag,
        mediaItem,
        liveConfiguration);
  }

  /**
   * Creates a timeline with one period, and a window defined by the given arguments.
   *
   * @param presentationStartTimeMs The presentation start time of the window, in milliseconds, or
   *     {@link C#TIME_UNSET} if unknown.
   * @param windowStartTimeMs The window's start time, in milliseconds, or {@link C#TIME_UNSET} if
   *     unknown.
   * @param elapsedRealtimeEpochOffsetMs The elapsed realtime epoch offset, in milliseconds, or
   *     {@link C#TIME_UNSET} if unknown.
   * @param durationUs The period duration, in microseconds.
   * @param windowDurationUs The window duration, in microseconds or {@link C#TIME_UNSET} if
   *     unknown.
   * @param positionInFirstPeriodUs The position of the window in the first period, in microseconds.
   * @param defaultPositionUs The default position relative to the start of the window at which to
   *     begin playback, in microseconds.
   * @param isSeekable Whether seeking is supported within the window.
   * @param isDynamic Whether the window may change when the timeline is updated.
   * @param isLive Whether the window is live.
   * @param tag A tag stored in the window.
   * @param mediaItem The {@link MediaItem} of the window.
   * @param liveConfiguration The {@link MediaItem.LiveConfiguration} of the window, or null.
   */
  public SinglePeriodTimeline(
      long presentationStartTimeMs,
      long windowStartTimeMs,
      long elapsedRealtimeEpochOffsetMs,
      long durationUs,
      long windowDurationUs,
      long positionInFirstPeriodUs,
      long defaultPositionUs,
      boolean isSeekable,
      boolean isDynamic,
      boolean isLive,
      @Nullable Object tag,
      MediaItem mediaItem,
      @Nullable MediaItem.LiveConfiguration liveConfiguration) {
    super(0);
    this.presentationStartTimeMs = presentationStartTimeMs;
    this.windowStartTimeMs = windowStartTimeMs;
    this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
    this.durationUs = durationUs;
    this.windowDurationUs = windowDurationUs;
    this.positionInFirstPeriodUs = positionInFirstPeriodUs;
    this.defaultPositionUs = defaultPositionUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    this.isLive = isLive;
    this.tag = tag;
    // Every constructor ends here, so a null mediaItem always fails construction with
    // NullPointerException.
    this.mediaItem = Objects.requireNonNull(mediaItem);
    this.liveConfiguration = liveConfiguration;
  }

  @Override
  public int p() {
    // Exactly one window, so 0 is the only valid window index.
    return 1;
  }

  @Override
  public Window x(int windowIndex, Window window, long defaultPositionProjectionUs) {
    Checks.checkIndex(windowIndex, 1);
    long defaultPositionUs = this.defaultPositionUs;
    // Projection applies only to dynamic, non-live windows with a non-zero projection. For
    // example, a default of 2_000_000 plus a projection of 1_000_000 gives 3_000_000 in a
    // 10_000_000 window. In a 2_500_000 window the result is unset, and a sum equal to the window
    // duration is still kept. An unknown window duration always makes the result unset.
    if (isDynamic && !isLive && defaultPositionProjectionUs != 0) {
      if (windowDurationUs == C.TIME_UNSET) {
        defaultPositionUs = C.TIME_UNSET;
      } else {
        defaultPositionUs += defaultPositionProjectionUs;
        if (defaultPositionUs > windowDurationUs) {
          // Don't allow defaultPositionUs to exceed window duration.
          defaultPositionUs = C.TIME_UNSET;
        }
      }
    }
    window.k(
        Window.q,
        mediaItem,
        tag,
        presentationStartTimeMs,
        windowStartTimeMs,
        elapsedRealtimeEpochOffsetMs,
        isSeekable,
        isDynamic,
        liveConfiguration,
        defaultPositionUs,
        windowDurationUs,
        0,
        0,
        positionInFirstPeriodUs);
    return window;
  }

  @Override
  public int y() {
    return 1;
  }

  @Override
  public Period n(int periodIndex, Period period, boolean setIds) {
    Checks.checkIndex(periodIndex, 1);
    // The uid is filled only when ids are requested; otherwise null is passed.
    Object id = setIds ? PERIOD_UID : null;
    // The window offset is passed negated. A window starting 5_000_000 into the period gives
    // -5_000_000.
    period.x(
        /* id= */ null,
        id,
        0,
        durationUs,
        -positionInFirstPeriodUs,
        AdPlaybackState.l,
        false);
    return period;
  }

  @Override
  public int i(Object uid) {
    // Only PERIOD_UID maps to index 0; any other value, including null, gives C.INDEX_UNSET.
    return PERIOD_UID.equals(uid) ? 0 : C.INDEX_UNSET;
  }

  @Override
  public Object v(int periodIndex) {
    Checks.checkIndex(periodIndex, 1);
    return PERIOD_UID;
  }

  /**
   * Starts from DEFAULT_MEDIA_ITEM each time, so the shared default is never changed.
   */
  private static MediaItem buildMediaItem(@Nullable Object manifest) {
    MediaItem.Builder builder = new MediaItem.Builder(DEFAULT_MEDIA_ITEM);
    builder.j = manifest;
    return builder.a();
  }
}
