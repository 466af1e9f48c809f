/*
 * A mutable pair of a name and an enabled flag, with plain getters and setters that do no
 * validation.
 */
package unnamed;

public class NamedToggle {

    public String name;
    public boolean enabled;

    public NamedToggle(String name,
                boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }
}
