/*
 * Sends a Page_PersonInfo_Location custom event through the STATISTICS artifact, skipping it
 * silently when no such artifact is available.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

public class PageLocationReporter {

    public static void reportPersonInfoLocation() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        statistics.customEvent("Page_PersonInfo_Location", null, null);
    }
}
