/*
 * Builds three shared PercentTextEscaper instances once, in the static block, each with its own
 * set of characters passed as safe, and hands them out through getters.
 */
package unnamed;

@ApiCompatible
@NonNullByDefault
public final class PercentEscapers {
   public static final String UNRESERVED_CHARS = "-_.*";
   public static final String SUB_DELIMS = "-._~!$'()*,;&=@:";
   public static final TextEscaper UNRESERVED_ESCAPER;
   public static final TextEscaper PATH_SEGMENT_ESCAPER;
   public static final TextEscaper QUERY_ESCAPER;

   static {
      UNRESERVED_ESCAPER = new PercentTextEscaper("-_.*", true);
      // The path set is SUB_DELIMS plus '+', and the query set adds '/' and '?' to that.
      PATH_SEGMENT_ESCAPER = new PercentTextEscaper("-._~!$'()*,;&=@:+", false);
      QUERY_ESCAPER = new PercentTextEscaper("-._~!$'()*,;&=@:+/?", false);
   }

   public static TextEscaper getUnreservedEscaper() {
      return UNRESERVED_ESCAPER;
   }

   public static TextEscaper getQueryEscaper() {
      return QUERY_ESCAPER;
   }

   public static TextEscaper getPathSegmentEscaper() {
      return PATH_SEGMENT_ESCAPER;
   }
}
