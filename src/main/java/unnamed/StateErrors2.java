/*
 * Provides a helper that never returns normally, because fail always throws.
 */
package unnamed;

public final class StateErrors2 {

    /**
     * 拼接消息后抛出 IllegalStateException。
     */
    public static void fail(String message, Object first, Object second, Object third) {
        // A null argument is appended as the text null, so the message is still built.
        String text = new StringBuilder(message).append(first).append(second).append(third).toString();
        throw new IllegalStateException(text.toString());
    }
}
