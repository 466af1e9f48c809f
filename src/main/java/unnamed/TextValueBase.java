/*
 * Abstract base holding one mutable text string, set at construction.
 */
package unnamed;

public abstract class TextValueBase {
    public String text;

    public TextValueBase(String str) {
        this.text = str;
    }
}
