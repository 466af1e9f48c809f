/*
 * Single-method interface through which an implementer receives one boolean via setMustFillIn.
 */
package unnamed;

public interface MustFillInSetter {
    void setMustFillIn(boolean isMustFillIn);
}
