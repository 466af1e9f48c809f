package unnamed;

/**
 * Holds a fixed value. clear does nothing, so the value is kept.
 */
public class Credential implements CredentialProvider {
    public String value;

    public Credential(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void clear() {

    }
}
