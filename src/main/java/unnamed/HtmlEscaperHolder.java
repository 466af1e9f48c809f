/*
 * Builds one shared escaper in the static initializer, mapping each listed character to its
 * entity, with the apostrophe in numeric &#39; form; getHtmlEscaper returns that same instance.
 */
package unnamed;

/**
 * Holds the escaper for the HTML special characters {@code " ' & < >}.
 */
@NonNullByDefault4
@WebCompatible
public final class HtmlEscaperHolder {

  public static final TextEscaper HTML_ESCAPER;

  static {
    EscaperFactory.Builder builder = EscaperFactory.builder();
    builder.addEscape('"', "&quot;");
    builder.addEscape('\'', "&#39;");
    builder.addEscape('&', "&amp;");
    builder.addEscape('<', "&lt;");
    builder.addEscape('>', "&gt;");
    HTML_ESCAPER = builder.build();
  }

  public static TextEscaper getHtmlEscaper() {
    return HTML_ESCAPER;
  }

}
