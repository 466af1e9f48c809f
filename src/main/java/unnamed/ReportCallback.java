/*
 * Callback interface that receives report outcomes as result flags plus type and data strings,
 * along with completion, standalone event and enabled-state notifications.
 */
package unnamed;

public interface ReportCallback {

    void onReport(boolean result, boolean flush, String type, String data);

    void onFinish();

    void onDetail(boolean result, boolean repeat, boolean flush, String type, String data);

    void onEvent(String type, String data);

    void onToggle(boolean enabled);
}
