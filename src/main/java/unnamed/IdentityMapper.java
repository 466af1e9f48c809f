package unnamed;

/**
 * Returns its argument unchanged. One stateless INSTANCE can be shared.
 */
public final class IdentityMapper implements Function3 {
    public static final IdentityMapper INSTANCE = new IdentityMapper(0);

    public IdentityMapper() {}

    public static Function3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return obj;
    }

    public IdentityMapper(int i) {}
}
