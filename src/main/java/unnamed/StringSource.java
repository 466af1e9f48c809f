package unnamed;

/**
 * A source of string values.
 */
public interface StringSource {

    /**
     * Only contains takes a key; the three getters take none.
     */
    boolean contains(String key);

    String getFirst();

    String getSecond();

    String getThird();
}
