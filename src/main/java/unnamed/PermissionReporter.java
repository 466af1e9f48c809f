package unnamed;

/**
 * Where PermissionCompat reports its permission events (PermissionCompat.setCallback): a counted
 * event with its module, point and argument, and a plain event with its module and point.
 */
public interface PermissionReporter {
    void commitCountEvent(String module, String monitorPoint, String arg, double count);

    void commitEvent(String module, String monitorPoint);
}
