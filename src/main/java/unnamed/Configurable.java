package unnamed;

/**
 * Lets the ServiceRequest settings be read and replaced.
 */
public interface Configurable {
    ServiceRequest getSettings2();

    void setSettings(ServiceRequest serviceRequest);
}
