package unnamed;

/**
 * One item of a list laid out by ListLineUtils.buildItemsSpannable: its leading mark and trailing
 * text, the gap between them, its indent width and the line it stands on.
 */
public class ListItem {
    public CharSequence leading;
    public CharSequence trailing;
    public int gap;
    public int indentWidth;
    public int lineNumber;
}
