/*
 * Carries no state; both constructors do nothing and the int argument is ignored.
 */
package unnamed;

@MarkerAnnotation4
public final class EmptyHolder {
    public EmptyHolder() {
    }

    public EmptyHolder(int i) {
    }
}
