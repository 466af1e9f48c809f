/*
 * Builds a tag by joining a prefix to text derived from an object, falling back to a fixed prefix
 * when none is given.
 */
package unnamed;

public class TagFormatter
{
    public String prefix;
    
    public TagFormatter(final String s) {
        this.prefix = s;
        if (s == null) {
            this.prefix = "default";
        }
    }
    
    public String formatTag(final Object o) {
        String s;
        if (o == null) {
            s = "";
        }
        else if (o instanceof Class) {
            s = ((Class)o).getSimpleName();
        }
        else if (o instanceof String) {
            s = (String)o;
        }
        else {
            // Unlike Object.toString, the hash code here is written in decimal. The pieces passed
            // to StringConcat.concat are the prefix, "_" and this text; a null object contributes
            // empty text.
            s = new StringBuilder().append(o.getClass().getSimpleName()).append("@").append(o.hashCode()).toString();
        }
        return StringConcat.concat(new StringBuilder(), this.prefix, "_", s);
    }
}
