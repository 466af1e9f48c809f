package unnamed;

/**
 * Answer to the permission rationale dialog: the user chose to go on to the system request, or
 * dismissed it.
 */
public interface RationaleCallback {
    void proceed();

    void cancel();
}
