/*
 * Abstract base holding one integer code, fixed at construction.
 */
package unnamed;

public abstract class CodeHolder {

    public final int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
