/*
 * Holds one name string, set by the constructor and open to reassignment.
 */
package unnamed;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
