/*
 * Mutable holder for one boolean, read through the public field or getFlag().
 */
package unnamed;

public final class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
