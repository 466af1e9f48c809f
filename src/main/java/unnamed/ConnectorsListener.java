package unnamed;

/**
 * Told each time the connectors change, with the version of the change.
 */
public interface ConnectorsListener {

    void onChange(long version);
}
