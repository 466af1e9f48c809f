/*
 * Tracks the merged runs of cached spans for one cache key in a TreeSet ordered by start. When a
 * span arrives it is joined with any run it touches, and when a span goes the run holding it is
 * split. Each run also carries an index into the chunkIndex arrays, found by binary search of
 * chunkIndex.c on the run's end. getSeekPositionMs finds the run holding a position and
 * interpolates a millisecond value from that run's end, or returns -2 or -1. The callbacks,
 * lookups and initial fill all synchronize on this, and that lock also guards the reused
 * lookupRegion.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.extractor.b;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

@Keep
public final class CachedRegionTracker implements Cache.a_2 {
   public static final int NOT_CACHED = -1;
   public static final int END_OF_CACHE = -2;
   public static final String TAG = "CachedRegionTracker";
   public final Cache cache;
   public final String cacheKey;
   public final b chunkIndex;
   public final TreeSet<Region2> regions;
   public final Region2 lookupRegion;

   public CachedRegionTracker(Cache cache, String cacheKey, b chunkIndex) {
      this.cache = cache;
      this.cacheKey = cacheKey;
      this.chunkIndex = chunkIndex;
      this.regions = new TreeSet<>();
      // Reused probe for floor lookups; only its start is changed, so it is only touched while
      // holding the lock.
      this.lookupRegion = new Region2(0L, 0L);
      synchronized (this) {
         // Spans from cache.b are walked in descending order, and addSpan merges touching runs
         // whichever side they arrive on.
         Iterator<SortableItem> iterator = cache.b(cacheKey, this).descendingIterator();
         while (iterator.hasNext()) {
            this.addSpan(iterator.next());
         }
      }
   }

   // A span was added to the cache.
   @Override
   public synchronized void a(Cache cache, SortableItem span) {
      this.addSpan(span);
   }

   // A span was replaced by a newer one; nothing to update.
   @Override
   public void c(Cache cache, SortableItem oldSpan, SortableItem newSpan) {
   }

   // A span was removed from the cache.
   @Override
   public synchronized void e(Cache cache, SortableItem span) {
      // Region covering exactly the removed bytes; floor gives the run starting at or before it,
      // which is taken as the run that contains it.
      Region2 fullyRemovedRegion = new Region2(span.position, span.position + span.length);
      Region2 overlappingRegion = this.regions.floor(fullyRemovedRegion);
      if (overlappingRegion == null) {
         Logger2.warn("CachedRegionTracker", "Removed a span we were not aware of");
      } else {
         // The run is dropped and up to two remainders are added back; e.g. run [0,100) minus span
         // [40,60) leaves [0,40) and [60,100), and a span equal to the whole run leaves none.
         this.regions.remove(overlappingRegion);
         Region2 remainder;
         Region2 remainder2;
         if (overlappingRegion.start < fullyRemovedRegion.start) {
            remainder = new Region2(overlappingRegion.start, fullyRemovedRegion.start);
            // The left remainder's end moved, so its index is recomputed: binarySearch returns
            // -(insertion point)-1 when the value is absent, so -r-2 is the entry just below; e.g.
            // c = {0,50,100} and end 40 give -2, hence 0, and an end below every entry gives -1,
            // which getSeekPositionMs treats as not cached.
            int startFullChunkIndex = Arrays.binarySearch(this.chunkIndex.c, remainder.end);
            remainder.index = startFullChunkIndex < 0 ? -startFullChunkIndex - 2 : startFullChunkIndex;
            this.regions.add(remainder);
         }

         if (overlappingRegion.end > fullyRemovedRegion.end) {
            remainder2 = new Region2(fullyRemovedRegion.end, overlappingRegion.end);
            // The right remainder keeps the old end, so the old index still applies.
            remainder2.index = overlappingRegion.index;
            this.regions.add(remainder2);
         }

      }
   }

   /**
    * Returns -2 when the run holding position reaches the end of the last indexed entry, and -1
    * when no run holds position or its index is -1; otherwise it returns an interpolated value.
    */
   public int getSeekPositionMs(long position) {
      synchronized (this) {
         // compareTo reads only start, so this probe finds the run starting at or before position;
         // a position equal to a run's end still counts as inside it.
         this.lookupRegion.start = position;
         Region2 floorRegion = this.regions.floor(this.lookupRegion);
         if (floorRegion != null && position <= floorRegion.end && floorRegion.index != -1) {
            // Index a - 1 is the last entry, and a run ending at c plus b of that entry counts as
            // cached to the end.
            if (floorRegion.index == this.chunkIndex.a - 1 && floorRegion.end == this.chunkIndex.c[floorRegion.index] + this.chunkIndex.b[floorRegion.index]) {
               return -2;
            }

            long duration = this.chunkIndex.d[floorRegion.index];
            long offset = this.chunkIndex.c[floorRegion.index];
            long size = this.chunkIndex.b[floorRegion.index];
            // d is scaled by how far the run's end has got into the entry (end minus c, over b), e
            // is added, and the sum is divided by 1000 and cast to int; e.g. d=2000000, c=1000,
            // b=1000, end=1500 and e=4000000 give (1000000 + 4000000) / 1000 = 5000.
            return (int)((duration * (floorRegion.end - offset) / size + this.chunkIndex.e[floorRegion.index]) / 1000L);
         }

         return -1;
      }
   }

   /**
    * Handles three cases: the span touches the next run, it touches only the previous run, or it
    * touches neither.
    */
   public final void addSpan(SortableItem span) {
      Region2 spanRegion = new Region2(span.position, span.position + span.length);
      Region2 floorRegion = this.regions.floor(spanRegion);
      Region2 ceilingRegion = this.regions.ceiling(spanRegion);
      boolean floorConnects = this.isAdjacent(floorRegion, spanRegion);
      // When it touches the next run, the merged run takes the next run's end and index together,
      // because the index follows the end, and the next run is removed; e.g. [0,10), span [10,20)
      // and [20,30) become [0,30).
      if (this.isAdjacent(spanRegion, ceilingRegion)) {
         if (floorConnects) {
            floorRegion.end = ceilingRegion.end;
            floorRegion.index = ceilingRegion.index;
         } else {
            spanRegion.end = ceilingRegion.end;
            spanRegion.index = ceilingRegion.index;
            this.regions.add(spanRegion);
         }

         this.regions.remove(ceilingRegion);
      } else if (floorConnects) {
         // Only the previous run grows, so its index is walked forward while the next entry of c
         // is at or below the new end, stopping at a - 1.
         floorRegion.end = spanRegion.end;
         int index = floorRegion.index;

         while(index < this.chunkIndex.a - 1 && this.chunkIndex.c[index + 1] <= floorRegion.end) {
            ++index;
         }

         floorRegion.index = index;
      } else {
         // A standalone run gets its index by binary search on its end, with the same -r-2 rule as
         // in removal.
         int endFullChunkIndex = Arrays.binarySearch(this.chunkIndex.c, spanRegion.end);
         spanRegion.index = endFullChunkIndex < 0 ? -endFullChunkIndex - 2 : endFullChunkIndex;
         this.regions.add(spanRegion);
      }

   }

   /**
    * Runs touch only when the first ends exactly where the second starts; a null on either side
    * never touches.
    */
   public final boolean isAdjacent(@Nullable Region2 region1, @Nullable Region2 region2) {
      return region1 != null && region2 != null && region1.end == region2.start;
   }

   public void release() {
      this.cache.k(this.cacheKey, this);
   }

   /**
    * Mutable run of bytes with its index; ordering, and so identity inside the TreeSet, uses start
    * only, which is why merges can change end and index in place without disturbing the set order.
    */
   public static class Region2 implements Comparable<Region2> {
      public int index;
      public long start;
      public long end;

      public Region2(long start, long end) {
         this.start = start;
         this.end = end;
      }

      @Override
      public int compareTo(Region2 other) {
         return Long.compare(this.start, other.start);
      }
   }
}
