/*
 * Hierarchy of session actions with two shown variants: the stateless Default, shared through one
 * DEFAULT instance, and FollowUp, which carries a non-null session id and compares, hashes and
 * prints by that id alone.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SessionAction {

    public SessionAction() {
    }

    public SessionAction(DefaultConstructorMarker marker) {
        this();
    }

    public SessionAction(int i) {
        this();
    }

    /**
     * Has no fields, so the single DEFAULT instance can be reused wherever this variant is needed.
     */
    public static final class Default extends SessionAction {

        @NonNull
        public static final Default DEFAULT = new Default(0);

        public Default() {
            super(0);
        }

        public Default(int i) {
            super(0);
        }
    }

    public static final class FollowUp extends SessionAction {

        @NonNull
        public final String sessionId;

        public FollowUp(@NonNull String str) {
            super(0);
            // getClass throws NullPointerException for a null str, so sessionId is never null.
            str.getClass();
            this.sessionId = str;
        }

        /**
         * Bit 1 of i keeps the source's sessionId instead of str; for example i = 1 with str "x"
         * copies the original id. obj is not used.
         */
        public static FollowUp copyDefault(FollowUp followUp, String str, int i, Object obj) {
            if ((i & 1) != 0) {
                str = followUp.sessionId;
            }
            return followUp.copy(str);
        }

        @NonNull
        public final String getSessionId() {
            return this.sessionId;
        }

        @NonNull
        public final FollowUp copy(@NonNull String str) {
            str.getClass();
            return new FollowUp(str);
        }

        /**
         * Returns the same field as getSessionId.
         */
        @NonNull
        public final String getId() {
            return this.sessionId;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FollowUp)) {
                return false;
            }
            return Intrinsics.areEqual(this.sessionId, ((FollowUp) obj).sessionId);
        }

        @Override
        public int hashCode() {
            return this.sessionId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("FollowUp(sessionId=");
            return StringAppender.appendStringAndChar(builder, this.sessionId, ')');
        }
    }
}
