/*
 * Lays out the marks of a voice-recording waveform strip in dp, placing slots 5dp apart leftward
 * from near the right edge. `marksForProgress` maps samples to slots so that the newest sample
 * sits at the rightmost slot. As time passes since that sample, the whole row drifts left by
 * 0.05dp per millisecond. Its output then goes through `limitMarkHeights`. `marksFromSamples`
 * instead fills every slot with one height averaged from the latest complete group of three
 * samples. `makeMark` turns a level into either a bar or a flat 2dp mark, and `markScale` gives a
 * drawing scale that shrinks short bars and marks near either edge.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import unnamed.ChatVoiceWaveformSample;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;

public final class ChatVoiceWaveformGeometry {
   /**
    * Heights run from 2dp to 24dp; `makeMark`, `limitMarkHeights` and `markScale` repeat these
    * bounds as literals.
    */
   public static final double MIN_HEIGHT_DP = (double)2.0F;
   public static final double STEP_DP = (double)5.0F;
   public static final double TIME_SCALE = 0.05;
   public static final double MAX_HEIGHT_DP = (double)24.0F;
   @NonNull
   public static final ChatVoiceWaveformGeometry INSTANCE = new ChatVoiceWaveformGeometry();

   public ChatVoiceWaveformGeometry() {
   }

   // Marks scroll left with the time elapsed since the newest sample.
   @NonNull
   public final List<Mark> marksForProgress(@NonNull List<ChatVoiceWaveformSample> levels, double widthDp, long progressMs) {

            // A strip narrower than 3dp has no slot, so it gets no marks.
            if (widthDp < (double)3.0F) {
               return CollectionsKt.emptyList();
            } else {
               // The rightmost slot lies on the 5dp grid plus 1; for a width of 50, floor(47 / 5)
               // × 5 + 1 = 46, giving slots 46, 41, …, 1.
               double startX = Math.floor((widthDp - (double)3.0F) / STEP_DP) * STEP_DP + (double)1.0F;
               ChatVoiceWaveformSample last = CollectionsKt.lastOrNull(levels);
               if (last == null) {
                  // With no samples, the strip shows flat marks at the fixed slots and does not
                  // drift.
                  return buildMarks(startX);
               } else {
                  // Elapsed time since the newest sample shifts the row left; 40ms moves it 2dp,
                  // from 46 to 44.
                  double offsetX = startX - (double)(progressMs - last.positionAtMillis) * 0.05;
                  // Slot indices are relative to the newest sample at index 0. The range covers
                  // every slot whose 2dp span can overlap [0, width); for width 50 and offset 44
                  // it is −9..1.
                  int firstIndex = (int)Math.ceil(((double)0.0F - offsetX - (double)2.0F) / 5.0);
                  int lastIndex = (int)Math.floor((widthDp - offsetX) / 5.0);
                  if (firstIndex > lastIndex) {
                     return CollectionsKt.emptyList();
                  } else {
                     Iterable indices = (Iterable)(new kotlin.ranges.IntRange(firstIndex, lastIndex));
                     Collection marks = (Collection)(new ArrayList());
                     Iterator iterator = indices.iterator();


                     while(iterator.hasNext()) {
                        int index = ((IntIterator)iterator).nextInt();
                        Mark result;

                        double x = offsetX + (double)index * STEP_DP;
                        ChatVoiceWaveformSample randomLevel;
                        int global;
                        // Marks entirely left of 0 or starting at or past the width are dropped.
                        if (x + (double)2.0F <= 0.0 || x >= widthDp) {
                           result = null;
                        } else {
                           // Index 0 maps to the last sample and negative indices to older ones.
                           // Positive indices fall past the end and read as level 0.
                           global = CollectionsKt.getLastIndex(levels) + index;

                           randomLevel = CollectionsKt.getOrNull(levels, global);
                           double level = randomLevel != null ? randomLevel.level : 0.0;

                           // A quiet sample right after a bar gets a small tail.
                           Mark mark;
                           // Only a quiet sample inside the list can get a tail. One right after a
                           // bar gets max(0.09, previous × 0.16), and one two places after a bar
                           // gets 0.09. Because 0.09 is above 0.08, a tail becomes a bar whose
                           // height rounds to 2dp.
                           if (!(level <= 0.08) || global < 0 || global >= levels.size()) {
                              mark = INSTANCE.makeMark(x, level);
                           } else if (global > 0 && levels.get(global - 1).level > 0.08) {
                              mark = INSTANCE.makeMark(x, Math.max(0.09, levels.get(global - 1).level * 0.16));
                           } else if (global > 1 && levels.get(global - 2).level > 0.08) {
                              mark = INSTANCE.makeMark(x, 0.09);
                           } else {
                              mark = INSTANCE.makeMark(x, level);
                           }

                           result = mark;
                        }

                        if (result != null) {
                           marks.add(result);
                        }
                     }

                     // Heights are limited in list order, from the oldest visible slot toward the
                     // newest.
                     return limitMarkHeights((List)marks);
                  }
               }
            }

   }

   @NonNull
   public final List<Mark> marksFromSamples(@NonNull List<ChatVoiceWaveformSample> levels, double widthDp) {

      if (widthDp < (double)3.0F) {
         return CollectionsKt.emptyList();
      } else {
         ChatVoiceWaveformSample last = CollectionsKt.lastOrNull(levels);
         // Samples produced so far come from the newest sample's sequence number, or from the list
         // size when the list is empty. Only whole groups of three count as revealed.
         int producedCount = last != null ? last.sequence + 1 : levels.size();
         int revealedCount = producedCount - producedCount % 3;
         // Drops the trailing samples of an unfinished group. For example, 10 samples ending at
         // sequence 13 give produced 14, revealed 12 and end 8, so samples 5..7 are averaged.
         int revealedEnd = levels.size() - (producedCount - revealedCount);
         double base = 0.0;
         // Fewer than three revealed samples leave the base level at 0, so every mark comes out
         // flat.
         if (revealedEnd >= 3) {
            Iterable recent = (Iterable)levels.subList(revealedEnd - 3, revealedEnd);
            Collection recentLevels = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(recent, 10)));
            Iterator iterator = recent.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               double level = ((ChatVoiceWaveformSample)item).level;
               recentLevels.add(level);
            }

            base = CollectionsKt.averageOfDouble((Iterable)((List)recentLevels));
         }

         double startX = Math.floor((widthDp - (double)3.0F) / STEP_DP) * STEP_DP + (double)1.0F;
         Iterable<Mark> baseMarks = (Iterable)this.buildMarks(startX);
         Collection marks = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(baseMarks, 10)));
         Iterator markIterator = baseMarks.iterator();

         while(markIterator.hasNext()) {
            Object item = markIterator.next();
            Mark mark = (Mark)item;
            // Every slot receives the same base level, so all marks have one common height.
            marks.add(INSTANCE.makeMark(mark.getXDp(), base));
         }

         return (List)marks;
      }
   }
   public final List<Mark> buildMarks(double startX) {
      List<Mark> marks = (List)(new ArrayList());
      // Walks left from `startX` in 5dp steps while x stays at or above 0, making flat level-0
      // marks.
      for(double x = startX; x >= (double)0.0F; x -= 5.0) {
         marks.add(makeMark(x, 0.0));
      }

      return marks;
   }

   public final Mark makeMark(double xDp, double level) {
      // Levels above 0.08 become bars, scaled linearly to 2..24dp and rounded; for example, level
      // 0.54 gives 2 + 0.5 × 22 = 13. Anything else becomes a flat 2dp mark.
      boolean isBar = level > 0.08;
      double normalized = RangesKt.coerceIn((level - 0.08) / 0.92, (double)0.0F, (double)1.0F);
      double height = isBar ? Math.rint(2.0 + normalized * 22.0) : (double)2.0F;
      return new Mark(xDp, height, isBar);
   }

   // Bars may differ from the previous height by at most 8dp.
   public final List<Mark> limitMarkHeights(List<Mark> marks) {
      Iterable source = (Iterable)marks;
      Collection limited = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10)));
      Double previousHeight = null;

      for(Object item : source) {
         Mark mark = (Mark)item;
         // A bar may differ from the previous mark's height by at most 8dp and stays within 2..24;
         // with a previous height of 4, a 20dp bar becomes 12. The first mark is never limited.
         if (mark.isBar() && previousHeight != null) {
            double maxStep = (double)8.0F;
            double min = Math.max((double)2.0F, previousHeight - maxStep);
            double max = Math.min((double)24.0F, previousHeight + maxStep);
            double cap = RangesKt.coerceIn(mark.getHeightDp(), min, max);
            // Mask 5 keeps x and `isBar` from the original mark and replaces only the height.
            mark = Mark.copy$default(mark, (double)0.0F, cap, false, 5, (Object)null);
            previousHeight = cap;
         } else {
            // A flat mark resets the reference to its own height, so the next bar is limited
            // against 2dp.
            previousHeight = mark.getHeightDp();
         }

         limited.add(mark);
      }

      return (List)limited;
   }

   public final double markScale(double xDp, double heightDp, double widthDp, boolean isBar) {
      // Bars scale by height / 24, limited to 0.38..1, while flat marks keep 1. The edge factor is
      // the distance to the nearer side over 24, limited to 0.08..1. At x = 1, width 50 and height
      // 12 this gives 0.5 × (2 / 24) ≈ 0.042.
      double height = isBar ? Math.min((double)1.0F, Math.max(0.38, heightDp / (double)24.0F)) : (double)1.0F;
      double edge = Math.min((double)1.0F, Math.max(0.08, Math.min(xDp + (double)1.0F, widthDp - xDp - (double)1.0F) / (double)24.0F));
      return height * edge;
   }

   /**
    * Immutable mark: left x in dp, drawn height in dp, and whether it is a bar or a flat mark.
    */
   public static final class Mark {
      public final double xDp;
      public final double heightDp;
      public final boolean isBar;

      public Mark(double xDp, double heightDp, boolean isBar) {
         this.xDp = xDp;
         this.heightDp = heightDp;
         this.isBar = isBar;
      }

      // Copies the mark, keeping the fields whose bit in mask is set.
      public static Mark copy$default(Mark mark, double xDp, double heightDp, boolean isBar, int mask, Object unused) {
         double newXDp = (mask & 1) != 0 ? mark.xDp : xDp;
         double newHeightDp = (mask & 2) != 0 ? mark.heightDp : heightDp;
         boolean newIsBar = (mask & 4) != 0 ? mark.isBar : isBar;
         return mark.copy(newXDp, newHeightDp, newIsBar);
      }

      public final double component1() {
         return this.xDp;
      }

      public final double component2() {
         return this.heightDp;
      }

      public final boolean component3() {
         return this.isBar;
      }

      @NonNull
      public final Mark copy(double xDp, double heightDp, boolean isBar) {
         return new Mark(xDp, heightDp, isBar);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof Mark)) {
            return false;
         }
         Mark mark = (Mark)other;
         if (Double.compare(this.xDp, mark.xDp) != 0) {
            return false;
         }
         if (Double.compare(this.heightDp, mark.heightDp) != 0) {
            return false;
         }
         return this.isBar == mark.isBar;
      }

      public final double getXDp() {
         return this.xDp;
      }

      public final double getHeightDp() {
         return this.heightDp;
      }

      public final boolean isBar() {
         return this.isBar;
      }

      @Override
      public int hashCode() {
         int result = Double.hashCode(this.xDp) * 31;
         result = (Double.hashCode(this.heightDp) + result) * 31;
         return Boolean.hashCode(this.isBar) + result;
      }

      @Override
      @NonNull
      public String toString() {
         return ToStringHelper.appendAndBuild(new StringBuilder("Mark(xDp=").append(this.xDp).append(", heightDp=").append(this.heightDp).append(", isBar="), this.isBar,
               ')');
      }
   }
}
