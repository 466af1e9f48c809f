/*
 * Immutable value pairing a hello and an invite string with field-based equality. copy builds a
 * new instance, and a bit mask chooses which fields it keeps from the source.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class GreetingText {

    public static GreetingText copy(GreetingText GreetingText, String hello, String invite, int i, Object obj) {
        // Bit 1 keeps the source hello and bit 2 keeps the source invite in place of the
        // arguments; i=3 gives an equal copy, and i=0 uses both arguments.
        if ((i & 1) != 0) {
            hello = GreetingText.hello;
        }
        if ((i & 2) != 0) {
            invite = GreetingText.invite;
        }
        return GreetingText.copyWith(hello, invite);
    }

    @NonNull
    public final String hello;
    @NonNull
    public final String invite;

    public GreetingText(@NonNull String hello, @NonNull String invite) {
        this.hello = hello;
        this.invite = invite;
    }


    @NonNull
    public final String getHello() {
        return this.hello;
    }

    @NonNull
    public final String getInvite() {
        return this.invite;
    }

    /**
     * Returns the same field as getHello, just as getInviteText matches getInvite.
     */
    @NonNull
    public final String getHelloText() {
        return this.hello;

    }

    @NonNull
    public final String getInviteText() {
        return this.invite;
    }

    @NonNull
    public final GreetingText copyWith(@NonNull String hello2, @NonNull String invite2) {
        return new GreetingText(hello2, invite2);
    }

    @Override
    @NonNull
    public String toString() {
        // The appender receives the builder, the invite and a closing ')', giving output such as
        // NewTaskGreetingText(hello=Hi, invite=Join).
        return StringAppender.appendStringAndChar(new StringBuilder("NewTaskGreetingText(hello=").append(this.hello).append(", invite="), this.invite, ')');
    }

    @Override
    public int hashCode() {
        // Uses the two fields that equals compares, combined as 31*hello + invite. A null passed
        // despite @NonNull throws here.
        return (this.hello.hashCode() * 31) + this.invite.hashCode();
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Both fields are compared through EqualsUtil, matching the two fields hashCode combines.
        if ((!(other instanceof GreetingText)) || !EqualsUtil.areEqual(
                this.hello, ((GreetingText) other).hello) || !EqualsUtil.areEqual(this.invite, ((GreetingText) other).invite)) {
            return false;
        }
        return true;
    }
}
