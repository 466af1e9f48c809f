/*
 * Holds one account-cancellation blocker as a code and a message, compared by value over both of
 * them.
 */
package unnamed;

/**
 * Something that stands in the way of cancelling the account: a code and the message shown for it.
 */
public final class AccountCancellationBlocker {

    /**
     * Both fields are public and not final; changing one after the object has gone into a
     * hash-based set or map changes its hash and leaves it filed under the old one.
     */
    public String code;
    public String message;

    public AccountCancellationBlocker(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountCancellationBlocker)) {
            return false;
        }
        AccountCancellationBlocker that = (AccountCancellationBlocker) other;
        // Equal only when both the code and the message match.
        return Equality.areEqual(code, that.code)
                && Equality.areEqual(message, that.message);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (code == null ? 0 : code.hashCode());
        result = result * 31 + (message == null ? 0 : message.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AccountCancellationBlocker(code=" + code + ", message=" + message + ")";
    }
}
