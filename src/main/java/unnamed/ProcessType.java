package unnamed;

/**
 * A process of the app, told apart by the name after ':' in its process name (ProcessUtils2);
 * MAIN has none, OTHER is any unknown one, ALL stands for every process (an app lifecycle that
 * applies everywhere).
 */
public class ProcessType {

    public static final ProcessType MAIN = new ProcessType("main");
    public static final ProcessType OTHER = new ProcessType("other");
    public static final ProcessType ALL = new ProcessType("all");

    public final String name;

    public ProcessType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
