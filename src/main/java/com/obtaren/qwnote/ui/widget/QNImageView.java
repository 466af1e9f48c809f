/*
 * Binds a remote image URL to an image view and loads it through Glide as a bitmap, with full disk
 * caching, an optional placeholder that also serves as the error image, and an optional cap on
 * decode size. A public setRemoteImageUrl call trims the URL and stamps a new request id, start
 * time and generation. It then loads at once if the view is attached, or leaves the load to
 * onAttachedToWindow. Each new request, clear and detach bumps the generation counter, and the
 * Glide listener uses it on the UI thread to drop stale results before it logs timings and reports
 * success or failure to the caller's callback. Timing lines are written only while the static flag
 * is set.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.obtaren.qwnote.base.api.QNTrace;

import kotlin.jvm.functions.Function1;

import unnamed.StringConcat2;
import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import com.bumptech.glide.request.target.Target;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.bumptech.glide.request.RequestListener;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.JvmField;
import com.bumptech.glide.RequestBuilder;
import androidx.annotation.DrawableRes;
import android.annotation.Nullable;

/**
 * @brief 支持远程地址绑定和占位图设置的图片视图。
 */
@SourceDebugExtension("SMAP\nQNImageView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNImageView.kt\ncom/obtaren/qwnote/ui/widget/QNImageView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,290:1\n1#2:291\n*E\n")
public class QNImageView extends AppCompatImageView {
   @NonNull
   public static final Companion Companion = new Companion(null);
   /**
    * Static switch shared by every instance; volatile so a change from any thread is seen when
    * later results are applied. When false, no timing lines are written.
    */
   @JvmField
   public static volatile boolean isRemoteImageLoadLogEnabled;
   /**
    * Drawable shown while loading and on failure; when null and no URL is given, the view is
    * emptied instead.
    */
   @Nullable
   private Integer placeholderResId;
   /**
    * Normalized URL of the current request, or null when nothing is bound; compared with the
    * listener's captured URL to drop stale results.
    */
   @Nullable
   private String remoteImageUrl;
   /**
    * Bumped by every new request, by clearRemoteImage and by detach, so a listener holding an
    * older value ignores its result.
    */
   private long loadGeneration;
   /**
    * Process-wide id taken from NEXT_LOAD_REQUEST_ID to correlate log lines; 0 when no URL is
    * bound.
    */
   private long loadRequestId;
   /**
    * Monotonic time at which the current URL was set; set back to null once a result is applied,
    * and logging needs the captured value to be non-null.
    */
   @Nullable
   private Long loadStartedAtMs;
   /**
    * Caller's completion hook, called with true on success and with false on failure or an empty
    * URL.
    */
   @Nullable
   private Function1<? super Boolean, Unit> loadResultCallback;

   @JvmOverloads
   public QNImageView(@NonNull Context context) {
      this(context, null, 0, 6, null);
   }

   @JvmOverloads
   public QNImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   @JvmOverloads
   public QNImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   // Kotlin default-argument constructor: bit 2 defaults attrs, bit 4 defaults defStyleAttr.
   public QNImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Starts a new request even when the URL is unchanged: setting the same URL twice moves the
    * generation from, say, 3 to 4, so the first submission's result is dropped. elapsedRealtime is
    * used because it is monotonic.
    */
   private final void beginRemoteImageRequest(String remoteImageUrl) {
      this.remoteImageUrl = remoteImageUrl;
      loadStartedAtMs = remoteImageUrl != null ? Long.valueOf(SystemClock.elapsedRealtime()) : null;
      loadRequestId = remoteImageUrl == null ? 0L : QNImageViewKt.NEXT_LOAD_REQUEST_ID.incrementAndGet();
      loadGeneration += 1L;
   }

   /**
    * Cancels the Glide request that targets this view and releases its resource, going through the
    * application context's request manager.
    */
   private final void cancelRemoteImageRequests() {
      Glide.with(getContext().getApplicationContext()).clear(this);
   }

