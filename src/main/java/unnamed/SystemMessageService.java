package unnamed;

import com.alibaba.android.mozisdk.conf.msg.SystemMessage;

/**
 * The conference session's system message service: listeners get each system message pushed for
 * this session's conference.
 */
public interface SystemMessageService extends BizService {

    interface Listener {
        void onMessage(SystemMessage message);
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
