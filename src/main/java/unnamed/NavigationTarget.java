/*
 * Mutable holder that pairs a name and an integer request code with a target class, plus two
 * integer constants, 100 and 101.
 */
package unnamed;

public class NavigationTarget {
    public static final int TYPE_ONE = 100;
    public static final int TYPE_TWO = 101;
    public String name;
    public int requestCode;
    public Class targetClass;

    public NavigationTarget(String name, int requestCode, Class targetClass) {
        this.name = name;
        this.requestCode = requestCode;
        this.targetClass = targetClass;
    }
}
