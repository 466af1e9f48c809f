/*
 * Calling this body directly throws through Intrinsics.throwUndefinedForReified and never returns
 * a creator.
 */
package unnamed;

import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableCreators {
    public static final <T extends Parcelable> Parcelable.Creator<T> createParcelableCreator() {
        Intrinsics.throwUndefinedForReified();
        throw null;
    }
}
