/*
 * Supplier returning a new ViewFactories.ViewFactoryBuilder on every get; the int constructor
 * ignores its argument.
 */
package unnamed;

public final /* synthetic */ class NewInstanceSupplier implements java.util.function.Supplier {
    public NewInstanceSupplier() {}

    @Override // java.util.function.Supplier
    public final Object get() {
        return new ViewFactories.ViewFactoryBuilder();
    }

    public NewInstanceSupplier(int i) {}
}
