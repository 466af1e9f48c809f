package unnamed;

/**
 * A link shown unfurled (a link item whose data has unfurling set): RichTextToSpannedConverter
 * puts it on an inner link's text, ConverterSpannedToDTProto writes it back with unfurling true
 * and its text trimmed. Otherwise a ValueClickableSpan.
 */
public class UnfurlLinkSpan extends ValueClickableSpan {

    public UnfurlLinkSpan(String value) {
        super(value);
    }
}
