/*
 * Models actions on a file as three subclasses of FileAction: Archive with a confirmed flag,
 * Rename with a non-null title, and Dismiss with no state. Archive and Rename hold one final field
 * each. Their equals and hashCode depend on that field alone, and copy returns a new instance
 * instead of changing the old one. The copyWithDefaults helpers take a bit mask in which bit 1
 * means keep the existing field and ignore the passed one.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ObjectEquality;
import unnamed.StringAppender;
import unnamed.ToStringHelper;

public abstract class FileAction {
    /**
     * Holds no state. Each of its constructors ends in the empty no-arg one.
     */
    @NonNull public static final Companion companion = new Companion(0);

    public static final class Archive extends FileAction {
        @NonNull public static final ArchiveCompanion archiveCompanion = new ArchiveCompanion(0);
        /**
         * Final, so an Archive never changes after construction. Use copy to get a different flag.
         */
        public final boolean confirmed;

        public Archive(boolean z) {
            super(0);
            this.confirmed = z;
        }

        /**
         * Bit 1 of mask picks the source. With mask 1 the passed z is replaced by
         * archive.confirmed. With mask 0 the passed z is kept. The last argument is never read.
         */
        public static Archive copyWithDefaults(Archive archive, boolean z, int mask, Object unused) {
            if ((mask & 1) != 0) {
                z = archive.confirmed;
            }
            archive.getClass();
            return new Archive(z);
        }

        public final boolean component1() {
            return this.confirmed;
        }

        @NonNull public final Archive copy(boolean z) {
            return new Archive(z);
        }

        public final boolean getConfirmed() {
            return this.confirmed;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Archive)) {
                return false;
            }
            // Only the flag counts, so two separate Archive(true) objects are equal and hash alike
            // through Boolean.hashCode.
            return this.confirmed == ((Archive) obj).confirmed;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.confirmed);
        }

        @Override // java.lang.Object
        @NonNull public String toString() {
            return StringAppender.appendAndClose(new StringBuilder("Archive(confirmed="), this.confirmed, ')');
        }

        public static final class ArchiveCompanion {
            public ArchiveCompanion() {
            }

            public ArchiveCompanion(int mask) {
                this();
            }

            public ArchiveCompanion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(int mask) {
            this();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final class Dismiss extends FileAction {
        /**
         * Dismiss does not override equals, so two instances are equal only when they are the same
         * object. Using this shared INSTANCE keeps comparisons consistent.
         */
        @NonNull public static final Dismiss INSTANCE = new Dismiss(0);

        public Dismiss() {
            super(0);
        }

        public Dismiss(int mask) {
            this();
        }
    }

    public static final class Rename extends FileAction {
        @NonNull public static final RenameCompanion renameCompanion = new RenameCompanion(0);

        @NonNull public final String title;

        public Rename(@NonNull String str) {
            super(0);
            // getClass() throws a NullPointerException for a null title. This is why title is
            // never null and hashCode can call title.hashCode() without a check.
            str.getClass();
            this.title = str;
        }

        /**
         * Same mask rule as Archive: bit 1 set keeps rename.title. The result goes through copy,
         * which null-checks the string again.
         */
        public static Rename copyWithDefaults(Rename rename, String str, int mask, Object unused) {
            if ((mask & 1) != 0) {
                str = rename.title;
            }
            return rename.copy(str);
        }

        @NonNull public final String component1() {
            return this.title;
        }

        @NonNull public final Rename copy(@NonNull String str) {
            str.getClass();
            return new Rename(str);
        }

        @NonNull public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Rename)) {
                return false;
            }
            // Equality and hashCode both rest on title alone, so two Renames with equal titles are
            // interchangeable in sets and maps.
            return ObjectEquality.areEqual(this.title, ((Rename) obj).title);
        }

        @Override
        public int hashCode() {
            return this.title.hashCode();
        }

        @Override // java.lang.Object
        @NonNull public String toString() {
            return ToStringHelper.appendAndClose(new StringBuilder("Rename(title="), this.title, ')');
        }

        public static final class RenameCompanion {
            public RenameCompanion() {
            }

            public RenameCompanion(int mask) {
                this();
            }

            public RenameCompanion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public FileAction() {
    }

    /**
     * The marker argument is ignored. This overload does nothing beyond the superclass
     * construction.
     */
    public FileAction(DefaultConstructorMarker constructorMarker) {
    }

    /**
     * The int argument is ignored, and the call simply chains to the no-arg constructor.
     */
    public FileAction(int mask) {
        this();
    }
}
