package unnamed;

public final class StringConcat4 {
    /**
     * Null arguments appear as "null", so concat("a", null, "c") gives "anullc".
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
