/*
 * Forwards each title change, with its task id and new title, to
 * QNPaaS.notifyMinutesItemUpdatedPair; both constructors do nothing.
 */
package unnamed;

import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.paas.home.sync.MinutesStatusPushDispatcher;

public final class TitleChangeForwarder implements MinutesStatusPushDispatcher.TitleChangeListener {
    public TitleChangeForwarder() {
    }

    @Override
    public final void onTitleChanged(String taskId, String newTitle) {
        QNPaaS.notifyMinutesItemUpdatedPair(taskId, newTitle);
    }

    public TitleChangeForwarder(int i) {
    }
}
