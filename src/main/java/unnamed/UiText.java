/*
 * Models display text as one of two subtypes: Text2 carries a literal string, and Localized
 * carries a key plus an optional port name. Each subtype has Kotlin data-class members, namely
 * copy, a mask-driven copy_default and value-based equals, hashCode and toString, plus a second
 * getter for each field. The three base constructors do nothing and differ only in signature; both
 * subtypes call the int one.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiText {

    public UiText() {

    }

    /**
     * The marker is not read.
     */
    public UiText(DefaultConstructorMarker marker) {

    }

    public UiText(int unused) {

    }

    /**
     * Plain text.
     */
    public static final class Text2 extends UiText {

        @NonNull
        public final String value;

        /**
         * value is marked NonNull, and hashCode dereferences it without a null check.
         */
        public Text2(@NonNull String value) {
            super(0);
            this.value = value;
        }

        @NonNull
        public final String getValue() {
            return this.value;
        }

        @NonNull
        public final Text2 copy(@NonNull String value) {
            return new Text2(value);
        }

        /**
         * Bit 1 of mask keeps the current value and ignores the argument; marker is not read.
         */
        public static Text2 copy_default(Text2 aThis, String value, int mask, Object marker) {
            return aThis.copy((mask & 1) != 0 ? aThis.value : value);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder aSB = new StringBuilder();
            aSB.append("Text(value=");
            aSB.append(this.value);
            aSB.append(')');
            return aSB.toString();
        }

        @Override
        public int hashCode() {
            // Delegating to the string's hash keeps equal Text2 instances hashing alike, as equals
            // compares only value.
            return this.value.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object aObject) {
            // A Text2 is only equal to another Text2, never to a Localized, even with the same
            // string.
            if (this != aObject) {
                if (!(aObject instanceof Text2)) {
                    return false;
                }
                Text2 aText = (Text2) aObject;
                return EqualityUtils.areEqual(this.value, aText.value);
            }
            return true;
        }

        /**
         * Returns the same field as getValue.
         */
        @NonNull
        public final String getValueText() {
            return this.value;
        }
    }

    /**
     * Localized text.
     */
    public static final class Localized extends UiText {

        /**
         * key is required and port is optional, so hashCode and equals treat a null port as a real
         * value.
         */
        @NonNull
        public final String key;
        @Nullable
        public final String port;

        public Localized(@NonNull String localizedKey, @Nullable String portName) {
            super(0);
            this.key = localizedKey;
            this.port = portName;
        }

        @NonNull
        public final String getKey() {
            return this.key;
        }

        @Nullable
        public final String getPort() {
            return this.port;
        }

        @NonNull
        public final Localized copy(@NonNull String localizedKey, @Nullable String portName) {
            return new Localized(localizedKey, portName);
        }

        public static Localized copy_default(Localized aThis, String localizedKey, String portName, int mask, Object marker) {
            // Bit 1 keeps the current key and bit 2 the current port: mask 2 takes a new key and
            // keeps the port.
            return aThis.copy((mask & 1) != 0 ? aThis.key : localizedKey, (mask & 2) != 0 ? aThis.port : portName);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder aSB = new StringBuilder();
            aSB.append("Localized(key=");
            aSB.append(this.key);
            aSB.append(", port=");
            aSB.append(this.port);
            aSB.append(')');
            return aSB.toString();
        }

        @Override
        public int hashCode() {
            int result = this.key.hashCode();
            String aPort = this.port;
            // A null port adds 0, so Localized("k", null) hashes to "k".hashCode() * 31.
            result = result * 31 + (aPort == null ? 0 : aPort.hashCode());
            return result;
        }

        @Override
        public boolean equals(@Nullable Object aObject) {
            if (this != aObject) {
                if (!(aObject instanceof Localized)) {
                    return false;
                }
                Localized aText = (Localized) aObject;
                // Both key and port must match, and the two ports are compared even when they are
                // null.
                if (!EqualityUtils.areEqual(this.key, aText.key)) {
                    return false;
                }
                if (!EqualityUtils.areEqual(this.port, aText.port)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * getLocalizedKey and getPortName return the same fields as getKey and getPort.
         */
        @NonNull
        public final String getLocalizedKey() {
            return this.key;
        }

        @Nullable
        public final String getPortName() {
            return this.port;
        }
    }
}
