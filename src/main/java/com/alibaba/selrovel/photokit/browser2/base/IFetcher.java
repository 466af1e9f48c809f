package com.alibaba.selrovel.photokit.browser2.base;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExceptionHelper;
import unnamed.KtNotNull;
import unnamed.KtNullable;
import unnamed.ResultCallback;

/**
 * Serializable, so every implementation's fields must be serializable too.
 */
public interface IFetcher extends Serializable {

    final class FetchParams {

        @KtNotNull
        public static final FetchParamsCompanion Companion = new FetchParamsCompanion(null);

        @KtNotNull
        public static final FetchParams DEFAULT = new FetchParams(null, 1, null);

        @KtNotNull
        public final LoadDirection direction;

        public FetchParams(LoadDirection direction, int mask, DefaultConstructorMarker marker) {
            // When bit 1 is set the direction argument is ignored and INIT is used.
            this((mask & 1) != 0 ? LoadDirection.INIT : direction);
        }

        public static final FetchParams defaultParams() {
            return DEFAULT;
        }

        public static FetchParams copy$default(FetchParams fetchParams, LoadDirection loadDirection, int mask, Object unused) {
            // Bit 1 keeps the receiver's direction, e.g. mask 1 with PRE still copies the old
            // value.
            if ((mask & 1) != 0) {
                loadDirection = fetchParams.direction;
            }
            return fetchParams.copy(loadDirection);
        }

        @KtNotNull
        public final LoadDirection component1() {
            return direction;
        }

        public FetchParams(@KtNotNull LoadDirection direction) {
            super();
            this.direction = direction;
        }

        public FetchParams() {
            this(null, 1, null);
        }

        @KtNotNull
        public final FetchParams copy(@KtNotNull LoadDirection direction) {
            return new FetchParams(direction);
        }

        @Override
        public boolean equals(@KtNullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof FetchParams)) {
                return false;
            }
            FetchParams fetchParams = (FetchParams) object;
            if (direction != fetchParams.direction) {
                return false;
            }
            return true;
        }

        @KtNotNull
        public final LoadDirection getDirection() {
            return direction;
        }

        @Override
        public int hashCode() {
            return direction.hashCode();
        }

        @Override
        @KtNotNull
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

            @KtNotNull
            public final FetchParams getDefault() {
                return DEFAULT;
            }
        }
    }

    enum LoadDirection {
        PRE,
        NEXT,
        INIT,
        PRE_RENDER;
    }

    void fetch(@KtNotNull FetchParams fetchParams, @KtNotNull ResultCallback<FetchResult> callback);

    final class DefaultImpls {

        public static void fetch$default(IFetcher iFetcher, FetchParams fetchParams, ResultCallback callback, int mask, Object superMarker) {
            // A non-null superMarker always throws. Otherwise bit 1 swaps in the shared DEFAULT,
            // i.e. INIT.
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