   // Results are delivered on the view's thread and dropped once the URL or load generation has changed.
   private final RequestListener<Bitmap> createLoadListener(String url, long requestId, long requestGeneration,
         Long startedAtMs, long submittedAtMs, Function1<? super Boolean, Unit> callback) {
      return new RequestListener<Bitmap>() {
         @Override
         public boolean onResourceReady(@NonNull Bitmap bitmap, @NonNull Object model, @Nullable Target<Bitmap> target,
               @NonNull DataSource source, boolean isFirstResource) {
            // Taken on Glide's callback thread before the post, so the delay until the result is
            // applied on the UI thread can be measured.
            long deliveredAtMs = SystemClock.elapsedRealtime();
            QNImageView view = QNImageView.this;
            view.post(() -> {
               // URL and generation must both still match. A new URL, clearRemoteImage or a detach
               // after submission makes the result stale, and then neither the log nor the
               // callback runs.
               if (Intrinsics.areEqual(view.remoteImageUrl, url) && view.loadGeneration == requestGeneration) {
                  long appliedAtMs = SystemClock.elapsedRealtime();
                  view.loadStartedAtMs = null;
                  view.logBitmapLoaded(requestId, source, startedAtMs, submittedAtMs, deliveredAtMs, appliedAtMs,
                        bitmap);
                  if (callback != null) {
                     callback.invoke(Boolean.TRUE);
                  }
               }
            });
            // Returning false lets Glide go on and set the bitmap into the view; the listener only
            // observes.
            return false;
         }

         @Override
         public boolean onLoadFailed(@Nullable GlideException exception, @Nullable Object model, @NonNull Target<Bitmap> target,
               boolean isFirstResource) {
            long failedAtMs = SystemClock.elapsedRealtime();
            QNImageView view = QNImageView.this;
            view.post(() -> {
               if (Intrinsics.areEqual(view.remoteImageUrl, url) && view.loadGeneration == requestGeneration) {
                  String errorType = null;
                  view.loadStartedAtMs = null;
                  if (QNImageView.isRemoteImageLoadLogEnabled && startedAtMs != null) {
                     long started = startedAtMs.longValue();
                     // Builds "requestId=N stage=bitmap_load_failed elapsedMs=… setToSubmitMs=…
                     // errorType=…", with negative differences clamped to 0.
                     StringBuilder message = StringConcat2.concat("requestId=", requestId,
                           " stage=bitmap_load_failed elapsedMs=");
                     long elapsedMs = failedAtMs - started;
                     message.append(elapsedMs < 0L ? 0L : elapsedMs).append(" setToSubmitMs=");
                     long setToSubmitMs = submittedAtMs - started;
                     message.append(setToSubmitMs >= 0L ? setToSubmitMs : 0L).append(" errorType=");
                     // Only whether an exception exists is reported, not its content; the field is
                     // left empty when Glide passes none.
                     if (exception != null) {
                        errorType = "GlideException";
                     }
                     QNTrace.w("qwen_note_ui", "QNImageView",
                           message.append(errorType == null ? "" : errorType).toString());
                  }
                  if (callback != null) {
                     callback.invoke(Boolean.FALSE);
                  }
               }
            });
            // False lets Glide show the error drawable, if one was set.
            return false;
         }
      };
   }

