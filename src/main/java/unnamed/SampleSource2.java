/*
 * Source that can be enabled, switched by an integer mode and read as a double level.
 */
package unnamed;

public interface SampleSource2 {
    boolean isEnabled();

    void setMode(Integer mode);

    double getLevel();
}
