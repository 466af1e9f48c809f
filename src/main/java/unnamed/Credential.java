package unnamed;

/**
 * A login adapter holding a fixed user id (what the taopai session support hands out). ensureLogin
 * does nothing, so the value is kept.
 */
public class Credential implements LoginAdapter {
    public String value;

    public Credential(String value) {
        this.value = value;
    }

    @Override
    public String getUserId() {
        return value;
    }

    @Override
    public void ensureLogin() {

    }
}