   /**
    * Snapshots the fields before building the request so the listener checks against this
    * submission's values, not later ones. It runs from setRemoteImageUrl when attached and again
    * from onAttachedToWindow, which reuses the earlier request id and start time.
    */
   private final void loadRemoteImage(String url) {
      Function1<? super Boolean, Unit> loadResultCallback = this.loadResultCallback;
      long loadRequestId = this.loadRequestId;
      long loadGeneration = this.loadGeneration;
      Long loadStartedAtMs = this.loadStartedAtMs;
      long submittedAtMs = SystemClock.elapsedRealtime();
      // DiskCacheStrategy.ALL caches both the source data and the decoded resource on disk.
      BaseRequestOptions options = Glide.with(this).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL);
      Float multiplier = remoteImageTargetSizeMultiplier();
      // With a multiplier, decoding is capped at the display size times the multiplier. For
      // example, 1080x2400 pixels with 1.5 gives an override of 1620x3600, and CENTER_INSIDE keeps
      // the aspect ratio inside that box.
      if (multiplier != null) {
         float multiplierValue = multiplier.floatValue();
         DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
         options = ((RequestBuilder) ((RequestBuilder) options)
               .override(QNImageViewKt.calculateRemoteImageTargetSize(displayMetrics.widthPixels, multiplierValue),
               QNImageViewKt.calculateRemoteImageTargetSize(displayMetrics.heightPixels, multiplierValue)))
               .downsample(DownsampleStrategy.CENTER_INSIDE);
      }
      Integer placeholderResId = this.placeholderResId;
      if (placeholderResId != null) {
         int resId = placeholderResId.intValue();
         // The same drawable is shown while loading and on error.
         options = ((RequestBuilder) ((RequestBuilder) options).placeholder(resId)).error(resId);
      }
      ((RequestBuilder) options)
            .listener(createLoadListener(url, loadRequestId, loadGeneration, loadStartedAtMs, submittedAtMs,
            loadResultCallback)).into(this);
   }

   /**
    * Debug line for a successful load. It splits the time from URL set to apply into
    * set-to-submit, submit-to-delivery on Glide's thread and delivery-to-apply on the UI thread,
    * each clamped at 0, and adds bitmap size, byte count and view size.
    */
   private final void logBitmapLoaded(long requestId, DataSource source, Long startedAtMs, long submittedAtMs,
         long deliveredAtMs, long appliedAtMs, Bitmap bitmap) {
      if (isRemoteImageLoadLogEnabled && startedAtMs != null) {
         long started = startedAtMs;
         StringBuilder message = StringConcat2.concat("requestId=", requestId, " stage=bitmap_loaded source=")
               .append(QNImageViewKt.toLogSource(source)).append(" dataSource=").append(source.name())
               .append(" elapsedMs=");
         long elapsedMs = appliedAtMs - started;
         message.append(elapsedMs < 0L ? 0L : elapsedMs).append(" setToSubmitMs=");
         long setToSubmitMs = submittedAtMs - started;
         message.append(setToSubmitMs < 0L ? 0L : setToSubmitMs).append(" submitToSourceDeliveredMs=");
         long submitToDeliveredMs = deliveredAtMs - submittedAtMs;
         message.append(submitToDeliveredMs < 0L ? 0L : submitToDeliveredMs).append(" sourceDeliveredToApplyMs=");
         long deliveredToApplyMs = appliedAtMs - deliveredAtMs;
         QNTrace.d("qwen_note_ui", "QNImageView",
               message.append(deliveredToApplyMs >= 0L ? deliveredToApplyMs : 0L).append(" bitmapWidth=")
               .append(bitmap.getWidth()).append(" bitmapHeight=").append(bitmap.getHeight())
               .append(" bitmapBytes=").append(bitmap.getByteCount()).append(" viewWidth=").append(getWidth())
               .append(" viewHeight=").append(getHeight()).toString());
      }
   }

   /**
    * Shared path for the public overloads; the placeholder and callback are replaced on every
    * call, even with null. A null or blank URL cancels any load, shows the placeholder or nothing,
    * and reports false at once. A detached view with a URL defers loading to onAttachedToWindow.
    */
   private final void setRemoteImageUrl(String url, @DrawableRes Integer placeholderResId,
         Function1<? super Boolean, Unit> loadResultCallback) {
      this.placeholderResId = placeholderResId;
      this.loadResultCallback = loadResultCallback;
      String normalizedUrl = QNImageViewKt.normalizeRemoteImageUrl(url);
      beginRemoteImageRequest(normalizedUrl);
      if (normalizedUrl == null) {
         cancelRemoteImageRequests();
         if (placeholderResId == null) {
            setImageDrawable(null);
         } else {
            setImageResource(placeholderResId);
         }
         if (loadResultCallback != null) {
            loadResultCallback.invoke(Boolean.FALSE);
         }
      } else if (isAttachedToWindow()) {
         loadRemoteImage(normalizedUrl);
      }
   }

   /**
    * Unbinds completely: with the URL null, a later attach does not reload, and the generation
    * bump drops results already posted. Unlike an empty URL, this shows no placeholder and calls
    * no callback.
    */
   public final void clearRemoteImage() {
      remoteImageUrl = null;
      placeholderResId = null;
      loadResultCallback = null;
      loadStartedAtMs = null;
      loadRequestId = 0L;
      loadGeneration += 1L;
      cancelRemoteImageRequests();
      setImageDrawable(null);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      String remoteImageUrl = this.remoteImageUrl;
      if (remoteImageUrl != null) {
         loadRemoteImage(remoteImageUrl);
      }
   }

   @Override
   public void onDetachedFromWindow() {
      // The generation moves before cancelling so results already posted to the UI thread are
      // discarded; the URL stays bound for the next attach.
      loadGeneration += 1L;
      cancelRemoteImageRequests();
      super.onDetachedFromWindow();
   }

   /**
    * Multiplier applied to the display size to bound the decoded bitmap; null keeps the default sizing.
    */
   @Nullable
   public Float remoteImageTargetSizeMultiplier() {
      // The base class returns null, so no override size is applied and Glide sizes the decode
      // from the view target.
      return null;
   }

   /**
    * Overload with a placeholder and no callback; the two below pass no placeholder.
    */
   public final void setRemoteImageUrl(@Nullable String url, @DrawableRes int placeholderResId) {
      setRemoteImageUrl(url, Integer.valueOf(placeholderResId), null);
   }

   public final void setRemoteImageUrl(@Nullable String url, @NonNull Function1<? super Boolean, Unit> loadResultCallback) {
      setRemoteImageUrl(url, null, loadResultCallback);
   }

   public final void setRemoteImageUrl(@Nullable String url) {
      setRemoteImageUrl(url, null, null);
   }

   /**
    * Has no members; only the single static Companion instance is created.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
