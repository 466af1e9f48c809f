/*
 * Declares statistics operations: generating ids, beginning a statistic, beginning and ending
 * sub-entries keyed by list and id, and ending with a success commit, a failed commit or an abort.
 */
package unnamed;

public interface StatisticsTracker {

    public String genStatisticId(String id);

    public String genStatisticId(String list, String id);

    public void begin(String statisticId);

    public void beginSub(String list, String id);

    public void endSub(String list, String id);

    public void endSub(String list, String id, String message);

    public void commitSuccess(String statisticId);

    public void commitFailed(String statisticId, String error);

    public void commitFailed(String statisticId, String error, String message);

    public void abort(String statisticId);
}
