package unnamed;

/**
 * One field of a connector's configure form as the form page shows it (ConnectorForm,
 * ConnectorConfigureDisplay): its key, label, help text, placeholder, whether it must be filled, and
 * the value saved for it before. ConnectorSnapshotTranslator builds it from the core's
 * ConnectorsConfigureField (id, label, helpText, placeholder, required, savedValue).
 */
public final class ConnectorField {
    public final String key;
    public final String label;
    public final String description;
    public final String placeholder;
    public final boolean required;
    public final String value;

    public ConnectorField(String key, String label, String description, String placeholder, boolean required, String value) {
        this.key = key;
        this.label = label;
        this.description = description;
        this.placeholder = placeholder;
        this.required = required;
        this.value = value;
    }
}
