/*
 * Callback interface whose single method receives two int values.
 */
package unnamed;

public interface ValueChangeListener2 {
    void onValueChanged(int first, int second);
}
