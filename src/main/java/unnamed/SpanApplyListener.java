package unnamed;

/** Told each time RichTextUtils puts a clickable span (an at or a link) on a text. */
public interface SpanApplyListener {
    void onSpanApplied();
}
