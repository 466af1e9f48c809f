/*
 * Passes refresh requests from MinutesListRefreshDispatcher on to QNPaaS, notifying its minutes
 * list observers each time a refresh is requested.
 */
package unnamed;

import com.obtaren.qwnote.paas.QNPaaS;
import com.obtaren.qwnote.paas.home.sync.MinutesListRefreshDispatcher;

/**
 * 妙记列表刷新监听器，触发妙记列表数据刷新
 */
public final class MinutesRefreshListener implements MinutesListRefreshDispatcher.Listener {

    @Override
    public void onMinutesListRefreshRequested() {
        // 通知观察者妙记列表需要刷新
        QNPaaS.notifyMinutesListObservers();
    }
}
