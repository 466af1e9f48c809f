package unnamed;

public final class DelegatingSupplier implements Supplier2 {
    @Override
    public final Object get() {
        // Each call asks InstanceProvider again; nothing is cached here.
        return InstanceProvider.provide();
    }
}
