package unnamed;

import android.graphics.Typeface;

/**
 * A font of the rich editor: its name and its loaded typeface. Ordered (and kept in the editor's
 * font set) by name; the typeface effect's value and what its span draws with.
 */
public final class RichTypeface implements Comparable<RichTypeface> {

    private String name;
    private final Typeface typeface;

    public RichTypeface(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    /**
     * A nameless probe, renamed for each lookup by name. The int is ignored.
     */
    public RichTypeface(int ignored) {
        this("", null);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public int compareTo(RichTypeface other) {
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RichTypeface && name.equals(((RichTypeface) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
