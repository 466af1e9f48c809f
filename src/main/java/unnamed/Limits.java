/*
 * Declares two shared integer constants, five and 110.
 */
package unnamed;

public interface Limits {
    int MAX_RETRIES = 5;

    int MAX_ITEMS = 110;
}
