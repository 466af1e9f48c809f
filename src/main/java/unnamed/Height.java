/*
 * Closed set of height descriptions: a numeric value in dp, a JSON message string, and two
 * stateless cases, Blank and Empty. Each case extends the abstract Height, so a caller tells them
 * apart with instanceof checks. HeightValue and Message2 are value classes with copy, equals,
 * hashCode and toString built on their single field. Blank and Empty override none of these, so
 * they compare by identity and callers should use their INSTANCE singletons.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Height {
    public Height() {
    }

    public Height(DefaultConstructorMarker mDefaultConstructorMarker) {
        this();
    }

    public Height(int i) {
    }

    public static final class HeightValue extends Height {
        public final double dp;

        /**
         * Flag bit 1 keeps the existing dp and ignores the passed one; the Object argument is
         * unused. Example: copy(h, 5.0, 1, null) returns a copy of h's dp.
         */
        public static HeightValue copy(HeightValue mHeightValue, double dp, int flag, Object o) {
            return mHeightValue.copy((flag & 1) != 0 ? mHeightValue.dp : dp);
        }

        public HeightValue(double dp) {
            super(0);

            this.dp = dp;
        }


        public final double getDp() {
            return this.dp;
        }

        @NonNull
        public final HeightValue copy(double dp) {
            return new HeightValue(dp);
        }

        public final double component1() {

            return this.dp;

        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other)
                return true;
            if (!(other instanceof HeightValue))
                return false;
            HeightValue mHeightValue = (HeightValue) other;
            // Double.compare, not ==, so NaN equals NaN while 0.0 and -0.0 differ; hashCode uses
            // Double.hashCode to stay consistent with this.
            return Double.compare(this.dp, mHeightValue.dp) == 0;

        }

        @Override
        public int hashCode() {
            return Double.hashCode(this.dp);
        }

        @Override
        @NonNull
        public String toString() {
            return "Height(dp=" + this.dp + ")";
        }
    }

    public static final class Message2 extends Height {
        @NonNull
        public final String json;

        /**
         * Flag bit 1 keeps the existing json instead of the passed string; the Object argument is
         * unused.
         */
        public static Message2 copy(Message2 mMessage2, String json, int flag, Object o) {
            return mMessage2.copy((flag & 1) != 0 ? mMessage2.json : json);
        }

        public Message2(@NonNull String json) {
            super(0);
            this.json = json;
        }

        @NonNull
        public final String getJson() {
            return this.json;

        }

        @NonNull
        public final Message2 copy(@NonNull String json) {
            return new Message2(json);
        }

        @NonNull
        public final String component1() {

            return this.json;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other)
                return true;
            if (!(other instanceof Message2))
                return false;
            Message2 message2 = (Message2) other;
            return Intrinsics.areEqual(this.json, message2.json);
        }

        @Override
        public int hashCode() {
            return this.json.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Message(json=" + this.json + ")";
        }
    }

    public static final class Blank extends Height {
        @NonNull
        public static final Blank INSTANCE;

        static {
            // Built once when the class initializes; the int constructor exists only to create
            // this shared instance.
            INSTANCE = new Blank(0);
        }

        public Blank() {
            super(0);
        }

        public Blank(int i) {
            super(0);
        }
    }

    public static final class Empty extends Height {
        @NonNull
        public static final Empty INSTANCE;

        static {
            INSTANCE = new Empty(0);
        }

        public Empty() {
            super(0);
        }

        public Empty(int i) {
            super(0);
        }
    }
}
