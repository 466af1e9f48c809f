/*
 * Maps a format name to a shared Serializer2: only "j" gives primaryStrategy; null or anything
 * else gives fallbackStrategy.
 */
package unnamed;

public final class StrategyRegistry {
    public static Serializer2 primaryStrategy = new ImmediateStrategy(0);
    public static Serializer2 fallbackStrategy = new MessagePackSerializer(0);

    public static Serializer2 select(String format) {
        if (format == null || !format.equals("j")) {
            return fallbackStrategy;
        }
        return primaryStrategy;
    }
}
