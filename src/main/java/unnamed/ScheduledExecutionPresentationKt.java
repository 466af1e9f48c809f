/*
 * Maps a ScheduledExecutionStateGroup to display data. toPresentation builds a
 * ScheduledExecutionPresentation from a primary summary, a secondary line and a tone, and toChip
 * picks a chip tone, an icon and a flag. In both presentation branches the scheduled summary is
 * the first field.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipIcon;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipTone;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionTone;

import com.alibaba.dalrinia.core.ScheduledExecutionStateGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nScheduledExecutionPresentation.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledExecutionPresentation.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledExecutionPresentationKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,67:1\n1#2:68\n*E\n")
public final class ScheduledExecutionPresentationKt {
   @NonNull
   public static final ScheduledExecutionPresentation toPresentation(@NonNull ScheduledExecutionStateGroup group, @Nullable String resultPreviewText, @NonNull String scheduledSummary, @NonNull String nextRunSummary, @Nullable String lastRunSummary, @NonNull String resultLabelPrefix) {
      if (group == ScheduledExecutionStateGroup.SUCCEEDED) {
         // In the succeeded case, the secondary text is the prefix, a full-width colon and then
         // the preview, so "Result" and "OK" give "Result：OK". A null preview gives null, and the
         // run summaries are ignored.
         return new ScheduledExecutionPresentation(scheduledSummary, resultPreviewText != null ? resultLabelPrefix + '：' + resultPreviewText : null, ScheduledExecutionTone.SECONDARY);
      } else {
         String[] summaries = new String[]{nextRunSummary, lastRunSummary};
         // listOfNotNull drops a null last-run summary before joining with " · ". A limit of -1
         // means no truncation, so "Next" and "Last" give "Next · Last", and a null last-run
         // summary gives just "Next".
         String secondary = CollectionsKt.joinToString((Iterable) CollectionsKt.listOfNotNull(summaries), " · ", "", "", -1, "...", null);
         ScheduledExecutionTone secondaryTone;
         // RUNNING maps to PROGRESS, FAILED to ERROR, and any other group to TERTIARY.
         switch (group) {
            case RUNNING:
               secondaryTone = ScheduledExecutionTone.PROGRESS;
               break;
            case FAILED:
               secondaryTone = ScheduledExecutionTone.ERROR;
               break;
            default:
               secondaryTone = ScheduledExecutionTone.TERTIARY;
         }

         return new ScheduledExecutionPresentation(scheduledSummary, secondary, secondaryTone);
      }
   }

   @NonNull
   public static final ScheduledExecutionChipSpec toChip(@NonNull ScheduledExecutionStateGroup group) {
      // The boolean is true only for RUNNING and FAILED. Unlisted groups get NEUTRAL with no icon.
      switch (group) {
         case RUNNING:
            return new ScheduledExecutionChipSpec(ScheduledExecutionChipTone.INFO, ScheduledExecutionChipIcon.LOADING, true);
         case FAILED:
            return new ScheduledExecutionChipSpec(ScheduledExecutionChipTone.ERROR, ScheduledExecutionChipIcon.CLOSE, true);
         case SUCCEEDED:
            return new ScheduledExecutionChipSpec(ScheduledExecutionChipTone.SUCCESS, ScheduledExecutionChipIcon.CHECK, false);
         default:
            return new ScheduledExecutionChipSpec(ScheduledExecutionChipTone.NEUTRAL, ScheduledExecutionChipIcon.NONE, false);
      }
   }
}
