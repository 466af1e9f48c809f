/*
 * Holds a text set at construction and a label that stays null until assigned.
 */
package unnamed;

public class TextHolder {
    public String label;
    public String text;

    public TextHolder(String str) {
        this.text = str;
    }
}
