/*
 * Declares a serializable source that fetches results for a load direction and reports a
 * FetchResult through a ResultCallback. FetchParams is an immutable value wrapping one
 * LoadDirection, with Kotlin data-class helpers (copy, component1, equals, hashCode). DEFAULT,
 * returned by both defaultParams and the companion's getDefault, is one shared INIT instance.
 * DefaultImpls.fetch$default supplies those default params when the caller leaves them out.
 */
package com.alibaba.selrovel.photokit.browser2.base;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback;

public interface IFetcher extends Serializable {

    final class FetchParams {

        @NonNull
        public static final FetchParamsCompanion Companion = new FetchParamsCompanion(null);

        @NonNull
        public static final FetchParams DEFAULT = new FetchParams(null, 1, null);

        @NonNull
        public final LoadDirection direction;

        public FetchParams(LoadDirection direction, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of the mask replaces the argument with INIT. For example, (null, 1, null)
            // yields INIT and the null is never stored.
            this((mask & 1) != 0 ? LoadDirection.INIT : direction);
        }

        public static final FetchParams defaultParams() {
            return DEFAULT;
        }

        public static FetchParams copy$default(FetchParams fetchParams, LoadDirection loadDirection, int mask, Object unused) {
            // A set bit 1 keeps the source's direction; with mask 0 the given direction is used.
            if ((mask & 1) != 0) {
                loadDirection = fetchParams.direction;
            }
            return fetchParams.copy(loadDirection);
        }

        @NonNull
        public final LoadDirection component1() {
            return direction;
        }

        public FetchParams(@NonNull LoadDirection direction) {
            super();
            this.direction = direction;
        }

        public FetchParams() {
            // Goes through the mask constructor with bit 1 set, giving direction INIT.
            this(null, 1, null);
        }

        @NonNull
        public final FetchParams copy(@NonNull LoadDirection direction) {
            return new FetchParams(direction);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof FetchParams)) {
                return false;
            }
            FetchParams fetchParams = (FetchParams) object;
            // Enum constants are compared by identity; direction is the only field, so this alone
            // decides equality.
            if (direction != fetchParams.direction) {
                return false;
            }
            return true;
        }

        @NonNull
        public final LoadDirection getDirection() {
            return direction;
        }

        @Override
        public int hashCode() {
            // Uses only direction, matching equals.
            return direction.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "FetchParams(direction=" + direction + ')';
        }

        public static final class FetchParamsCompanion {

            public FetchParamsCompanion() {
                super();
            }

            public FetchParamsCompanion(DefaultConstructorMarker marker) {
                this();
            }

            public FetchParamsCompanion(int unused) {
                this();
            }

            @NonNull
            public final FetchParams getDefault() {
                return DEFAULT;
            }
        }
    }

    /**
     * INIT is the direction used whenever FetchParams falls back to its default.
     */
    enum LoadDirection {
        PRE,
        NEXT,
        INIT,
        PRE_RENDER;
    }

    void fetch(@NonNull FetchParams fetchParams, @NonNull ResultCallback<FetchResult> callback);

    final class DefaultImpls {

        public static void fetch$default(IFetcher iFetcher, FetchParams fetchParams, ResultCallback callback, int mask, Object superMarker) {
            // A non-null superMarker makes ExceptionHelper report an unsupported call and no fetch
            // happens. Otherwise bit 1 of the mask swaps in the shared INIT params before
            // delegating.
            if (superMarker != null) {
                ExceptionHelper.throwUnsupported("Super calls with default arguments not supported in this target, function: fetch");
            } else {
                if ((mask & 1) != 0) {
                    fetchParams = FetchParams.Companion.getDefault();
                }
                iFetcher.fetch(fetchParams, callback);
            }
        }
    }
}
