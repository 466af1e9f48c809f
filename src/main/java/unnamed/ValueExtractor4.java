/*
 * Function that casts its argument to wq3 and returns field h; other types throw
 * ClassCastException.
 */
package unnamed;

public final /* synthetic */ class ValueExtractor4 implements java.util.function.Function {
    public ValueExtractor4() {}

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((wq3) obj).h;
    }

    public ValueExtractor4(int i) {}
}
