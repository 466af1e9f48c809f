/*
 * Compares two list selections by destination. AllRecordings and Favorites are singletons and
 * match only themselves by reference. Two Tag selections match when their tag ids are equal, with
 * null equal to null via Intrinsics.areEqual. Any mixed pair, such as a Tag against Favorites,
 * yields false.
 */
package com.obtaren.qwnote.saas.home;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;

public final class SlideFragmentKt {
    public static final boolean isSameSlideDestination(@NonNull MinutesHomeListSelection from, @NonNull MinutesHomeListSelection to) {
        from.getClass();
        to.getClass();
        final MinutesHomeListSelection.AllRecordings instances = MinutesHomeListSelection.AllRecordings.INSTANCE;
        if (from == instances) {
            final boolean sameRecordings = to == instances;
            return sameRecordings;
        }

         {
            final MinutesHomeListSelection.Favorites instances2 = MinutesHomeListSelection.Favorites.INSTANCE;
            if (from == instances2) {
                final boolean sameFavorites = to == instances2;
                return sameFavorites;
            }
        }

         {
            // Reached only when from is neither singleton, so a Tag on one side and a singleton on
            // the other ends in false below.
            final boolean fromTag = from instanceof MinutesHomeListSelection.Tag;
            if (fromTag && to instanceof MinutesHomeListSelection.Tag) {
                return Intrinsics.areEqual(((MinutesHomeListSelection.Tag) from).getTagId(), ((MinutesHomeListSelection.Tag) to).getTagId());
            }
        }

        return false;
    }
}
