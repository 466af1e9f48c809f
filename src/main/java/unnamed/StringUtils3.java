package unnamed;

/**
 * Another name for StringUtils4.
 */
public final class StringUtils3 extends StringUtils4 {

    private StringUtils3() {
    }
}
