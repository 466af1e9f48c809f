/*
 * Exposes a commit action and a string type.
 */
package unnamed;

public interface AudioViewModel {
    void commit();

    String getType();
}
