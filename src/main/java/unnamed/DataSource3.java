/*
 * Says where data comes from, as one of three kinds: none, a remote url, or a LinkResult
 * reference. RemoteSource and BarnSource are immutable holders of one field with value equality on
 * it and copy helpers; EmptySource holds nothing and keeps identity equality.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 数据来源.
 *
 * @see EmptySource
 * @see RemoteSource
 * @see BarnSource
 */
public interface DataSource3 {

    /**
     * 无数据来源.
     */
    static final class EmptySource implements DataSource3 {
        /**
         * Shared instance; the constructor is public and equals is not overridden, so any other
         * EmptySource is not equal to this one.
         */
        @NonNull
        public static final EmptySource DEFAULT_INSTANCE = new EmptySource();

        public EmptySource() {
        }
    }

    /**
     * 远程数据来源.
     */
    static final class RemoteSource implements DataSource3 {
        /**
         * 远程图片url.
         */
        @NonNull
        public final String url;

        public RemoteSource(@NonNull String url) {
            this.url = url;
        }

        /**
         * Bit 1 of mask keeps the current url and ignores the argument; mask 0 uses the argument.
         * The last parameter is never read.
         */
        public static RemoteSource copy$default(RemoteSource source, String url, int mask, Object unused) {
            return source.copy((mask & 1) != 0 ? source.url : url);
        }

        @NonNull
        public final String component1() {
            return url;
        }

        @NonNull
        public final RemoteSource copy(@NonNull String url) {
            return new RemoteSource(url);
        }

        @NonNull
        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RemoteSource)) {
                return false;
            }
            RemoteSource other = (RemoteSource) o;
            // Equal only to another RemoteSource whose url EqualityUtils.areEqual accepts; the
            // class of the other object must match by instanceof.
            if (!EqualityUtils.areEqual(url, other.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Relies on url being non-null as annotated; a null url throws NullPointerException
            // here.
            return url.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Remote(url=" + url + ')';
        }
    }

    /**
     * Barn数据来源.
     */
    static final class BarnSource implements DataSource3 {
        /**
         * 图片参考对象.
         */
        @NonNull
        public final LinkResult reference;

        public BarnSource(@NonNull LinkResult reference) {
            this.reference = reference;
        }

        public static BarnSource copy$default(BarnSource source, LinkResult reference, int mask, Object unused) {
            // Same mask rule as RemoteSource.copy$default: bit 1 keeps the existing reference.
            return source.copy((mask & 1) != 0 ? source.reference : reference);
        }

        @NonNull
        public final LinkResult component1() {
            return reference;
        }

        @NonNull
        public final BarnSource copy(@NonNull LinkResult reference) {
            return new BarnSource(reference);
        }

        @NonNull
        public final LinkResult getReference() {
            return reference;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BarnSource)) {
                return false;
            }
            BarnSource other = (BarnSource) o;
            // Equality depends only on reference; hashCode uses reference.hashCode, so both must
            // agree for LinkResult.
            if (!EqualityUtils.areEqual(reference, other.reference)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return reference.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Barn(reference=" + reference + ")";
        }
    }
}
