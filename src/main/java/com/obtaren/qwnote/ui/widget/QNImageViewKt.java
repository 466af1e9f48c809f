/*
 * Supplies QNImageView's helpers: a process-wide request counter for log ids, decode-size math,
 * URL normalization and the mapping of Glide data sources to short log labels.
 */
package com.obtaren.qwnote.ui.widget;

import com.bumptech.glide.load.DataSource;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import unnamed.Unreachable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nQNImageView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNImageView.kt\ncom/obtaren/qwnote/ui/widget/QNImageViewKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,290:1\n1#2:291\n*E\n")
public final class QNImageViewKt {
   @NonNull
   private static final String MODULE = "qwen_note_ui";
   /**
    * Shared by all views; incrementAndGet returns 1 for the first request, so 0 can stand for no
    * request.
    */
   @NonNull
   static final AtomicLong NEXT_LOAD_REQUEST_ID = new AtomicLong(0L);
   @NonNull
   private static final String TAG = "QNImageView";

   // Multipliers below 1, infinite or NaN fall back to 1; the base size is at least 1.
   public static final int calculateRemoteImageTargetSize(int baseSize, float multiplier) {
      // Example: base 1080 with multiplier 1.5 gives 1620. With 0.5 or NaN the multiplier becomes
      // 1, giving 1080. A base of 0 is raised to 1.
      Float validMultiplier = multiplier;
      if (Float.isInfinite(multiplier) || Float.isNaN(multiplier) || !(multiplier >= 1.0F)) {
         validMultiplier = null;
      }
      return MathKt.roundToInt((baseSize < 1 ? 1 : baseSize) * (validMultiplier != null ? validMultiplier.floatValue() : 1.0F));
   }

   @Nullable
   public static final String normalizeRemoteImageUrl(@Nullable String url) {
      // Trims whitespace at both ends, so "  a.png " becomes "a.png"; null, empty and
      // all-whitespace input all give null.
      if (url != null) {
         String trimmed = StringsKt.trim(url).toString();
         if (trimmed != null && trimmed.length() > 0) {
            return trimmed;
         }
      }

      return null;
   }

   /**
    * Both disk cache kinds fold into DISK for the short source label, while the raw enum name is
    * logged beside it.
    */
   static final String toLogSource(DataSource source) {
      switch (source) {
         case REMOTE:
            return "NETWORK";
         case DATA_DISK_CACHE:
         case RESOURCE_DISK_CACHE:
            return "DISK";
         case MEMORY_CACHE:
            return "MEMORY";
         case LOCAL:
            return "LOCAL";
         default:
            Unreachable.fail();
            return null;
      }
   }
}
