/*
 * Models an account as one of two kinds: Enterprise, holding a display name and an organization
 * id, and Personal, holding only a display name. Each kind is an immutable value whose equals,
 * hashCode and toString are built from its fields. To change a value, copy builds a new instance.
 * copy$default fills in any argument flagged in a bit mask from the receiver before delegating to
 * copy. Every constructor and copy call checks its strings with getClass, so a null fails with
 * NullPointerException before any object exists. The Companion objects hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringAppender;

/**
 * Callers tell the kinds apart with instanceof. The marker and int constructors below only forward
 * to the no-argument one.
 */
public abstract class AccountType {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Enterprise extends AccountType {

        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String displayName;
        @NonNull
        public final String organizationId;

        /**
         * Bit 0 of the mask keeps the current display name and bit 1 keeps the current
         * organization id. For example, mask 2 with str "Ops" yields display name "Ops" and the
         * receiver's organization id. Mask 3 ignores both passed strings. The trailing Object
         * argument is never read.
         */
        public static Enterprise copy$default(Enterprise enterprise, String str, String str2, int i, Object obj) {
            if ((i & 1) != 0) {
                str = enterprise.displayName;
            }
            if ((i & 2) != 0) {
                str2 = enterprise.organizationId;
            }
            return enterprise.copy(str, str2);
        }

        @NonNull
        public final String component1() {
            return this.displayName;
        }

        @NonNull
        public final String component2() {
            return this.organizationId;
        }

        @NonNull
        public final Enterprise copy(@NonNull String str, @NonNull String str2) {
            // Both checks run before construction, so a null argument throws and no partial copy
            // is made.
            str.getClass();
            str2.getClass();
            return new Enterprise(str, str2);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // A Personal with the same display name still fails this instanceof test, so values of
            // different kinds are never equal.
            if (!(obj instanceof Enterprise)) {
                return false;
            }
            Enterprise enterprise = (Enterprise) obj;
            return Equality.areEqual(this.displayName, enterprise.displayName) && Equality.areEqual(this.organizationId, enterprise.organizationId);
        }

        @Override
        public int hashCode() {
            // Computed as 31 times the display name's hash plus the organization id's hash. Hashes
            // of 1 and 2 give 33, and swapping them gives 63. Overflow wraps silently.
            return this.organizationId.hashCode() + (this.displayName.hashCode() * 31);
        }

        @Override
        @NonNull
        public String toString() {
            // The text is appended field by field and closed with ')' by StringAppender.
            StringBuilder sb2 = new StringBuilder("Enterprise(displayName=");
            sb2.append(this.displayName);
            sb2.append(", organizationId=");
            return StringAppender.appendStringAndChar(sb2, this.organizationId, ')');
        }

        public Enterprise(@NonNull String str, @NonNull String str2) {
            // super(0) goes through the int constructor of AccountType, which ignores its
            // argument.
            super(0);
            // The null checks come before the assignments, so a final field can never end up
            // holding null.
            str.getClass();
            str2.getClass();
            this.displayName = str;
            this.organizationId = str2;
        }

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        @NonNull
        public final String getOrganizationId() {
            return this.organizationId;
        }

        /**
         * Holds no members. All three constructors end in the no-argument one, and the int and
         * marker values are discarded.
         */
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int i) {
                this();
            }
        }
    }

    public static final class Personal extends AccountType {

        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String displayName;

        /**
         * Only bit 0 matters: when it is set, the passed str is replaced by the receiver's display
         * name.
         */
        public static Personal copy$default(Personal personal, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = personal.displayName;
            }
            return personal.copy(str);
        }

        @NonNull
        public final String component1() {
            return this.displayName;
        }

        @NonNull
        public final Personal copy(@NonNull String str) {
            str.getClass();
            return new Personal(str);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Personal)) {
                return false;
            }
            // Equality rests on the display name alone, so two Personal objects with the same name
            // are interchangeable.
            return Equality.areEqual(this.displayName, ((Personal) obj).displayName);
        }

        @Override
        public int hashCode() {
            // This matches equals, because it uses the same single field.
            return this.displayName.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.appendStringAndChar(new StringBuilder("Personal(displayName="), this.displayName, ')');
        }

        public Personal(@NonNull String str) {
            super(0);
            // The null check precedes the field store, just as in Enterprise.
            str.getClass();
            this.displayName = str;
        }

        @NonNull
        public final String getDisplayName() {
            return this.displayName;
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int i) {
                this();
            }
        }
    }

    public AccountType() {
    }

    public AccountType(DefaultConstructorMarker marker) {
        this();
    }

    public AccountType(int i) {
        this();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
