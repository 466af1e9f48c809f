/*
 * Exposes a display name and a display value, both as strings.
 */
package unnamed;

public interface NamedValue2 {
    String getDisplayName();
    String getDisplayValue();
}
