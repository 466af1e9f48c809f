/*
 * Combines several SequenceableLoader children into one loader, each child wrapped in a
 * ChildPeriod together with a list of integer types. Most calls fan out to every child: a() is
 * true when any child's a() is true, h() takes the smallest child value other than Long.MIN_VALUE,
 * and reevaluateBuffer goes to each child. d() prefers the minimum over children whose types
 * include 1, 2 or 4, and keeps it in cachedPositionUs for later calls. continueLoading keeps
 * driving the children that sit at the overall h() value, or at or below loadingInfo.a, until a
 * full pass makes no progress.
 */
package unnamed;

import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.SequenceableLoader;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

@Keep
public final class CompositeMediaPeriod implements SequenceableLoader {
    /**
     * Starts as the sentinel -9223372036854775807 (one above Long.MIN_VALUE); d() overwrites it
     * whenever a child with type 1, 2 or 4 gives a value.
     */
    public long cachedPositionUs;
    public final ImmutableList<CompositeMediaPeriod.ChildPeriod> periods;

    /**
     * Forwards every SequenceableLoader call to the wrapped loader unchanged, adding only the type
     * list that the outer d() filters on.
     */
    public static final class ChildPeriod implements SequenceableLoader {
        public final ImmutableList<Integer> allowedTypes;
        public final SequenceableLoader period;

        public ChildPeriod(SequenceableLoader loader, List<Integer> list) {
            this.period = loader;
            // ImmutableList.copyOf takes a snapshot, so later changes to the caller's list do not
            // affect filtering; a null element makes it throw.
            this.allowedTypes = ImmutableList.copyOf(list);
        }

        @Override // androidx.media3.exoplayer.source.SequenceableLoader
        public boolean a() {
            return this.period.a();
        }

        public ImmutableList<Integer> getAllowedTypes() {
            return this.allowedTypes;
        }

        @Override // androidx.media3.exoplayer.source.SequenceableLoader
        public long d() {
            return this.period.d();
        }

        @Override // androidx.media3.exoplayer.source.SequenceableLoader
        public void reevaluateBuffer(long positionUs) {
            this.period.reevaluateBuffer(positionUs);
        }

        @Override // androidx.media3.exoplayer.source.SequenceableLoader
        public boolean continueLoading(LoadingInfo loadingInfo) {
            return this.period.continueLoading(loadingInfo);
        }

        @Override // androidx.media3.exoplayer.source.SequenceableLoader
        public long h() {
            return this.period.h();
        }
    }

    @Deprecated
    public CompositeMediaPeriod(SequenceableLoader[] loaders) {
        // Gives every child the type list [-1], which holds none of 1, 2 or 4, so d() never uses
        // the typed minimum and returns the overall one.
        this(ImmutableList.copyOf(loaders), Collections.nCopies(loaders.length, ImmutableList.of(-1)));
    }

    @Override // androidx.media3.exoplayer.source.SequenceableLoader
    public boolean a() {
        for (int i = 0; i < this.periods.size(); i++) {
            if (((CompositeMediaPeriod.ChildPeriod) this.periods.get(i)).a()) {
                return true;
            }
        }
        return false;
    }

    @Override // androidx.media3.exoplayer.source.SequenceableLoader
    public long d() {
        // Long.MAX_VALUE means no candidate yet; children reporting Long.MIN_VALUE are left out of
        // both minima.
        long minTrackPositionUs = Long.MAX_VALUE;
        long minAnyPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < this.periods.size(); i++) {
            CompositeMediaPeriod.ChildPeriod childPeriod = (CompositeMediaPeriod.ChildPeriod) this.periods.get(i);
            long bufferedPositionUs = childPeriod.d();
            if ((childPeriod.getAllowedTypes().contains(1) || childPeriod.getAllowedTypes().contains(2) || childPeriod.getAllowedTypes().contains(4)) && bufferedPositionUs != Long.MIN_VALUE) {
                minTrackPositionUs = Math.min(minTrackPositionUs, bufferedPositionUs);
            }
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minAnyPositionUs = Math.min(minAnyPositionUs, bufferedPositionUs);
            }
        }
        // Example: child A with types [1] reports 5000 and child B with types [-1] reports 3000;
        // the result is 5000, not 3000, and 5000 is cached.
        if (minTrackPositionUs != Long.MAX_VALUE) {
            this.cachedPositionUs = minTrackPositionUs;
            return minTrackPositionUs;
        }
        // No typed child has a value but another child does, so a cached typed minimum wins: if A
        // then reports Long.MIN_VALUE, the result stays 5000 instead of B's 3000.
        if (minAnyPositionUs != Long.MAX_VALUE) {
            long cached = this.cachedPositionUs;
            return cached != -9223372036854775807L ? cached : minAnyPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override // androidx.media3.exoplayer.source.SequenceableLoader
    public void reevaluateBuffer(long positionUs) {
        for (int i = 0; i < this.periods.size(); i++) {
            ((CompositeMediaPeriod.ChildPeriod) this.periods.get(i)).reevaluateBuffer(positionUs);
        }
    }

    @Override // androidx.media3.exoplayer.source.SequenceableLoader
    public boolean continueLoading(LoadingInfo loadingInfo) {
        boolean madeProgressThisPass;
        boolean madeProgress = false;
        do {
            // Recomputed each pass because loading in the previous pass can move the children's
            // values.
            long nextLoadPositionUs = h();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            madeProgressThisPass = false;
            for (int i = 0; i < this.periods.size(); i++) {
                SequenceableLoader loader = ((CompositeMediaPeriod.ChildPeriod) this.periods.get(i)).period;
                long childNextLoadPositionUs = loader.h();
                // Example: children at 1000 and 2000 with loadingInfo.a 1500 drive only the first,
                // which matches the minimum; with loadingInfo.a 2000 both are driven.
                boolean isBehind = childNextLoadPositionUs != Long.MIN_VALUE && childNextLoadPositionUs <= loadingInfo.a;
                if (childNextLoadPositionUs == nextLoadPositionUs || isBehind) {
                    madeProgressThisPass |= ((CompositeMediaPeriod.ChildPeriod) this.periods.get(i)).continueLoading(loadingInfo);
                }
            }
            // The loop repeats while any child reported progress in this pass; the return value
            // says whether any pass did.
            madeProgress |= madeProgressThisPass;
        } while (madeProgressThisPass);
        return madeProgress;
    }

    @Override // androidx.media3.exoplayer.source.SequenceableLoader
    public long h() {
        long minPositionUs = Long.MAX_VALUE;
        for (int i = 0; i < this.periods.size(); i++) {
            long nextLoadPositionUs = ((CompositeMediaPeriod.ChildPeriod) this.periods.get(i)).h();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, nextLoadPositionUs);
            }
        }
        return minPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : minPositionUs;
    }

    public CompositeMediaPeriod(List<? extends SequenceableLoader> list, List<List<Integer>> list2) {
        ImmutableList.Builder builder = ImmutableList.builder();
        // Children are paired by index, so lists of different length throw
        // IllegalArgumentException.
        Preconditions.checkArgument(list.size() == list2.size());
        for (int i = 0; i < list.size(); i++) {
            builder.add(new CompositeMediaPeriod.ChildPeriod(list.get(i), list2.get(i)));
        }
        this.periods = builder.build();
        this.cachedPositionUs = -9223372036854775807L;
    }
}
