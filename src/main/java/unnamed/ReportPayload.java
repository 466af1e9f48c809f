package unnamed;

/**
 * One view entry of the record page's DSL (ViewManager keeps them): the key of the view it styles
 * ("flash"), the container it stands in ("setting", "process"), which picks the panel a style
 * event goes to, and the event's action.
 */
public class ReportPayload {
    public final String key;
    public final String target;
    public String action;

    public ReportPayload(String key, String target) {
        this.key = key;
        this.target = target;
    }
}
